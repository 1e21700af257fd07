package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * App settings that AdMgr sends to the game config service, and the full-screen setup of the
 * splash screen.
 */
public class MyConfig {
    /**
     * 广告开关的 app key
     */
    public static String adStatusKey = "YOUR_AD_STATUS_KEY";
    /**
     * Same as versionName in AndroidManifest.xml.
     */
    public static String appVersion = "1.0.0";
    /**
     * 渠道
     */
    public static String channel = "official";
    /**
     * Address of the game config service that AdMgr posts to.
     */
    public static String gameConfigUrl = "https://static-sdk.example/api/v1/getGameConfig";

    /**
     * Call before setContentView: full screen with no title bar, drawn into the display cutout
     * from API 28, so the real display metrics are the area the activity draws on.
     */
    public static void adaptive(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }
}
