package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvoza.chinesefood.AdMgr;
import com.lorvoza.chinesefood.PermissionUtils;
import com.lorvoza.chinesefood.SplashAdShowActivity;

/**
 * Game screen that PrivacyActivity2 starts. The splash ad opens over it and only finishes, so
 * this screen shows again when the splash ends.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 首次启动时申请读取手机状态权限
        PermissionUtils.checkPermission(this, 1);

        // Blocks until the ad switch is fetched.
        AdMgr.getAdState();
        if (AdMgr.hasAd) {
            startActivity(new Intent(this, SplashAdShowActivity.class));
        }
    }
}
