/*
 * Builds drawables and color state lists in code from SDK colors read through SdkInfo as strings
 * and parsed by Color.parseColor. A string parseColor does not accept makes these methods throw
 * IllegalArgumentException. getSelector pairs a pressed drawable with a fallback, and getDrawable
 * makes the rounded solid shapes used by the default selector and the default background. Radii
 * are first passed through DensityUtil.dip2px.
 */
package com.velvonex.sdk.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.velvonex.mvvm.base.AppManager;
import com.velvonex.sdk.common.SdkInfo;
import com.velvonex.sdk.core.R;

/**
 * Description: 设置 shape 样式的工具类
 */
public class ShapeSettingUtil {

    /**
     * 获取默认的资源
     */
    public static StateListDrawable getDefaultSelector() {
        return getSelector(
                getDrawable(DensityUtil.dip2px(50), SdkInfo.get().getMainColor()),
                getDrawable(DensityUtil.dip2px(50),
                        SdkInfo.get().getMainPressColor()));
    }

    /**
     * 自定义 shape 资源
     */
    public static StateListDrawable getSelector(Drawable normalDraw, Drawable pressedDraw) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        //被按下的状态
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                pressedDraw);
        //没被按下的状态
        stateListDrawable.addState(new int[]{}, normalDraw);
        return stateListDrawable;
    }

    /**
     * 获取默认 shape 资源
     */
    public static GradientDrawable getDefaultDrawable() {
        // Strips '#' and prefixes "#1A", giving an ARGB color with alpha 0x1A (26 of 255). This
        // needs a main color in #RRGGBB form: an 8-digit value would yield 10 digits, which
        // parseColor rejects.
        String color = SdkInfo.get().getMainColor().replace("#","");
        return getDrawable(
                DensityUtil.dip2px(8),
                "#1A" + color);
    }

    /**
     * GradientDrawable 自定义 shape 资源
     *
     * @param radius 圆角大小
     * @param color 颜色
     */
    public static GradientDrawable getDrawable(int radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius); // 设置圆角
        drawable.setColor(Color.parseColor(color)); // 设置颜色
        return drawable;
    }

    /**
     * 自定义 ColorStateList：按下、聚焦、选中时为灰色，其余为主色
     */
    public static ColorStateList getMainTextColor() {
        // The first matching entry wins, so pressed, focused and selected all resolve to #999999,
        // and only the empty last set falls through to the main color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},//按下
                new int[]{android.R.attr.state_focused},//聚焦
                new int[]{android.R.attr.state_selected},//选中
                new int[]{}
        };
        int[] colors = new int[]{
                Color.parseColor("#999999"),
                Color.parseColor("#999999"),
                Color.parseColor("#999999"),
                Color.parseColor(SdkInfo.get().getMainColor())
        };
        return new ColorStateList(states, colors);
    }

    public static ColorStateList getSecondaryTextColor() {
        // Same state order and gray as getMainTextColor, but the default color is the secondary
        // color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},//按下
                new int[]{android.R.attr.state_focused},//聚焦
                new int[]{android.R.attr.state_selected},//选中
                new int[]{}
        };
        int[] colors = new int[]{
                Color.parseColor("#999999"),
                Color.parseColor("#999999"),
                Color.parseColor("#999999"),
                Color.parseColor(SdkInfo.get().getSecondaryColor())
        };
        return new ColorStateList(states, colors);
    }


    /**
     * 灰色底层上叠加一层可水平剪切的主色层
     */
    public static LayerDrawable getLayerDrawable() {
        ColorDrawable color_item_second = new ColorDrawable();
        color_item_second.setColor(Color.parseColor(SdkInfo.get().getMainColor()));
        // ClipDrawable shows a share of its width from the left in proportion to its level (0 to
        // 10000). The level starts at 0, so the main-color layer stays invisible until setLevel is
        // called.
        ClipDrawable color_item_second_clip = new ClipDrawable(color_item_second, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable drawable = ContextCompat.getDrawable(AppManager.getIns().getContext(), R.color.jh_grays);
        // Layers draw in array order, so the gray resource sits beneath the clipped main-color
        // layer.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable, color_item_second_clip});
        layerDrawable.setDrawableByLayerId(0, drawable);
        layerDrawable.setDrawableByLayerId(1, color_item_second_clip);
        return layerDrawable;
    }


}
