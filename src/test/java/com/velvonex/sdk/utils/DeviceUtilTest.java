/*
 * Checks DeviceUtil's readings of network, device description, capacity and features against
 * states set through Robolectric shadows. setUp first initialises AppManager with the test
 * application, since DeviceUtil's methods take no context. Where the real host decides the answer,
 * as with network interfaces, /proc/meminfo and su paths, the expected value is worked out from
 * the host rather than fixed.
 */
package com.velvonex.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.velvonex.mvvm.base.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppManager.getIns().init(app);
    }

    /**
     * Makes a NetworkInfo of the given type whose detailed state matches the coarse one, with
     * subtype 0 and marked available.
     */
    private static NetworkInfo network(int type, NetworkInfo.State state) {
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        return ShadowNetworkInfo.newInstance(detailed, type, 0, true, state);
    }

    /**
     * Registers an installed package whose non-localised label is returned by label lookups; used
     * for the default input method and browser cases.
     */
    private void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void networkState() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the state is 0.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, DeviceUtil.getNetworkState());
        // An active mobile connection with Wi-Fi disconnected gives 1.
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        assertEquals(1, DeviceUtil.getNetworkState());
        // Wi-Fi connected, set both as the active network and as the TYPE_WIFI entry, gives 2.
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        assertEquals(2, DeviceUtil.getNetworkState());

        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // SSID and BSSID come back as set.
        shadowOf(info).setSSID("home");
        shadowOf(info).setBSSID("12:34:56:78:9a:bc");
        shadowOf(wifiManager).setConnectionInfo(info);
        assertEquals("home", DeviceUtil.getWifiName());
        assertEquals("12:34:56:78:9a:bc", DeviceUtil.getBssid());
        // The placeholder SSID that Android reports when none is known reads as empty.
        shadowOf(info).setSSID("<unknown ssid>");
        assertEquals("", DeviceUtil.getWifiName());

        // Gathers every address on interfaces that are up and not loopback. IPv6 ones lose their
        // %scope suffix and are upper-cased, the form DeviceUtil's answer is compared in.
        Set<String> ipv4 = new HashSet<>();
        Set<String> ipv6 = new HashSet<>();
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (ni.isUp() && !ni.isLoopback()) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    String host = address.getHostAddress();
                    if (host.contains(":")) {
                        ipv6.add(host.replaceAll("%.*", "").toUpperCase());
                    } else {
                        ipv4.add(host);
                    }
                }
            }
        }
        // Each check passes on a host without that address family; otherwise DeviceUtil's answer
        // must be one of the host's addresses.
        assertTrue(ipv4.isEmpty() || ipv4.contains(DeviceUtil.getIPAddress(true)));
        assertTrue(ipv6.isEmpty() || ipv6.contains(DeviceUtil.getIPAddress(false)));

        // The SIM operator string comes back unchanged.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("310260");
        assertEquals("310260", DeviceUtil.getSimCarrierIdName());
    }

    @Test
    public void deviceDescription() {
        // A device answers Settings.System's android_id from Settings.Secure; Robolectric keeps the two apart.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", DeviceUtil.getAndroidId());

        // The manufacturer is capitalised and put before a model that does not start with it. A
        // model that already starts with it is returned alone, capitalised.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G991B");
        assertEquals("Samsung SM-G991B", DeviceUtil.getDeviceName());
        ShadowBuild.setManufacturer("motorola");
        ShadowBuild.setModel("motorola edge");
        assertEquals("Motorola edge", DeviceUtil.getDeviceName());
        // capitalize maps null to an empty string and leaves an already capitalised word as it is.
        assertEquals("", DeviceUtil.capitalize(null));
        assertEquals("Pixel", DeviceUtil.capitalize("Pixel"));

        ShadowBuild.setFingerprint("acme/x1/x1:15/AP3A/1:user/release-keys");
        ShadowBuild.setId("AP3A");
        ShadowBuild.setProduct("x1_prod");
        ShadowBuild.setDevice("x1");
        ShadowBuild.setRadioVersion("radio-1.0");
        ReflectionHelpers.setStaticField(Build.class, "BOARD", "x1_board");
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "AP3A.240905");
        // Each of these getters returns its Build field unchanged.
        assertEquals("acme/x1/x1:15/AP3A/1:user/release-keys", DeviceUtil.getFinger());
        assertEquals("AP3A", DeviceUtil.getBuildId());
        assertEquals("x1_prod", DeviceUtil.getProduct());
        assertEquals("x1", DeviceUtil.getDevice());
        assertEquals("radio-1.0", DeviceUtil.getRadio());
        assertEquals("x1_board", DeviceUtil.getBoard());
        assertEquals("AP3A.240905", DeviceUtil.getDisplay());

        // isHuawei is false for the first brand and true for the second, upper-cased one.
        ShadowBuild.setBrand("samsung");
        assertFalse(DeviceUtil.isHuawei());
        ShadowBuild.setBrand("HUAWEI");
        assertTrue(DeviceUtil.isHuawei());

        // On this host only the Linux paths in the list can hold su.
        boolean su = new File("/usr/bin/su").exists() || new File("/sbin/su").exists();
        assertEquals(su, DeviceUtil.isDeviceRooted());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void deviceCapacity() throws Exception {
        // xhdpi is density 2, so 360 by 640 dp gives 720 by 1280 pixels.
        assertEquals(720, DeviceUtil.getScreenWidth());
        assertEquals(1280, DeviceUtil.getScreenHeight());

        String memTotal;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first line of /proc/meminfo is MemTotal in kB. Keeping its digits and dividing
            // by 1024 with rounding gives MB; for example, 16,384,000 kB gives 16000.
            memTotal = reader.readLine().replaceAll("[^0-9]", "");
        }
        assertEquals(Math.round(Long.parseLong(memTotal) / 1024d), DeviceUtil.getTotalMemory());

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = 2147483648L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // 2,147,483,648 bytes divided by 1,048,576 is 2048 MB.
        assertEquals(2048, DeviceUtil.getAvailMemory());

        // The arguments are block count, free blocks and available blocks, at ShadowStatFs's
        // 4096-byte block size. Total: 1,000,000 × 4096 = 4,096,000,000 bytes, or 3906.25 MB, so
        // 3906. Available: 250,000 × 4096 = 1,024,000,000 bytes, or 976.5625 MB, so 977, which
        // shows rounding to nearest rather than truncation.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 250_000);
        assertEquals(3906, DeviceUtil.getTotalInternalMemory());
        assertEquals(977, DeviceUtil.getAvailableInternalMemory());
    }

    @Test
    public void deviceFeaturesAndDefaultApps() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Each sensor check is false until a sensor of that type is added to the SensorManager.
        assertFalse(DeviceUtil.isSupportMagnetic());
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        assertTrue(DeviceUtil.isSupportMagnetic());
        assertFalse(DeviceUtil.isSupportGyroscope());
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        assertTrue(DeviceUtil.isSupportGyroscope());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, false);
        // Microphone support follows the package manager's system feature flag both ways.
        assertFalse(DeviceUtil.isSupportMicrophone());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        assertTrue(DeviceUtil.isSupportMicrophone());

        // With no default input method set, the result is empty. After a component of the
        // installed package is named, that package's label comes back, so the part before the
        // slash is what gets looked up.
        assertEquals("", DeviceUtil.getDefaultInputMethod());
        installApp("com.example.ime", "Example Keyboard");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.ime/.Svc");
        assertEquals("Example Keyboard", DeviceUtil.getDefaultInputMethod());

        // The browser result is likewise empty until an activity of an installed package handles
        // http views with DEFAULT and BROWSABLE; then that package's label comes back.
        assertEquals("", DeviceUtil.getDefaultBrowser());
        installApp("com.example.browser", "Example Browser");
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        assertEquals("Example Browser", DeviceUtil.getDefaultBrowser());
    }
}
