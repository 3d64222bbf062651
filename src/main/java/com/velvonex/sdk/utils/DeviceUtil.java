/*
 * Static helpers that read facts about the device: its network, screen, memory, storage, sensors
 * and installed apps. Each returns a plain string, number or flag. Every method that needs a
 * Context fetches it afresh from the AppManager singleton, so that singleton must already hold a
 * context; the class itself keeps no state, and its methods can be called in any order. Several
 * methods catch exceptions and fall back to an empty string, 0 or 1, while others let failures
 * reach the caller. Memory and storage figures are converted from bytes or kB by dividing by 1024
 * and rounding.
 */
package com.velvonex.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.velvonex.mvvm.base.AppManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

public class DeviceUtil {
    /**
     * 获取Android_ID
     *
     * @return Android_ID
     */
    public static String getAndroidId() {
        // Reads the ID through the System settings accessor using the Secure key name. The
        // resolver comes from the context held by AppManager, so that context must be set before
        // any call.
        return Settings.System.getString(AppManager.getIns().getContext().getContentResolver()
                , Settings.Secure.ANDROID_ID);
    }

    /**
     * 0: no usable network, 1: connected but not via WiFi, 2: WiFi connected or connecting
     */
    public static int getNetworkState() {
        // Any exception while querying connectivity falls through to the catch, which logs it and
        // reports 1, the same value as a non-WiFi connection.
        try {
            ConnectivityManager connManager = (ConnectivityManager) AppManager.getIns().getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager == null) {
                return 0;
            }
            NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
            // An active network that reports itself unavailable counts as no network, so WiFi is
            // only checked after this test passes.
            if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
                return 0;
            }
            NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                NetworkInfo.State state = wifiInfo.getState();
                if (state != null) {
                    // CONNECTING counts as WiFi as well, so 2 can be returned before the link is
                    // fully up.
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return 2;
                    }
                }
            }
            // Reached when a usable network exists but the WiFi entry is missing or in any other
            // state, for example while on mobile data.
            return 1;
        } catch (Exception e) {
            Log.e("getNetworkState error:" + e);
        }
        return 1;
    }

    /**
     * Get the wifi name.
     *
     * @return WiFi
     */
    public static String getWifiName() {
        try {
            WifiManager wifiManager = (WifiManager) AppManager.getIns().getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // A null manager from getSystemService throws here and ends in the catch, which
            // returns an empty string.
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                String ssid = info.getSSID();
                if (TextUtils.isEmpty(ssid)) {
                    return "";
                }
                // The platform reports SSIDs wrapped in double quotes, so the first and last
                // characters are dropped: HomeNet in quotes becomes HomeNet. The test only asks
                // whether any quote is present.
                if (ssid.contains("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                // This placeholder is what the platform gives when the SSID cannot be read, so it
                // maps to the same empty result as having no connection.
                if (ssid.equals("<unknown ssid>")) {
                    return "";
                }
                return ssid;
            } else {
                return "";
            }
        } catch (Exception e) {
            Log.e("getWifiName error:" + e);
        }
        return "";
    }

    public static int getScreenWidth() {
        try {
            WindowManager windowManager = (WindowManager) AppManager.getIns().getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics measures the full display including system bars, so the width can
            // exceed the app's usable area; if anything throws, 0 is returned.
            display.getRealMetrics(metrics);
            return metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getScreenHeight() {
        try {
            WindowManager windowManager = (WindowManager) AppManager.getIns().getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            // Uses the same real-metrics reading as getScreenWidth but returns heightPixels, or 0
            // if the lookup throws.
            display.getRealMetrics(metrics);
            return metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isDeviceRooted() {
        String[] paths = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/",
                "/data/local/", "/system/sbin/", "/usr/bin/", "/vendor/bin/"};
        // Looks for a file named su in each listed directory and stops at the first hit; only
        // existence is tested, not whether the file can run.
        for (String path : paths) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取设备名字（厂商 + 型号）
     *
     * @return 设备名字（厂商 + 型号）
     */
    public static String getDeviceName() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // The prefix test is case-sensitive. Manufacturer xyz with model XYZ 5 does not match
            // and gives Xyz XYZ 5, while model xyz 5 matches and gives Xyz 5.
            if (model.startsWith(manufacturer)) {
                return capitalize(model);
            } else {
                return capitalize(manufacturer) + " " + model;
            }
        } catch (Exception e) {
            Log.e("getDeviceName: " + e);
        }
        return "";
    }

    /**
     * 首字母大写
     */
    public static String capitalize(String s) {
        // Null and empty input both give an empty string; otherwise only the first character
        // changes and the rest is kept as is.
        if (s == null || s.length() == 0)
            return "";
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    /**
     * 获取移动设备本地IP
     *
     * @param useIPv4 是否用IPv4
     * @return IP
     */
    public static String getIPAddress(final boolean useIPv4) {
        String address = "";
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            // addFirst reverses the enumeration order, so addresses from interfaces listed later
            // are examined first.
            LinkedList<InetAddress> adds = new LinkedList<>();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                // Interfaces that are down or loopback contribute no addresses.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    adds.addFirst(addresses.nextElement());
                }
            }
            // Without a match the last non-loopback address seen is returned
            for (InetAddress add : adds) {
                if (!add.isLoopbackAddress()) {
                    address = add.getHostAddress();
                    // Only IPv6 text contains a colon, so its absence marks an IPv4 address.
                    boolean isIPv4 = address.indexOf(':') < 0;
                    // The first address of the asked family is returned.
                    if (useIPv4) {
                        if (isIPv4) {
                            return address;
                        }
                    } else {
                        if (!isIPv4) {
                            // The zone suffix after % is cut and the rest is upper-cased:
                            // fe80::1%wlan0 becomes FE80::1.
                            int index = address.indexOf('%');
                            return index < 0 ? address.toUpperCase() : address.substring(0, index).toUpperCase();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("getIPAddress: " + e);
        }
        return address;
    }

    public static String getSimCarrierIdName() {
        TelephonyManager tm = (TelephonyManager) AppManager.getIns().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the numeric MCC+MNC of the SIM, not a carrier name. Nothing is
        // caught here, so a failure reaches the caller.
        return tm.getSimOperator();
    }

    /* 获取MAC */
    public static String getBssid() {
        WifiManager wifiManager = (WifiManager) AppManager.getIns().getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // Returns the platform's BSSID value as is; the constant below is used only when there
            // is no connection info object.
            return wifiInfo.getBSSID();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 获取手机内存总量
     */
    public static long getTotalMemory() {
        long initial_memory = 0L;
        File file = new File("/proc/meminfo");
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            // Only the first line of /proc/meminfo is read, which holds the total in kB. A null
            // line throws and leaves the result at 0.
            String firstLine = bufferedReader.readLine();
            char[] chars = firstLine.toCharArray();
            StringBuffer buffer = new StringBuffer();
            // Every digit on the line is kept and everything else is dropped, so MemTotal: 3875644
            // kB yields 3875644.
            for (char c : chars) {
                if (c >= '0' && c <= '9') {
                    buffer.append(c);
                }
            }
            double memory = Long.parseLong(buffer.toString());
            // 大于900时除以1024
            if (memory > 900) {
                // There is only one division: 3875644 becomes about 3784.8 and rounds to 3785.
                // Values of 900 or less are returned unchanged.
                memory = memory / 1024;
            }
            initial_memory = Math.round(memory);
        } catch (Exception e) {
            Log.d("getTotalMemory:" + e.getMessage());
        } finally {
            // The stream is closed here on every path; the readers wrapping it are not closed
            // separately.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
            }
        }
        return initial_memory;
    }


    /**
     * 获取可用内存
     */
    public static long getAvailMemory() {
        ActivityManager activityManager = (ActivityManager) AppManager.getIns().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        // availMem is in bytes. The value is divided by 1024 up to twice, each time only while it
        // is above 900, so 2147483648 becomes 2048 but 800000 stops at about 781. The unit of the
        // result therefore depends on its size.
        double availMemory = info.availMem;
        if (availMemory > 900) {
            availMemory = availMemory / 1024;
        }
        if (availMemory > 900) {
            availMemory = availMemory / 1024;
        }
        return Math.round(availMemory);
    }

    public static long getTotalInternalMemory() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        // Converts the total bytes of the data partition to MiB, so 16000000 blocks of 4096 bytes
        // give 62500. The multiplication is done in long before the double division.
        double ave = (totalBlocks * blockSize) / (1024d * 1024d);
        return Math.round(ave);
    }

    public static long getAvailableInternalMemory() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Counts only the blocks available to apps, then applies the same MiB conversion as the
        // total.
        double ave = (availableBlocks * blockSize) / (1024d * 1024d);
        return Math.round(ave);
    }

    public static String getDefaultInputMethod() {
        String input = "";
        try {
            Context context = AppManager.getIns().getContext();
            // The setting holds a component id of the form package/class; only the package part is
            // used to look up the display label.
            String id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD);
            if (!TextUtils.isEmpty(id)) {
                String packageName = id.split("/")[0];
                PackageManager packageManager = context.getPackageManager();
                // A package that cannot be found throws and is caught, which leaves the empty
                // default.
                input = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName,
                        PackageManager.GET_META_DATA)).toString();
            }
        } catch (Exception e) {
            Log.d("getDefaultInputMethod:" + e.getMessage());
        }
        return input;
    }

    public static String getDefaultBrowser() {
        try {
            Context context = AppManager.getIns().getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // A bare http URI with the BROWSABLE category matches apps that handle web links. The
            // label of the first activity returned is used, and an empty list gives an empty
            // string.
            Uri uri = Uri.parse("http://");
            intent.setDataAndType(uri, null);
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
            if (!list.isEmpty()) {
                PackageManager packageManager = context.getPackageManager();
                return packageManager.getApplicationLabel(packageManager.getApplicationInfo(list.get(0).activityInfo.packageName, PackageManager.GET_META_DATA)).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static boolean isSupportMagnetic() {
        SensorManager sensorManager = (SensorManager) AppManager.getIns().getContext().getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
        // Returns true as soon as at least one magnetic field sensor is listed.
        if (list == null || list.isEmpty()) {
            return false;
        }
        return true;
    }


    public static boolean isSupportGyroscope() {
        SensorManager sensorManager = (SensorManager) AppManager.getIns().getContext().getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE);
        if (list == null || list.isEmpty()) {
            return false;
        }
        return true;
    }

    public static boolean isSupportMicrophone() {
        // Based on the declared system feature, not on whether a microphone can actually be
        // opened.
        return AppManager.getIns().getContext().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }


    public static String getBoard() {
        return Build.BOARD;
    }


    public static String getFinger() {
        return Build.FINGERPRINT;
    }


    public static String getDisplay() {
        return Build.DISPLAY;
    }


    public static String getBuildId() {
        return Build.ID;
    }


    public static String getProduct() {
        return Build.PRODUCT;
    }


    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getRadio() {

        // getRadioVersion can return null when the baseband version is unknown.
        return Build.getRadioVersion();
    }


    public static boolean isHuawei() {
        try {
            // The brand match is case-insensitive; other devices are checked through a vendor
            // build class read by reflection.
            if (Build.BRAND.equalsIgnoreCase("huawei")) {
                return true;
            }
            // If the class or field is absent, the exception is swallowed and the method returns
            // false.
            Class<?> buildExClass = Class.forName("com.huawei.android.os.BuildEx$VERSION");
            Field emuiSdkInt = buildExClass.getDeclaredField("EMUI_SDK_INT");
            // A positive vendor SDK level counts as a match; zero or a negative value does not.
            if ((Integer) emuiSdkInt.get(null) > 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
