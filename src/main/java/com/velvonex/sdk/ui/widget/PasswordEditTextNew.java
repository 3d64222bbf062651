/*
 * Password field that caps input at 20 characters, switches between masked and plain display, and
 * keeps the cursor at the end. After each edit, a text watcher tells an optional listener whether
 * the eye toggle may be shown. A blank field reports true. Then each type in the unreadable-type
 * map whose value is false is checked against the text, and text that looks like MD5 reports
 * false. Callers supply both the map and the listener; with neither set, edits trigger no
 * callbacks.
 */
package com.velvonex.sdk.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.velvonex.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码输入框，支持密码显/隐切换并限制输入长度
 */
public class PasswordEditTextNew extends AppCompatEditText {

    /**
     * Applied once in init and applied again every time the field is emptied.
     */
    private final int maxLength = 20;
    private PasswordEditTextNew mEditText;
    /**
     * Keys are text types to check. A false value means the type is checked and true means it is
     * skipped. setUnReadableStrType replaces the whole map.
     */
    private HashMap<StringType, Boolean> mUnReadableStrType = new HashMap<>();
    private OnEyeVisibleListener onEyeVisibleListener;

    public PasswordEditTextNew(Context context) {
        super(context);
        init();
    }

    public PasswordEditTextNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordEditTextNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mEditText = this;
        // setFilters replaces every existing filter, including any length filter set from XML, so
        // this 20-character cap takes effect.
        setMaxLength(this, maxLength);
        setTextWatcher();
    }

    private void setMaxLength(EditText editText, int maxLength) {
        InputFilter[] filter = {new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filter);
    }

    /**
     * 控制密码显/隐
     */
    public void setStatus(boolean bEye) {
        transformStatus(bEye);
    }

    /**
     * true shows plain text and false masks it. Both branches then reset the typeface and put the
     * cursor after the last character, so toggling doesn't move the caret.
     */
    public void transformStatus(boolean flag) {
        if (flag) {
            // 显示文本
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        setTypeface(Typeface.DEFAULT);
        // 光标位置设置末尾
        setSelection(getText().length());
    }

    private void setTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed first, so a field that holds only spaces counts as empty.
                String newText = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(newText)) {
                    setMaxLength(mEditText, maxLength);
                    handlePwdReadable();
                }
                // Runs after the empty check, so clearing the field can notify the listener twice:
                // true first, then each checked type's result.
                for (Map.Entry<StringType, Boolean> entry : mUnReadableStrType.entrySet()) {
                    handleStrUnReadable(newText, entry.getKey(), entry.getValue());
                }

            }
        });
    }

    /**
     * 处理文本不可读情况
     *
     * @param isReadable 为true时此文本类型不处理
     */
    private void handleStrUnReadable(String str, StringType strType, Boolean isReadable) {
        if (isReadable) {
            return;
        }
        // MD5 has its own check; any other type reports the eye as visible.
        switch (strType) {
            case MD5:
                setMD5StrUnReadable(str);
                break;
            default:
                handlePwdReadable();
                break;
        }
    }

    /**
     * 设置不可读字符串类型
     *
     * @param map 值为false的类型需要处理，为true则不处理
     */
    public void setUnReadableStrType(HashMap<StringType, Boolean> map) {
        mUnReadableStrType = map;
    }

    /**
     * 输入为MD5的文本时，通知眼睛不可见
     */
    private void setMD5StrUnReadable(String text) {
        // Non-MD5 text triggers no callback here, so the eye keeps whatever state was last
        // reported.
        if (StringUtil.isMD5(text)) {
            handlePwdUnReadable();
        }
    }

    /**
     * 密码不可见
     */
    private void handlePwdUnReadable() {
        if (onEyeVisibleListener != null) {
            onEyeVisibleListener.OnEyeVisible(false);
        }
    }

    /**
     * 密码可见
     */
    private void handlePwdReadable() {
        if (onEyeVisibleListener != null) {
            onEyeVisibleListener.OnEyeVisible(true);
        }
    }

    /**
     * Text types the unreadable-type map can key on.
     */
    public enum StringType {
        MD5
    }


    /**
     * Gets true when the eye toggle may be shown and false when the text looks like an MD5 string.
     */
    public interface OnEyeVisibleListener {
        void OnEyeVisible(boolean visibled);
    }

    public void setOnEyeVisibleListener(OnEyeVisibleListener onEyeVisibleListener) {
        this.onEyeVisibleListener = onEyeVisibleListener;
    }


}
