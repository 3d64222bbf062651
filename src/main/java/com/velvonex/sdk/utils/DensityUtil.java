package com.velvonex.sdk.utils;

import com.velvonex.mvvm.base.AppManager;

public class DensityUtil {

    /**
     * dp 转 px，按当前屏幕密度四舍五入
     */
    public static int dip2px(float dpValue) {
        float scale = AppManager.getIns().getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest for positive input: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
