/*
 * Robolectric tests for the incoming-call screen BTSVideo_Call and the answered-call screen
 * BTSFinal_video. The helpers build a screen and move the main looper's fake clock: ring waits 200
 * ms for the ringtone to start, and accepted then taps accept. This gives each test a fixed path
 * to the call state it needs. The tests read BTSVideo_Call's fields (mMediaPlayer, camera1,
 * camera, surfaceView, surfaceView1) through shadows to check the ring, the camera previews, the
 * 100-second timeout, decline, both mute buttons and ending the call.
 */
package com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.R;
import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.misc.BTSPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BTSVideo_CallTest {
    @Before
    public void setUp() {
        // Longer than the 100 s timeout: Robolectric's looping player multiplies its events at each loop.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200_000, 0));
    }

    /**
     * Robolectric reports no cameras until one is added, so tests that skip this call cover the
     * path with no front camera.
     */
    private static void addFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
    }

    /**
     * idleFor moves the looper's clock forward and runs every task due by then, so idle(100_000)
     * fires a 100-second timeout at once.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the call screen and lets the ring start, as the Call button does. */
    private static BTSVideo_Call ring() {
        // Built without extras, as the launcher's Call button sends none.
        BTSVideo_Call call = Robolectric.buildActivity(BTSVideo_Call.class).setup().get();
        idle(200);
        return call;
    }

    private static BTSVideo_Call accepted() {
        BTSVideo_Call call = ring();
        call.findViewById(R.id.acceptcell).performClick();
        // idle(0) runs tasks that are already due, such as work the accept click posted, without
        // moving the clock.
        idle(0);
        return call;
    }

    /**
     * Returns the drawable resource id the background was created from, so picture toggles can be
     * compared with R.drawable ids.
     */
    private static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void ringsWithFrontPreviewAndGivesUpAfter100Seconds() {
        addFrontCamera();
        BTSVideo_Call call = ring();
        ShadowMediaPlayer ring = shadowOf(call.mMediaPlayer);
        assertEquals(R.raw.ring, ring.getSourceResId());
        assertTrue(call.mMediaPlayer.isPlaying());
        assertTrue(call.mMediaPlayer.isLooping());
        assertEquals(AudioManager.STREAM_MUSIC, ring.getTheAudioStreamType());
        // camera1 feeds the ringing screen's preview; with a front camera registered, it must be
        // previewing.
        assertTrue(shadowOf(call.camera1).isPreviewing());
        assertEquals(View.VISIBLE, call.surfaceView1.getVisibility());

        // Moving the clock 100 s reaches the timeout: the screen must finish and the ring must be
        // stopped but not released.
        idle(100_000);
        assertTrue(call.isFinishing());
        assertEquals(ShadowMediaPlayer.State.STOPPED, ring.getState());
    }

    @Test
    public void ringsWithoutPreviewWhenThereIsNoFrontCamera() {
        // No camera is registered, so the ring must still play while camera1 stays null.
        BTSVideo_Call call = ring();
        assertTrue(call.mMediaPlayer.isPlaying());
        assertNull(call.camera1);
    }

    @Test
    public void leavingWhileRingingOrBeforeStopsTheRingAndTheTimeout() {
        // First case: the screen is destroyed after the ring starts. The player must reach END,
        // and the later 100 s idle must run without error against the destroyed screen.
        ActivityController<BTSVideo_Call> back = Robolectric.buildActivity(BTSVideo_Call.class).setup();
        idle(200);
        back.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(back.get().mMediaPlayer).getState());
        idle(100_000);

        // Second case: the screen is destroyed before any idle, so work posted for the ring runs
        // only after destroy, and the player must still end up released.
        back = Robolectric.buildActivity(BTSVideo_Call.class).setup().pause().stop().destroy();
        idle(200);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(back.get().mMediaPlayer).getState());
    }

    @Test
    public void acceptStopsRingAndTimeoutAndOpensTheCall() {
        BTSVideo_Call call = accepted();
        // Accepting must stop the ring (STOPPED, not END) and swap the ringing controls for the
        // in-call controls.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(call.mMediaPlayer).getState());
        assertEquals(View.VISIBLE, call.findViewById(R.id.camlineri).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.canselliner).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.rependliner).getVisibility());
        Intent next = shadowOf(call).getNextStartedActivity();
        assertEquals(BTSFinal_video.class.getName(), next.getComponent().getClassName());

        // After accepting, the 100 s timeout must no longer close this screen.
        idle(100_000);
        assertFalse(call.isFinishing());
    }

    @Test
    public void declineStopsRingClosesAndReportsTheMissingAd() {
        BTSVideo_Call call = ring();
        // refcall is the decline button, which must finish the screen at once.
        call.findViewById(R.id.refcall).performClick();
        assertTrue(call.isFinishing());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(call.mMediaPlayer).getState());
        // 300 ms lets the ad load report back; the test expects a toast saying no ad loaded.
        idle(300);
        assertEquals("Ad did not load", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void muteVideoTurnsThePreviewOffAndOn() {
        addFrontCamera();
        BTSVideo_Call call = accepted();
        // Each tap must flip the in-call preview (surfaceView on camera) and the button picture
        // between vcallh and vcall.
        View mute = call.findViewById(R.id.mutevideocall);
        mute.performClick();
        assertEquals(View.INVISIBLE, call.surfaceView.getVisibility());
        assertEquals(R.drawable.vcallh, background(mute));
        mute.performClick();
        assertEquals(View.VISIBLE, call.surfaceView.getVisibility());
        assertTrue(shadowOf(call.camera).isPreviewing());
        assertEquals(R.drawable.vcall, background(mute));

        // Muted once more, the next call still rings with its preview on.
        mute.performClick();
        // ring() builds a new screen, so the mute state must not outlive the activity that set it.
        assertTrue(shadowOf(ring().camera1).isPreviewing());
    }

    @Test
    public void muteMicTogglesItsPicture() {
        BTSVideo_Call call = accepted();
        View mic = call.findViewById(R.id.mutemicvideo);
        // Only the picture is checked: mich_02 after the first tap and mic_02 again after the
        // second.
        mic.performClick();
        assertEquals(R.drawable.mich_02, background(mic));
        mic.performClick();
        assertEquals(R.drawable.mic_02, background(mic));
    }

    @Test
    public void endCallStopsTheVideoAndCloses() {
        BTSVideo_Call call = accepted();
        VideoView video = call.findViewById(R.id.videoview);
        // Tapping end call must stop the call screen's own VideoView and close the screen.
        call.findViewById(R.id.endcallvideo).performClick();
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getPrevVideoState());
        assertTrue(call.isFinishing());
    }

    @Test
    public void theCallPlaysTheChosenClipOrVideoaAndEnds() {
        // This test has stored no "BTSstar" value, so the default R.raw.videoa must play and
        // already be started.
        BTSFinal_video call = Robolectric.buildActivity(BTSFinal_video.class).setup().get();
        VideoView video = call.findViewById(R.id.videoview);
        String prefix = "android.resource://" + call.getPackageName() + "/";
        assertEquals(prefix + R.raw.videoa, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        call.findViewById(R.id.endcallvideo).performClick();
        assertTrue(call.isFinishing());

        // Stored through the application context into the same package-named preferences
        // BTSFinal_video reads, so the next screen built must play videod.
        BTSPref.setPreference(RuntimeEnvironment.getApplication(), "BTSstar", R.raw.videod);
        call = Robolectric.buildActivity(BTSFinal_video.class).setup().get();
        video = call.findViewById(R.id.videoview);
        assertEquals(prefix + R.raw.videod, shadowOf(video).getVideoURIString());
    }
}
