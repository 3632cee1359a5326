/*
 * Starts playing one raw-resource clip as soon as the screen is created. Tapping the end-call
 * button stops playback and closes the screen.
 */
package com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.R;
import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.misc.BTSPref;

/**
 * The accepted call: plays the clip chosen under "BTSstar" (videoa when none was chosen).
 */
public class BTSFinal_video extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bts_final_video);

        VideoView videoview = findViewById(R.id.videoview);
        // The stored value is the raw resource id itself, so it can go straight into the URI. For
        // example, picking row 4 on the launcher stores R.raw.videoe.
        int clip = BTSPref.getPreference(this, "BTSstar", R.raw.videoa);
        videoview.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + clip));
        videoview.start();

        findViewById(R.id.endcallvideo).setOnClickListener(v -> {
            // Playback stops before finish so the clip does not keep running while the activity
            // closes.
            videoview.stopPlayback();
            finish();
        });
    }
}
