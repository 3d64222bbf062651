/*
 * Checks that a running CodeCountDownTimer greys the button, makes it unclickable and shows a
 * countdown. It also checks that on finishing the timer restores the get-code label in SdkInfo's
 * main colour, which is set first so there is a known value to compare.
 */
package com.velvonex.sdk.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.velvonex.mvvm.base.AppManager;
import com.velvonex.sdk.common.SdkInfo;
import com.velvonex.sdk.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CodeCountDownTimerTest {

    @Test
    public void ticksGreyTheButtonAndFinishRestoresIt() {
        AppManager.getIns().init(RuntimeEnvironment.getApplication());
        SdkInfo.get().setMainColor("#FF6600");
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        // After 1,200 ms of a 60,000 ms timer the first tick has run, so the expected text formats
        // 59, passed as a long.
        String tryAgain = RuntimeEnvironment.getApplication().getString(R.string.jh_try_again, 59L);

        new CodeCountDownTimer(60_000, 1_000, button).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_200));
        assertFalse(button.isClickable());
        assertEquals(0xff707070, button.getCurrentTextColor());
        assertEquals(tryAgain, button.getText().toString());

        // Another 60 seconds is past the timer's end, so its finish step has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isClickable());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.jh_get), button.getText().toString());
        assertEquals(Color.parseColor("#FF6600"), button.getTextColors().getDefaultColor());
    }
}
