/*
 * Runs an incoming video call screen: a front-camera preview behind the ringing views, a looping
 * ring tone started 200 ms after creation, and a 100-second timeout that closes the screen if the
 * call is not answered. Answering stops the ring, the timeout and the preview, swaps to the
 * in-call views and opens BTSFinal_video. Declining stops playback, finishes the screen and shows
 * an interstitial that was loaded at creation. The preview toggles in showcam1 and the mute-video
 * button share the videoClicks counter and the previewing flag with stopcam and stopcam1, so the
 * branch each toggle takes depends on every toggle before it. onDestroy releases the cameras, the
 * players, the pending ring task and the timer.
 */
package com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;

public class BTSVideo_Call extends Activity implements SurfaceHolder.Callback {
    /**
     * Begins as an unprepared player so that stop and release calls made before the ring starts
     * have an object to act on; the delayed ring task replaces it with a player created from
     * R.raw.ring.
     */
    MediaPlayer mMediaPlayer = new MediaPlayer();
    MediaPlayer mMediaPlayer2 = new MediaPlayer();
    LinearLayout vidvid, camvv, camliner, Laccept, Lcancel, Limag, abovelayout;
    Button refcall, accept, mutevideocall;
    /**
     * Shared by both cameras: stopcam and both branches of stopcam1 clear it, and a successful
     * reopen in showcam1 or the mute-video button sets it. Those reopen paths run only while it is
     * false.
     */
    boolean previewing = true;
    /**
     * Only read, as the guard on camera1 in stopcam1; nothing here changes it from true.
     */
    boolean previewing1 = true;
    /**
     * camera feeds surfaceView, the preview that the mute-video button hides and shows; camera1
     * feeds surfaceView1, the preview shown while ringing and hidden on accept.
     */
    Camera camera;
    Camera camera1;
    SurfaceView surfaceView;
    SurfaceView surfaceView1;
    SurfaceHolder surfaceHolder1;
    SurfaceHolder surfaceHolder;
    /**
     * Click counters of this screen, so every call starts from the same parity. An even count means
     * the next toggle turns the preview off, and an odd count means it turns it on.
     */
    private int videoClicks=0;
    private int micClicks=0;
    public CountDownTimer timeoutTimer;
    public Chronometer chronometer;
    InterstitialAd mInterstitialAd;
    Handler ringHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bts_video__call);

        // Starts the ads SDK with an empty completion callback; the interstitial load below is
        // issued without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // mInterstitialAd stays null until onAdLoaded runs. A failed load is logged and leaves it
        // null, and showInterstitial turns that into a toast.
        InterstitialAd.load(this,getResources().getString(R.string.interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("ContentValues", loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });


        mutevideocall = findViewById(R.id.mutevideocall);
        VideoView videoview = findViewById(R.id.videoview);
        Button mutevideomic = findViewById(R.id.mutemicvideo);
        Button endCallButton = findViewById(R.id.endcallvideo);
        accept = findViewById(R.id.acceptcell);
        refcall = findViewById(R.id.refcall);
        Limag = findViewById(R.id.imagecall);
        Laccept = findViewById(R.id.rependliner);
        abovelayout = findViewById(R.id.abovelayout);
        camliner = findViewById(R.id.camlineri);
        Lcancel = findViewById(R.id.canselliner);
        vidvid = findViewById(R.id.vidvid);
        camvv = findViewById(R.id.camevv);


        // Both holders report to this activity's surface callbacks, which are empty.
        // SURFACE_TYPE_PUSH_BUFFERS is deprecated and ignored on current Android versions, which
        // set the type automatically.
        surfaceView = findViewById(R.id.cameravideo);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        videoview.setVisibility(View.GONE);

        surfaceView1 = findViewById(R.id.cameravideo1);
        surfaceHolder1 = surfaceView1.getHolder();
        surfaceHolder1.addCallback(this);
        surfaceHolder1.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Open the front-facing camera for the local preview
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first front camera that opens is used. A RuntimeException from Camera.open, for
        // example when the camera is in use, moves on to the next index; with no front camera,
        // camera1 stays null and nothing previews.
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera1 = Camera.open(camIdx);
                    break;
                } catch (RuntimeException e) {
                }
            }
        }
        if (camera1 != null) {
            try {
                camera1.setPreviewDisplay(surfaceHolder1);
                camera1.startPreview();
                camera1.setDisplayOrientation(90);
            } catch (IOException e) {
                // A failed attach is only logged; camera1 stays open and is still released by
                // stopcam1.
                e.printStackTrace();
            }
        }

        // Bound to the main looper so the ring and the preview toggles run on the UI thread, and
        // kept in a field so onDestroy can drop the task.
        ringHandler = new Handler(Looper.getMainLooper());
        ringHandler.postDelayed(() -> {

            // MediaPlayer.create returns an already prepared player, so start can follow directly.
            // Looping makes the ring repeat until accept, decline or the timeout stops it.
            mMediaPlayer = MediaPlayer.create(BTSVideo_Call.this, R.raw.ring);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.start();
            mMediaPlayer.setLooping(true);
            // Two toggles in a row, starting from videoClicks 0. The first (even) calls stopcam1,
            // which releases camera1 and clears previewing, then hides surfaceView1 and leaves the
            // count at 1. The second (odd) shows surfaceView1, reopens the front camera into
            // camera1 because previewing is false, and leaves the count at 2. If no camera1 was
            // open, previewing stays true and the second call only shows the surface.
            showcam1();
            showcam1();

        }, 200);




        // Ends an unanswered call after 100000 ms, that is 100 seconds. The one-second ticks do
        // nothing, and accept cancels the timer.
        timeoutTimer = new CountDownTimer(100000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                finish();
                // finish only asks for the activity to close, so the player lines after it still
                // run and the ring stops before onDestroy releases the player.
                mMediaPlayer.setLooping(true);
                mMediaPlayer.stop();

            }
        }.start();




        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopcam1 runs first, so camera1 is released before BTSFinal_video is started.
                stopcam1();
                vidvid.setVisibility(View.GONE);
                videoview.setVisibility(View.VISIBLE);
                surfaceView1.setVisibility(View.GONE);
                mMediaPlayer.stop();

                // Cancelling the timeout keeps it from finishing this activity 100 seconds in
                // while it sits under BTSFinal_video.
                timeoutTimer.cancel();
                camliner.setVisibility(View.VISIBLE);
                Lcancel.setVisibility(View.VISIBLE);
                Laccept.setVisibility(View.GONE);
                Limag.setVisibility(View.GONE);
                abovelayout.setVisibility(View.GONE);


                // This activity is not finished here, so it stays on the back stack below
                // BTSFinal_video.
                startActivity(new Intent(BTSVideo_Call.this, BTSFinal_video.class));

            }
        });

        refcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediaPlayer.stop();
                mMediaPlayer2.stop();


                // This Handler is separate from ringHandler, so onDestroy does not remove it, and
                // showInterstitial still runs 300 ms later, after finish has been called.
                new Handler().postDelayed(() -> {
                    showInterstitial();
                }, 300);

                finish();
            }
        });


        endCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videoview.stopPlayback();
                videoview.pause();
                finish();
            }
        });


        mutevideocall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // videoClicks is shared with showcam1, so after the two toggles at ring start it
                // is 2 and the first click here takes this hide branch.
                if (videoClicks % 2 == 0) {
                    // stopcam acts only while camera is open and previewing; otherwise the surface
                    // is just hidden.
                    stopcam();
                    surfaceView.setVisibility(View.INVISIBLE);
                    videoClicks++;
                    mutevideocall.setBackground(getResources().getDrawable(R.drawable.vcallh));
                } else {
                    videoClicks++;
                    surfaceView.setVisibility(View.VISIBLE);

                    // The front camera is reopened only when an earlier stop cleared previewing;
                    // while previewing is still true, the surface is shown without opening a
                    // camera.
                    if (!previewing) {
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        int cameraCount = Camera.getNumberOfCameras();
                        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                            Camera.getCameraInfo(camIdx, info);
                            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                try {
                                    camera = Camera.open(camIdx);
                                    break;
                                } catch (RuntimeException e) {
                                }
                            }
                        }
                        if (camera != null) {
                            try {
                                camera.setPreviewDisplay(surfaceHolder);
                                camera.startPreview();
                                previewing = true;
                                camera.setDisplayOrientation(90);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    mutevideocall.setBackground(getResources().getDrawable(R.drawable.vcall));
                }
            }
        });


        mutevideomic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches only the button icon, to mich_02 after the first click and back to
                // mic_02 after the second, without touching any audio setting.
                if (micClicks % 2 == 0) {


                    micClicks++;
                    mutevideomic
                            .setBackground(getResources()
                                    .getDrawable(R.drawable.mich_02));
                } else {
                    micClicks++;
                    mutevideomic
                            .setBackground(getResources()
                                    .getDrawable(R.drawable.mic_02));
                }
            }
        });
    }

    /**
     * Toggles the local preview on surfaceView1. It uses the same videoClicks counter and previewing
     * flag as the mute-video button.
     */
    private void showcam1() {
        // The hide branch goes through stopcam1, which can release camera as well as camera1.
        if (videoClicks % 2 == 0) {
            stopcam1();
            surfaceView1.setVisibility(View.INVISIBLE);
            videoClicks++;
        } else {
            videoClicks++;
            surfaceView1.setVisibility(View.VISIBLE);

            // Reopens the front camera into camera1 only when previewing was cleared by an earlier
            // stop.
            if (!previewing) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                int cameraCount = Camera.getNumberOfCameras();
                for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                    Camera.getCameraInfo(camIdx, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        try {
                            camera1 = Camera.open(camIdx);
                            break;
                        } catch (RuntimeException e) {
                        }
                    }
                }
                if (camera1 != null) {
                    try {
                        camera1.setPreviewDisplay(surfaceHolder1);
                        camera1.startPreview();
                        previewing = true;
                        camera1.setDisplayOrientation(90);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    private void startcam() {
        if (!previewing) {
            camera = Camera.open();
            if (camera != null) {
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.startPreview();
                    previewing = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void stopcam() {
        // The reference is nulled after release, so a repeat call finds camera null and does
        // nothing.
        if (camera != null && previewing) {
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    private void stopcam1() {

        // Releases camera1, then camera. Each block needs its camera to be non-null and its flag
        // to be true, and it nulls the reference after release.
        if (camera1 != null && previewing1) {
            camera1.stopPreview();
            camera1.release();
            camera1 = null;
            previewing = false;
        }
        if (camera != null && previewing) {
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees any camera still held, since an unreleased android.hardware.Camera stays locked to
        // this process.
        stopcam1();
        stopcam();
        // Leaving by any path also ends the ring, its pending start and the timeout.
        ringHandler.removeCallbacksAndMessages(null);
        timeoutTimer.cancel();
        // Frees the players, including the placeholder player when the ring task never ran; they
        // must not be used afterwards.
        mMediaPlayer.release();
        mMediaPlayer2.release();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }



    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
        }
    }


}
