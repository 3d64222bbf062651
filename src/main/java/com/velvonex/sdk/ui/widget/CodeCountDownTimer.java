/*
 * Drives a send-code button: while counting down, the TextView can't be clicked, turns grey and
 * shows the seconds left; when time runs out it becomes clickable again, with the main text color
 * and its original label. Nothing changes until the caller starts the timer.
 */
package com.velvonex.sdk.ui.widget;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.velvonex.mvvm.base.AppManager;
import com.velvonex.sdk.core.R;
import com.velvonex.sdk.utils.ShapeSettingUtil;

public class CodeCountDownTimer extends CountDownTimer {

    private final TextView mTextView;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        mTextView = tv;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 设置为不可点击
        mTextView.setClickable(false);
        mTextView.setTextColor(Color.parseColor("#ff707070"));
        // Integer division truncates, so 59999 ms left shows as 59.
        mTextView.setText(AppManager.getIns().getContext().getResources()
                .getString(R.string.jh_try_again, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        // 设置为可点击
        mTextView.setClickable(true);
        mTextView.setTextColor(ShapeSettingUtil.getMainTextColor());
        mTextView.setText(AppManager.getIns().getContext().getResources()
                .getString(R.string.jh_get));
    }
}
