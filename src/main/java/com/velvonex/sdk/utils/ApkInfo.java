/*
 * Reads package facts through AppManager's context, so AppManager.init must have run before either
 * method is called.
 */
package com.velvonex.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velvonex.mvvm.base.AppManager;

public class ApkInfo {

    /**
     * 宿主应用的名称
     */
    public static String getAppName() {
        Context context = AppManager.getIns().getContext();
        // loadLabel falls back to the package name when the app has no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 判断应用是否已安装
     */
    public static boolean checkApkExist(String packageName) {
        try {
            // Only whether the lookup succeeds matters; flags 0 asks for nothing extra.
            AppManager.getIns().getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
