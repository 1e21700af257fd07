/*
 * Shows a full-screen splash ad in a rotated container and then closes itself. onCreate sizes and
 * rotates the holder view, then starts loading an ATSplashAd with this activity as its listener.
 * When the ad loads it is shown in container, and once it shows, a five-second countdown with a
 * skip button starts. Load timeout, no ad, dismissal, countdown end and a skip tap all lead to
 * jumpToMainActivity, which finishes this activity once.
 */
package com.lorvoza.chinesefood;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import org.cocos2dx.javascript.service.MyConfig;

public class SplashAdShowActivity extends FragmentActivity implements ATSplashAdListener {

    ATSplashAd splashAd;

    //展示开屏的container
    RelativeLayout container;
    /**
     * Set by the first call to jumpToMainActivity, so later calls from the other exit paths do not
     * call finish again.
     */
    boolean hasHandleJump = false;

    /**
     * getRealMetrics needs API 17, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyConfig.adaptive(this);

        setContentView(R.layout.splash_ad_show);

        /**
         * 横竖屏适配
         */
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        RelativeLayout splashAdViewContainer = findViewById(R.id.splash_ad_view);
        FrameLayout.LayoutParams splashAdViewContainer_params = (FrameLayout.LayoutParams) splashAdViewContainer.getLayoutParams();
        // Width and height are swapped and the view is rotated -90 degrees about its centre, so a
        // portrait-shaped layout fills a landscape screen. On a 2340x1080 display the container is
        // laid out 1080 wide and 2340 tall, pivoted at (540, 1170), and after rotation it covers
        // 2340x1080.
        splashAdViewContainer_params.width = heightPixels;
        splashAdViewContainer_params.height = widthPixels;
        splashAdViewContainer_params.leftMargin = 0;
        splashAdViewContainer.setPivotX(heightPixels / 2);
        splashAdViewContainer.setPivotY(widthPixels / 2);
        splashAdViewContainer.setRotation(-90);
        splashAdViewContainer_params.gravity = Gravity.CENTER;

        splashAdViewContainer.setLayoutParams(splashAdViewContainer_params);


        container = findViewById(R.id.splash_ad_container);

        //start the settings of splash Ad
        splashAd = new ATSplashAd(this, "YOUR_PLACEMENT_ID", this, 5000, "");
        splashAd.loadAd();

        ATSplashAd.checkSplashDefaultConfigList(this, "YOUR_PLACEMENT_ID", null);
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        // The ad is shown regardless of isTimeout. splashAd is set here because onCreate assigns
        // it before calling loadAd.
        Log.i("SplashAdShowActivity", "onAdLoaded---------");

        //Make sure loaded successfully,then show SplashAd
        splashAd.show(this, container);
    }

    @Override
    public void onAdLoadTimeout() {
        jumpToMainActivity();
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.i("SplashAdShowActivity", "onNoAdError---------:" + adError.printStackTrace());
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        Log.i("SplashAdShowActivity", "onAdShow:\n" + entity.toString());
        skipViewSetting();
    }

    private void skipViewSetting() {
        final TextView skipView = findViewById(R.id.splash_ad_skip);
        // Ticks once a second for five seconds, and the label uses integer division, so 3600 ms
        // remaining shows as 3. When the timer ends it leaves the activity even if the ad has not
        // been dismissed.
        new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                skipView.setText(millisUntilFinished / 1000 + " | 跳过");
            }

            @Override
            public void onFinish() {
                jumpToMainActivity();
            }
        }.start();

        skipView.setVisibility(View.VISIBLE);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMainActivity();
            }
        });
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        Log.i("SplashAdShowActivity", "onAdClick:\n" + entity.toString());
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
        Log.i("SplashAdShowActivity", "onAdDismiss:\n" + entity.toString());
        jumpToMainActivity();
    }

    public void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where splashAd was never assigned.
        if (splashAd != null) splashAd.onDestory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back and home key codes, consuming those events; other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
