/*
 * Exercises EmailUtils.sendFeedbackEmail under Robolectric by capturing each activity it starts
 * through the shadow application. setUp fixes the app label and the build's manufacturer and
 * model, so the expected subject and body text are predictable. send() triggers one feedback email
 * and returns the intent it started, while install() registers a package so later sends can be
 * routed to a particular mail client. The single test checks the generic chooser first and then
 * installs clients one at a time, so the order of its steps matters.
 */
package com.velvonex.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.velvonex.mvvm.base.AppManager;
import com.velvonex.sdk.common.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class EmailUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppManager.getIns().init(app);
        // The subject is expected to carry this label, as asserted further down.
        app.getApplicationInfo().nonLocalizedLabel = "Star Quest";
        // Given in lower case here, yet the expected body reads it capitalised, so the test pins
        // that capitalisation.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G991B");
    }

    private Intent send() {
        EmailUtils.sendFeedbackEmail("help@example.com", "s7", "r42", "Hero");
        // Started intents are consumed one at a time, so each send must be paired with exactly one
        // read or later assertions would see a stale intent.
        return shadowOf(app).getNextStartedActivity();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void startsAFeedbackMailToTheFirstInstalledClient() {
        // With no mail client installed, the result is a chooser wrapping an ACTION_SEND intent
        // that names no component.
        Intent chooser = send();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("message/rfc822", intent.getType());
        assertArrayEquals(new String[]{"help@example.com"}, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        String uuid = DeviceInfo.getInstance().getDeviceUUID();
        assertTrue(text, text.startsWith("Server ID: s7\nRole ID: r42\nRole name: Hero\n"
                + "Device: Samsung SM-G991B-" + uuid + "\n"));
        assertTrue(intent.getStringExtra(Intent.EXTRA_SUBJECT).contains("Star Quest"));
        // A fresh send carries the same device UUID again.
        assertTrue(((Intent) send().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(uuid));
        assertNull(intent.getComponent());

        // Earlier packages stay installed, so each assertion shows the newly added package's
        // compose activity taking precedence over those already present.
        install("com.microsoft.office.outlook");
        assertEquals("com.microsoft.office.outlook.compose.ComposeLauncherActivity", send().getComponent().getClassName());
        install("com.yahoo.mobile.client.android.mail");
        assertEquals("com.yahoo.mail.ui.activities.ComposeActivity", send().getComponent().getClassName());
        install("com.google.android.gm");
        assertEquals("com.google.android.gm.ComposeActivityGmailExternal", send().getComponent().getClassName());
    }
}
