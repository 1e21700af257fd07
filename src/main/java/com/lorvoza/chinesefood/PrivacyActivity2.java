/*
 * Gates entry to the game behind a one-time consent dialog. onCreate reads the PrivacyAccepted
 * flag from the PlayerPrefs preferences, the same file PermissionUtils uses. If the flag is true,
 * it opens AppActivity at once; otherwise it shows a non-cancelable dialog with a WebView holding
 * the agreement text. Agreeing stores the flag and moves on. Refusing closes the activity without
 * storing anything, so the dialog appears again on the next launch.
 */
package com.lorvoza.chinesefood;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.cocos2dx.javascript.AppActivity;

public class PrivacyActivity2 extends Activity implements DialogInterface.OnClickListener {
    boolean useLocalHtml = true;
    String privacyUrl = "http://app.example/game/privacy.html";

    String privacyLink = "http://app.example/game/privacy.html";
    String userLink = "http://app.example/game/user.html";

    /**
     * Instance fields initialise in textual order, so userLink and privacyLink must stay declared
     * above this field, or null would be concatenated in their place.
     */
    final String htmlStr =
            "欢迎使用本应用，在使用本应用前，请您充分阅读并理解" +
                    "<a href=\""+userLink+"\">《用户协议》</a>和" +
                    "<a href=\""+privacyLink+"\">《隐私政策》</a>各条" +
                    "\n款，了解我们对于个人信息的处理规则和权限申请的目的，特别提醒您注意前述协议中关于" +
                    "\n我们免除自身责任，限制您的权力的相关条款及争议解决方式，司法管辖等内容。" +
                    "<br>我们将严格遵守相关法律法规和隐私政策以保护您的个人隐私。为确保您的应用体验，我们会向您申请以下必要权限，您可选择同意或者拒绝，拒绝可能会导致无法进入本应用。" +
                    "<br>同时，我们会根据本应用中相关功能的具体需要向您申请非必要的权限，您可选择同意或者拒绝，拒绝可能会导致部分应用体验异常。" +
                    "<br>其中必要权限包括：设备权限(必要)：读取唯一设备标识 (AndroidID、mac)，生成帐号、保存和恢复应用数据，识别异常状态以及保障网络及运营安全。存储权限(必要)：访问您的存储空间，以便使您可以下载并保存内容、图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GetPrivacyAccept()) {
            EnterMainActivity();
        } else {
            ShowPrivacyDialog();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                SetPrivacyAccept(true);
                EnterMainActivity();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                finish();
                break;
        }
    }

    private void ShowPrivacyDialog() {
        WebView myWebView = new WebView(this);

        // useLocalHtml is true, so the inline htmlStr is shown and the branch with privacyUrl and
        // its WebViewClient is not taken.
        if(useLocalHtml) {
            myWebView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
        }
        else {
            myWebView.loadUrl(privacyUrl);

            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Keeps link taps inside this WebView; returning true marks the URL as handled
                    // here.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // 重新加载
                    view.reload();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With cancel disabled, back presses and outside taps do not dismiss the dialog. Only the
        // two buttons, both routed to onClick, can close it.
        builder.setCancelable(false);
        builder.setView(myWebView);
        builder.setTitle("用户协议和隐私政策");
        builder.setNegativeButton("拒绝", this);
        builder.setPositiveButton("同意", this);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void EnterMainActivity() {
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        // Finishing removes this activity from the back stack, so pressing back in AppActivity
        // does not return to the consent screen.
        finish();
    }

    private void SetPrivacyAccept(boolean value) {
        SharedPreferences sharedPreferences = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE); //私有数据

        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean("PrivacyAccepted", value);
        editor.apply();
    }

    private boolean GetPrivacyAccept() {
        SharedPreferences sharedPreferences = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install or cleared data shows the dialog.
        return sharedPreferences.getBoolean("PrivacyAccepted", false);
    }


}
