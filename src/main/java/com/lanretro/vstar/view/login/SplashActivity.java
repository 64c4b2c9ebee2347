/*
 * Plays an animation on the splash image, then after 3 seconds routes to MainActivity if a user
 * object is cached under "userinfo", or to StartActivity otherwise, finishing itself either way.
 * The activity is its own Handler.Callback, so the delayed message with what = 1 runs the routing.
 * onDestroy clears pending messages, so leaving before the delay ends starts no next screen. The
 * push SDK's onResume and onPause calls mirror the activity's own.
 */
package com.lanretro.vstar.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.view.MainActivity;

public class SplashActivity extends BaseActivity implements Handler.Callback {
    private ImageView splashImage;
    Animation animation;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // The handler uses the main looper of the thread running onCreate and passes messages to
       // handleMessage below.
       handler = new  Handler(this);
        setContentView(R.layout.activity_splash);
        setupScreen(); //沉溺状态栏
       splashImage=(ImageView) findViewById(R.id.splashImageView);
       animation= AnimationUtils.loadAnimation(this,R.anim.my_anim);
       // Fill-after keeps the image at the animation's final frame once it ends.
       animation.setFillAfter(true);
       splashImage.setAnimation(animation);
       animation.start();
       // The only message this activity posts; handleMessage routes on what = 1.
       handler.sendEmptyMessageDelayed(1,3000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what){
            case 1:
                if (ACache.getInstance().getAsObject("userinfo") != null) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, StartActivity.class));
                    finish();
                }
                break;
            default:
                break;
        }
        // Returning true marks every message as handled, including codes other than 1.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //极光推送激活统计
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //极光推送激活统计
        JPushInterface.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and callback, including the delayed routing
        // message.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
