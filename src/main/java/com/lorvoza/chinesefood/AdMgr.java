/*
 * Asks a configuration server over HTTP whether ads may be shown and caches the answer in static
 * fields. getAdState posts a JSON body built from MyConfig values and reads status and adSign from
 * the reply's data object. It sets hasAd to true only when both are 0. The request runs on a new
 * thread, but the caller blocks on join until that thread ends, so the fields are already set when
 * the method returns.
 */
package com.lorvoza.chinesefood;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.cocos2dx.javascript.service.MyConfig;

public class AdMgr {
    /**
     * Read after getAdState returns. An IOException other than a timeout or connection failure
     * leaves it at its previous value.
     */
    public static boolean hasAd = false;
    /**
     * 服务端返回的 status，未取得时为 -1
     */
    public static int status = -1;
    /**
     * 服务端返回的 adSign
     */
    public static int adSign = 0;

    public static void getAdState() {

        //设置子线程。
        Thread subThread = new Thread(new Runnable() {
            public void run() {

                // Only the read timeout is set to five seconds; the connect and write timeouts
                // keep OkHttp defaults.
                OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), "{\"data\":{\"ak\": \""+MyConfig.adStatusKey+"\",\"extras\": {" +
                        "\"av\": \""+MyConfig.appVersion+"\"," +
                        "\"cl\":\""+MyConfig.channel+"\"" +
                        "}}}");

                Request request = new Request.Builder().url(MyConfig.gameConfigUrl).addHeader("Content-Type", "application/json").post(requestBody).build();
                Call call = okHttpClient.newCall(request);

                try {
                    Response response = call.execute();

                    // Reset before parsing so a failed parse leaves adSign at 0 rather than an
                    // earlier reply's value. status is not reset, so it can keep an earlier value.
                    adSign = 0;
                    String body = response.body().string();
                    JSONObject res = JSON.parseObject(body);
                    JSONObject data = res.getJSONObject("data");
                    // getInteger yields null for a missing key, and unboxing that null into the
                    // int field throws. The RuntimeException handler then turns that into no ad.
                    status = data.getInteger("status");
                    adSign = data.getInteger("adSign");

                    // status 与 adSign 均为 0 时才有广告
                    if (status == 0 && adSign == 0) {
                        hasAd = true;
                    } else {
                        hasAd = false;
                    }

                    Log.d("DEBUG", "AdMgr:: " + body);
                    Log.d("DEBUG", "AdMgr::hasAd:" + hasAd);
                } catch (IOException e) {

                    if (e instanceof SocketTimeoutException) {//判断超时异常
                        Log.d("DEBUG", "AdMgr::连接超时!");
                        hasAd = false;
                    }
                    if (e instanceof ConnectException) {//判断连接异常
                        hasAd = false;
                        Log.d("DEBUG", "AdMgr::出错");
                        e.printStackTrace();
                    }

                } catch (RuntimeException e) {
                    // 返回内容不是 JSON，或缺少 data、status、adSign：没有广告
                    hasAd = false;
                }
            }
        });

        //启动子线程。
        subThread.start();
        //主线程等待子线程执行完。
        try {
            // Blocks the calling thread until the request finishes or fails, which can take the
            // five-second read timeout plus connect time. An interrupt ends the wait early, and
            // the fields may not be set yet.
            subThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


    }
}
