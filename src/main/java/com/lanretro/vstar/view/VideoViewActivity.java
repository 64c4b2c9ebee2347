/*
 * Plays one video whose URI comes from the launching intent's "uri" extra, starting it as soon as
 * the screen is created. onCreate reads the theme's close-transition animations so that finish can
 * replay them. It also builds an accelerometer-driven auto-fullscreen listener, which onResume
 * registers and onPause unregisters. onPause also releases every player. Back presses go first to
 * the player library, which may consume them.
 */
package com.lanretro.vstar.view;

import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoViewActivity extends BaseActivity {

    JCVideoPlayerStandard videoPlayer;
    JCVideoPlayer.JCAutoFullscreenListener autoFullscreenListener;
    /**
     * Resource ids of the theme's close-enter and close-exit activity animations, filled in
     * onCreate; each stays 0 when the theme defines none.
     */
    protected int closeEnterAnimRes = 0;
    protected int closeExitAnimRes = 0;
    SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        enableFullScreen();
        // windowAnimationStyle holds a reference to a style, so it takes two lookups: first that
        // style's resource id, then the close animations read from inside that style.
        TypedArray ta = this.getTheme().obtainStyledAttributes(new int[]{ android.R.attr.windowAnimationStyle } );
        int anim_res_id = ta.getResourceId(0, 0);
        ta.recycle();
        TypedArray activityTa = this.getTheme().obtainStyledAttributes(anim_res_id, new int[]{
                android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation
        });
        this.closeEnterAnimRes = activityTa.getResourceId(0, 0);
        this.closeExitAnimRes = activityTa.getResourceId(1, 0);
        activityTa.recycle();
        videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.videoPlayer);
        videoPlayer.setUp(getIntent().getStringExtra("uri"), JCVideoPlayer.SCREEN_LAYOUT_LIST, "视频标题");
        // Simulating a tap on the start button begins playback without waiting for the user.
        videoPlayer.startButton.performClick();


        /**
         * 以下快速全屏代码
         */
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        autoFullscreenListener = new JCVideoPlayer.JCAutoFullscreenListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 以下快速全屏代码
         */
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Registering on each resume means the listener only gets tilt readings while the activity
        // is in the foreground; onPause does the matching unregister.
        sensorManager.registerListener(autoFullscreenListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 以下快速全屏代码
         */
        sensorManager.unregisterListener(autoFullscreenListener);

        // Releasing all videos here stops playback whenever the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press itself, and the activity then
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs right after super.finish so that the theme's close animations read in onCreate
        // replace the default exit transition; an id of 0 means no animation on that side.
        this.overridePendingTransition(this.closeEnterAnimRes, this.closeExitAnimRes);
    }
}
