/*
 * Robolectric tests that drive the launcher through real clicks. Each test builds MainActivity
 * fresh and idles the main looper so both RecyclerViews lay out their rows. It then taps rows or
 * radio buttons and checks both the checked radios and what was written to the package-named
 * SharedPreferences. The last test follows the whole path from Call through BTSVideo_Call's accept
 * button to BTSFinal_video and checks the clip URI that plays.
 */
package com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall.BTSFinal_video;
import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall.BTSVideo_Call;
import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall.VideoAdapter;
import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall.VideoPersonModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private RecyclerView clips, callers;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start, resume and visible, so the lists are
        // attached before the looper is idled.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets layout finish. Without this, findViewHolderForAdapterPosition returns null and
        // every helper below would throw.
        shadowOf(Looper.getMainLooper()).idle();
        clips = main.findViewById(R.id.clips);
        callers = main.findViewById(R.id.callers);
    }

    /** Taps the row, or its radio. */
    private static void tap(RecyclerView list, int row, boolean radio) {
        // The row must already be laid out and bound; a row with no holder makes this line throw.
        android.view.View item = list.findViewHolderForAdapterPosition(row).itemView;
        (radio ? item.findViewById(R.id.radio) : item).performClick();
        // Runs whatever the click posted to the main looper before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int checkedRow(RecyclerView list) {
        // -1 means no row is checked. The inner assertion fails as soon as a second checked row
        // appears, so a result of 2 means row 2 alone is checked.
        int checked = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RadioButton radio = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.radio);
            if (radio.isChecked()) {
                assertEquals("only one radio is checked", -1, checked);
                checked = i;
            }
        }
        return checked;
    }

    private static String text(RecyclerView list, int row, int viewId) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(viewId)).getText().toString();
    }

    @Test
    public void startShowsSixClipsThreeCallersAndTheCallButton() {
        // getChildCount counts laid-out rows, so these counts equal the list sizes only while
        // every row fits on the test screen.
        assertEquals(6, clips.getChildCount());
        assertEquals(3, callers.getChildCount());
        assertEquals("Sam Lee", text(callers, 1, R.id.nameofperson));
        assertEquals("Call", ((Button) main.findViewById(R.id.call)).getText().toString());
    }

    @Test
    public void tappingAClipRowOrItsRadioStoresThatClipAndChecksItAlone() {
        // Row 2 must store R.raw.videoc, because the row index chooses the clip.
        tap(clips, 2, false);
        assertEquals(R.raw.videoc, prefs().getInt("BTSstar", 0));
        assertEquals(2, checkedRow(clips));
        // Tapping another row's radio must move the check so that exactly one row stays checked.
        tap(clips, 5, true);
        assertEquals(R.raw.videof, prefs().getInt("BTSstar", 0));
        assertEquals(5, checkedRow(clips));
        assertNotNull(((ImageView) clips.getChildAt(5).findViewById(R.id.imageperson)).getDrawable());
    }

    @Test
    public void tappingACallerStoresExactlyThatCallerAndShowsThePhoto() {
        tap(callers, 1, false);
        // The key holds a JSON array. A length of 1 shows that only the tapped caller was stored,
        // not the whole list.
        VideoPersonModel[] stored = new Gson().fromJson(prefs().getString("SelectedVideo", null), VideoPersonModel[].class);
        assertEquals(1, stored.length);
        assertEquals("Sam Lee", stored[0].name);
        assertEquals("+1 555 0102", stored[0].phonenumber);
        assertEquals(1, checkedRow(callers));
        tap(callers, 2, true);
        assertEquals(2, checkedRow(callers));

        // The photo may arrive late, so the loop polls up to 100 rounds of 20 ms, about 2 s,
        // idling the looper each round to deliver it.
        ImageView photo = callers.getChildAt(1).findViewById(R.id.imageperson);
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void aCallerWhosePhotoFileIsMissingStillShowsNameAndNumber() {
        VideoAdapter adapter = (VideoAdapter) callers.getAdapter();
        // Appends straight to the adapter's list and announces position 3. A "File" type whose
        // path does not exist must still let the name and number bind.
        adapter.mItems.add(new VideoPersonModel("File", "/no/such/photo.png", "Kim Ray", "+1 555 0199"));
        adapter.notifyItemInserted(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kim Ray", text(callers, 3, R.id.nameofperson));
        assertEquals("+1 555 0199", text(callers, 3, R.id.numberofperson));
    }

    @Test
    public void callThenAcceptPlaysThePickedClip() {
        // Gives every media source a 200 s duration, the same setting BTSVideo_CallTest uses.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200_000, 0));
        // A front camera at index 0 lets the call screen open its preview.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // Picks row 4, whose clip R.raw.videoe is the URI expected at the end.
        tap(clips, 4, true);

        main.findViewById(R.id.call).performClick();
        // Robolectric records the started intent instead of launching it, so each next screen is
        // built by hand from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BTSVideo_Call.class.getName(), intent.getComponent().getClassName());
        BTSVideo_Call call = Robolectric.buildActivity(BTSVideo_Call.class, intent).setup().get();
        call.findViewById(R.id.acceptcell).performClick();

        intent = shadowOf(call).getNextStartedActivity();
        BTSFinal_video video = Robolectric.buildActivity(BTSFinal_video.class, intent).setup().get();
        VideoView view = video.findViewById(R.id.videoview);
        assertEquals("android.resource://" + main.getPackageName() + "/" + R.raw.videoe,
                shadowOf(view).getVideoURIString());
    }

    private android.content.SharedPreferences prefs() {
        return main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE);
    }
}
