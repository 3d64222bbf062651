/*
 * Checks PasswordEditTextNew's 20-character cap, its show and hide toggle, and which eye reports
 * it sends for text that looks like an MD5 digest. Each test gets a fresh field, made after
 * AppManager.init, whose listener appends every report to eyeReports in order.
 */
package com.velvonex.sdk.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.velvonex.mvvm.base.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasswordEditTextNewTest {

    /**
     * It is 32 hex digits, so StringUtil.isMD5 accepts it; only its shape matters to these tests.
     */
    private static final String MD5 = "e10adc3949ba59abbe56e057f20f883e";

    private PasswordEditTextNew field;
    private final List<Boolean> eyeReports = new ArrayList<>();

    @Before
    public void setUp() {
        AppManager.getIns().init(RuntimeEnvironment.getApplication());
        field = new PasswordEditTextNew(RuntimeEnvironment.getApplication());
        field.setOnEyeVisibleListener(eyeReports::add);
    }

    /**
     * MD5 is the only registered type. false marks such text as unreadable, which is what makes
     * the field report the eye as hidden.
     */
    private void registerMd5(boolean readable) {
        HashMap<PasswordEditTextNew.StringType, Boolean> types = new HashMap<>();
        types.put(PasswordEditTextNew.StringType.MD5, readable);
        field.setUnReadableStrType(types);
    }

    @Test
    public void keepsTwentyCharactersAndTogglesVisibility() {
        field.setText("abcdefghijklmnopqrstuvwxyz");
        // Twenty-six letters go in and the first twenty stay.
        assertEquals("abcdefghijklmnopqrst", field.getText().toString());

        field.setSelection(0);
        // Both directions move the cursor to the end: the selection was put at 0 and reads 20
        // afterwards.
        field.setStatus(true);
        assertTrue(field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(20, field.getSelectionStart());
        field.setSelection(0);
        field.setStatus(false);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(20, field.getSelectionEnd());
    }

    @Test
    public void md5TextHidesTheEyeAndClearingShowsIt() {
        registerMd5(false);
        field.setText("secret12");
        // Text that is not MD5 sends no report at all.
        assertEquals(List.of(), eyeReports);
        // A remembered password comes back as its 32-digit MD5, past the 20-character filter.
        field.setFilters(new InputFilter[0]);
        field.setText(MD5);
        // MD5 text sends one false report.
        assertEquals(List.of(false), eyeReports);
        field.setText("");
        // Clearing the field then sends true.
        assertEquals(List.of(false, true), eyeReports);
        // Emptying the field puts the 20-character limit back.
        field.setText("abcdefghijklmnopqrstuvwxyz");
        assertEquals(20, field.length());
    }

    @Test
    public void md5RegisteredAsReadableChangesNothing() {
        registerMd5(true);
        field.setFilters(new InputFilter[0]);
        field.setText(MD5);
        // With MD5 registered as readable, even matching text sends nothing.
        assertEquals(List.of(), eyeReports);
    }
}
