/*
 * Image view that picks its logo at construction. It first tries a local file whose path is stored
 * under logo_file_path, then the logo URL from SDK info, and otherwise falls back to a bundled
 * drawable. Glide loads the file or URL and shows the bundled drawable if that load fails. The
 * measure and draw overrides only call super.
 */
package com.velvonex.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.velvonex.mvvm.base.AppManager;
import com.velvonex.sdk.common.SdkInfo;
import com.velvonex.sdk.core.R;
import com.velvonex.sdk.utils.SPUtil;

import java.io.File;

public class VelvoNexImageView extends AppCompatImageView {

    public VelvoNexImageView(Context context) {
        this(context, null);
    }

    public VelvoNexImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VelvoNexImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        String logoFilePath = SPUtil.getString("logo_file_path");
        if (!TextUtils.isEmpty(logoFilePath)) {
            // Glide is bound to the application context from AppManager, not the view's own
            // context, so the request follows the application lifecycle instead of this view's
            // activity.
            Glide.with(AppManager.getIns().getContext()).load(new File(logoFilePath))
                    .error(R.drawable.jh_meta_dream_logo).into(this);
        } else if (!TextUtils.isEmpty(SdkInfo.get().getLogoUrl())) {
            Glide.with(AppManager.getIns().getContext()).load(SdkInfo.get().getLogoUrl())
                    .error(R.drawable.jh_meta_dream_logo).into(this);
        } else {
            this.setImageResource(R.drawable.jh_meta_dream_logo);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
