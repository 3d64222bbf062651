/*
 * Opens a mail compose screen for feedback, addressed to the given email. The body lists server
 * ID, role ID, role name, and the device name plus UUID. The intent is pointed at the first
 * installed client from a fixed list of four mail apps, checked through ApkInfo; if none is
 * installed, a system chooser is launched instead. The launch uses the context from AppManager
 * with a new-task flag, and any failure is swallowed.
 */
package com.velvonex.sdk.utils;

import android.content.Context;
import android.content.Intent;

import com.velvonex.mvvm.base.AppManager;
import com.velvonex.sdk.common.DeviceInfo;
import com.velvonex.sdk.core.R;

public class EmailUtils {
    /**
     * Each array pairs a mail app's package name at index 0 with its compose activity class at
     * index 1.
     */
    private static final String[] GOOGLE = {"com.google.android.gm","com.google.android.gm.ComposeActivityGmailExternal"};
    private static final String[] YAHOO = {"com.yahoo.mobile.client.android.mail","com.yahoo.mail.ui.activities.ComposeActivity"};
    private static final String[] AOL = {"com.aol.mobile.aolapp","com.aol.mobile.aolapp.mail.ui.compose.ComposeMailShareIntentActivity"};
    private static final String[] OUTLOOK = {"com.microsoft.office.outlook","com.microsoft.office.outlook.compose.ComposeLauncherActivity"};

    public static void sendFeedbackEmail(String email,String serverId,String roleId,String roleName){
        try {
            Context context = AppManager.getIns().getContext();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            // The body is built from labelled lines. Each label comes from a string resource and
            // is followed by its value and a newline; the device line joins the device name and
            // the UUID from DeviceInfo with a dash.
            intent.putExtra(Intent.EXTRA_TEXT, new StringBuffer()
                    .append(context.getResources().getString(R.string.jh_email_server_id))
                    .append(serverId+"\n")
                    .append(context.getResources().getString(R.string.jh_email_role_id))
                    .append(roleId+"\n")
                    .append(context.getResources().getString(R.string.jh_email_role_name))
                    .append(roleName+"\n")
                    .append(context.getResources().getString(R.string.jh_email_device_name))
                    .append(DeviceUtil.getDeviceName()+"-"+ DeviceInfo.getInstance().getDeviceUUID() +"\n")
                    .append(context.getResources().getString(R.string.jh_email_context))
                    .toString());
            // The subject is a formatted string resource filled in with the app name.
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.jh_email_title, ApkInfo.getAppName()));
            // The message/rfc822 type narrows the matching apps to mail handlers.
            intent.setType("message/rfc822");
            // The chooser is built here but used only when no known client was found, leaving the
            // intent without a component.
            Intent chooser = Intent.createChooser(intent, "Choose Email Client");
            setClassName(intent);
            if (intent.getComponent() == null) {
                intent = chooser;
            }
            // Set on whichever intent is launched, so the start works from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置ComponentName以启动特定邮箱
     */
    private static void setClassName(Intent intent){
        // Checked in this order, so the first installed client wins. If none is installed, the
        // intent stays implicit and the caller shows a chooser.
        if(ApkInfo.checkApkExist(GOOGLE[0])){
            intent.setClassName(GOOGLE[0], GOOGLE[1]);
        }else if(ApkInfo.checkApkExist(YAHOO[0])){
            intent.setClassName(YAHOO[0], YAHOO[1]);
        }else if(ApkInfo.checkApkExist(AOL[0])){
            intent.setClassName(AOL[0], AOL[1]);
        }else if(ApkInfo.checkApkExist(OUTLOOK[0])){
            intent.setClassName(OUTLOOK[0], OUTLOOK[1]);
        }
    }
}
