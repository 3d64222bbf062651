/*
 * Checks that ShapeSettingUtil builds its selector, drawables, text colour lists and layer
 * drawable from the SdkInfo colours set in setUp. The xhdpi qualifier fixes the screen density, so
 * the pixel corner radii asserted below stay stable. Each test drives a state list with explicit
 * state sets and reads back the matching child or colour.
 */
package com.velvonex.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import com.velvonex.mvvm.base.AppManager;
import com.velvonex.sdk.common.SdkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ShapeSettingUtilTest {

    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] FOCUSED = {android.R.attr.state_focused};
    /**
     * An empty state set selects the entry for the normal state.
     */
    private static final int[] NORMAL = {};

    @Before
    public void setUp() {
        AppManager.getIns().init(RuntimeEnvironment.getApplication());
        SdkInfo.get().setMainColor("#FF6600");
        SdkInfo.get().setMainPressColor("#CC5200");
        SdkInfo.get().setSecondaryColor("#336699");
    }

    @Test
    public void selectorAndDrawablesTakeTheConfiguredColours() {
        StateListDrawable selector = ShapeSettingUtil.getDefaultSelector();
        // After setState, getCurrent returns the child drawable that matches the pressed state.
        selector.setState(PRESSED);
        GradientDrawable pressed = (GradientDrawable) selector.getCurrent();
        assertEquals(Color.parseColor("#CC5200"), pressed.getColor().getDefaultColor());
        assertEquals(100f, pressed.getCornerRadius(), 0f);
        selector.setState(NORMAL);
        assertEquals(Color.parseColor("#FF6600"), ((GradientDrawable) selector.getCurrent()).getColor().getDefaultColor());

        GradientDrawable light = ShapeSettingUtil.getDefaultDrawable();
        // The light drawable keeps the main colour's RGB of FF6600 but with an alpha of 0x1A,
        // about 10 percent opacity.
        assertEquals(0x1AFF6600, light.getColor().getDefaultColor());
        assertEquals(16f, light.getCornerRadius(), 0f);
    }

    @Test
    public void textColoursGreyOutPressedAndFocusedStates() {
        ColorStateList main = ShapeSettingUtil.getMainTextColor();
        assertEquals(Color.parseColor("#999999"), main.getColorForState(PRESSED, 0));
        // Pressed and focused both turn grey (#999999), while the normal state keeps the
        // configured colour.
        assertEquals(Color.parseColor("#999999"), main.getColorForState(FOCUSED, 0));
        assertEquals(Color.parseColor("#FF6600"), main.getColorForState(NORMAL, 0));
        ColorStateList secondary = ShapeSettingUtil.getSecondaryTextColor();
        assertEquals(Color.parseColor("#999999"), secondary.getColorForState(PRESSED, 0));
        assertEquals(Color.parseColor("#336699"), secondary.getColorForState(NORMAL, 0));
    }

    @Test
    public void layerDrawableIsGreyUnderAClippedMainColour() {
        LayerDrawable layers = ShapeSettingUtil.getLayerDrawable();
        assertEquals(2, layers.getNumberOfLayers());
        // Layer 0 is an opaque light grey that is drawn underneath the clipped layer.
        assertEquals(0xFFDDDDDD, ((ColorDrawable) layers.getDrawable(0)).getColor());
        ClipDrawable clip = (ClipDrawable) layers.getDrawable(1);
        assertEquals(Color.parseColor("#FF6600"), ((ColorDrawable) clip.getDrawable()).getColor());
        // At level 0 a ClipDrawable shows nothing, so only the grey shows until a level is set.
        assertEquals(0, clip.getLevel());
    }
}
