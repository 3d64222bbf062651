/*
 * One bind-list row: resource ids for its title and unbound icon, a numeric bindType, and a login
 * type set afterwards for third-party rows.
 */
package com.velvonex.sdk.entity;

import com.velvonex.mvvm.base.AppManager;
import com.velvonex.sdk.login.ThirdLoginType;

/**
 * One bind option: its title string, unbound icon and bind type, and for third-party options the
 * login type.
 */
public class BindBean {

    private final int titleRes;
    private final int unBindBitmap;
    private final int bindType;
    /**
     * Left null unless setThirdLoginType runs, which is why the adapter test's e-mail row reports
     * null.
     */
    private ThirdLoginType thirdLoginType;

    public BindBean(int titleRes, int unBindBitmap, int bindType) {
        this.titleRes = titleRes;
        this.unBindBitmap = unBindBitmap;
        this.bindType = bindType;
    }

    public String getTitleStr() {
        // Looks the string up on every call through AppManager's context, so it throws if
        // AppManager.init has not run.
        return AppManager.getIns().getContext().getString(titleRes);
    }

    public int getUnBindBitmap() {
        return unBindBitmap;
    }

    public int getBindType() {
        return bindType;
    }

    public ThirdLoginType getThirdLoginType() {
        return thirdLoginType;
    }

    public void setThirdLoginType(ThirdLoginType thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }
}
