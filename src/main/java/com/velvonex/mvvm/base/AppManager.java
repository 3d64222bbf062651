/*
 * getContext() returns null until init runs, so init must come first. init keeps the application
 * context, not the Activity that SdkExample passes in, and a null argument throws.
 */
package com.velvonex.mvvm.base;

import android.content.Context;

/**
 * Holds the host app's context for the SDK. The app hands it in once at start with init().
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private Context mContext;

    public static AppManager getIns() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }
}
