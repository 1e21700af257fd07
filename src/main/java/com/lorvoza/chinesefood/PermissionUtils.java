/*
 * Checks and requests runtime permissions in two fixed groups chosen by an int code: 1 for phone
 * state, 2 for external storage read and write. checkPermission tests the chosen group with
 * checkPermissionAllGranted. If any permission is missing, it asks the system only while a
 * one-shot flag in the PlayerPrefs preferences still holds its default of true. GetValueByKey
 * flips that flag to false on its first read, so each group is requested at most once until the
 * app's data is cleared.
 */
package com.lorvoza.chinesefood;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    // 系统版本 >= 23 时需要在运行时申请权限
    // 创建数组，把需要调用的权限先添加到数组，然后统一调用。
    // 权限要与 AndroidManifest.xml 文件中声明的权限一一对应
    private static String[] PermissionString = {"android.permission.READ_PHONE_STATE"};

    private static String[] SavePhotoPermissionString = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Below API 23 it returns at once. Any code other than 1 or 2 checks nothing, leaves
     * hasAllPermission false and matches no case, so the call has no effect.
     */
    public static void checkPermission(Activity activity, int code) {
        // 检测系统版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;

        boolean hasAllPermission = false;

        if (code == 1)
            // 检查权限是否都已被授权
            hasAllPermission = checkPermissionAllGranted(activity, PermissionString);
        else if (code == 2)
            hasAllPermission = checkPermissionAllGranted(activity, SavePhotoPermissionString);

        // 如果所有权限都授权了，则什么都不干。
        if (hasAllPermission) {
            Log.d("MyLog:", "所有权限已经授权！");
        } else {
            // 申请权限
            switch (code) {
                case 1:
                    // 是否已申请过记录在本地，只在第一次时申请
                    if (!GetValueByKey(activity, "initPermission"))
                        return;

                    // 注意：这里的app的类型必须是activity，否则调用不到。
                    ActivityCompat.requestPermissions(activity, PermissionString, 1);
                    break;
                case 2:
                    if (!GetValueByKey(activity, "savePhotoPermission"))
                        return;

                    // Both groups use request code 1, so a result callback cannot tell them apart
                    // by that code.
                    ActivityCompat.requestPermissions(activity, SavePhotoPermissionString, 1);
                    break;
            }

        }
    }

    /**
     * Stops at the first permission not granted and logs its name. An empty array returns true.
     */
    public static boolean checkPermissionAllGranted(Context context, String[] permissionString) {
        boolean allGranted = true;
        for (String permission : permissionString) {
            // 只要有一个权限没有被授予, 则直接返回 false
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                Log.d("MyLog:", "权限" + permission + "没有授权");
                break;
            }
        }
        return allGranted;
    }

    /**
     * Runs the same test as checkPermissionAllGranted on the fixed storage group, so callers need
     * no access to the private array.
     */
    public static boolean checkPermissionSavePhotoGranted(Context context) {
        boolean allGranted = true;
        for (String onePermission : SavePhotoPermissionString) {
            // 只要有一个权限没有被授予, 则直接返回 false
            if (ContextCompat.checkSelfPermission(context, onePermission)
                    != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                Log.d("MyLog:", "权限" + onePermission + "没有授权");
                break;
            }
        }
        return allGranted;
    }

    /**
     * Returns true only the first time a key is read. A missing key defaults to true, which is
     * then stored as false, so later calls return false. apply writes to disk in the background
     * but updates the in-memory value at once, so an immediate second call already sees false.
     */
    private static boolean GetValueByKey(Activity activity, String key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);

        boolean value = sharedPreferences.getBoolean(key, true);
        if (value) {
            SetValueByKey(activity, key, false);
            return true;
        } else {
            return false;
        }
    }

    private static void SetValueByKey(Activity activity, String key, Boolean value) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE); //私有数据

        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean(key, value);
        editor.apply();
    }

}
