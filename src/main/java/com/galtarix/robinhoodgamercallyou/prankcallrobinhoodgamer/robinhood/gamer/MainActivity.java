/*
 * Builds the launcher from two vertical lists and a button. Six clip rows, each a Person holding
 * only a picture, go to PersonAdapter, and three callers go to VideoAdapter. Tapping rows stores
 * the picks in SharedPreferences, as the tests check: the clip under "BTSstar" and the caller
 * under "SelectedVideo". The Call button opens BTSVideo_Call, whose accepted call later plays the
 * stored clip. Each onCreate also asks for the camera permission while it is not granted.
 */
package com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall.BTSVideo_Call;
import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall.Person;
import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall.PersonAdapter;
import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall.VideoAdapter;
import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall.VideoPersonModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Launcher: the clip picker, the caller picker and the button that places the call.
 */
public class MainActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Row i gets clip i (RadioAdapter.videos), shown by its own picture.
        RecyclerView clips = findViewById(R.id.clips);
        clips.setLayoutManager(new LinearLayoutManager(this));
        // Order matters because the row index is the clip index. The tests expect row 2 (thumbc)
        // to store R.raw.videoc and row 5 (thumbf) to store R.raw.videof, so reordering these
        // breaks the pairing.
        clips.setAdapter(new PersonAdapter(this, Arrays.asList(new Person(R.drawable.thumba),
                new Person(R.drawable.thumbb), new Person(R.drawable.thumbc), new Person(R.drawable.thumbd),
                new Person(R.drawable.thumbe), new Person(R.drawable.thumbf))));

        RecyclerView callers = findViewById(R.id.callers);
        callers.setLayoutManager(new LinearLayoutManager(this));
        // The fixed-size Arrays.asList view is copied into an ArrayList so rows can be added
        // later; the tests append a fourth caller through the adapter's mItems. Type "Asset" loads
        // each photo from assets/person/.
        callers.setAdapter(new VideoAdapter(this, new ArrayList<>(Arrays.asList(
                new VideoPersonModel("Asset", "caller1.png", "Alex Carter", "+1 555 0101"),
                new VideoPersonModel("Asset", "caller2.png", "Sam Lee", "+1 555 0102"),
                new VideoPersonModel("Asset", "caller3.png", "Jo Park", "+1 555 0103")))));

        // The intent carries no extras. The clip played after accepting is read from preferences,
        // not from this intent.
        findViewById(R.id.call).setOnClickListener(v -> startActivity(new Intent(this, BTSVideo_Call.class)));

        // The call screen's front-camera preview needs this permission.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 tags this request. It is asked again on every onCreate until the
            // permission is granted.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }
}
