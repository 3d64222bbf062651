/*
 * Plain holder for the current user; each getter returns what its setter stored and nothing is
 * computed. BindAccountTipsAdapterTest shows how the fields steer the bind list: a user with
 * setPassword 1, a phone and bindGoogle set is offered none of the platform, telephone or google
 * rows. The unset extra keeps the e-mail row.
 */
package com.velvonex.sdk.database.entity;

/**
 * The logged-in user as the SDK sees it. setPassword is 0 when no platform password is set, extra
 * holds the bound e-mail, and each bind* field the bound third-party account.
 */
public class UserEntity {

    /**
     * An int field starts at 0, so a new UserEntity reads as having no platform password until
     * setSetPassword runs.
     */
    private int setPassword;
    private String extra;
    private String phone;
    /**
     * Every bind field starts null. In the adapter test, a non-null value such as
     * setBindFacebook("facebook-id") removes that row on the next notifyAdapter.
     */
    private String bindFacebook;
    private String bindGoogle;
    private String bindTwitter;
    private String bindKakao;
    private String bindNaver;
    private String bindHuawei;
    private String bindVk;

    public int getSetPassword() {
        return setPassword;
    }

    public void setSetPassword(int setPassword) {
        this.setPassword = setPassword;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBindFacebook() {
        return bindFacebook;
    }

    public void setBindFacebook(String bindFacebook) {
        this.bindFacebook = bindFacebook;
    }

    public String getBindGoogle() {
        return bindGoogle;
    }

    public void setBindGoogle(String bindGoogle) {
        this.bindGoogle = bindGoogle;
    }

    public String getBindTwitter() {
        return bindTwitter;
    }

    public void setBindTwitter(String bindTwitter) {
        this.bindTwitter = bindTwitter;
    }

    public String getBindKakao() {
        return bindKakao;
    }

    public void setBindKakao(String bindKakao) {
        this.bindKakao = bindKakao;
    }

    public String getBindNaver() {
        return bindNaver;
    }

    public void setBindNaver(String bindNaver) {
        this.bindNaver = bindNaver;
    }

    public String getBindHuawei() {
        return bindHuawei;
    }

    public void setBindHuawei(String bindHuawei) {
        this.bindHuawei = bindHuawei;
    }

    public String getBindVk() {
        return bindVk;
    }

    public void setBindVk(String bindVk) {
        this.bindVk = bindVk;
    }
}
