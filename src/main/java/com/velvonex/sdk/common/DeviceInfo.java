/*
 * Issues one identifier per install and keeps it through SPUtil under the device_uuid key.
 */
package com.velvonex.sdk.common;

import android.text.TextUtils;

import com.velvonex.sdk.utils.SPUtil;

import java.util.UUID;

public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private static final String DEVICE_UUID = "device_uuid";

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /**
     * A random UUID made on first use and kept in SPUtil, so it stays the same across restarts.
     */
    public String getDeviceUUID() {
        String uuid = SPUtil.getString(DEVICE_UUID);
        // TextUtils.isEmpty treats a missing value (null) and an empty string alike, so either one
        // leads to a fresh UUID being stored.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPUtil.putString(DEVICE_UUID, uuid);
        }
        return uuid;
    }
}
