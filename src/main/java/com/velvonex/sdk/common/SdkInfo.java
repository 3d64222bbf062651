/*
 * Keeps the host's branding in one shared instance. A setter changes what later getter calls
 * return, so the host sets these before SDK screens read them, as SdkExample does before building
 * its views.
 */
package com.velvonex.sdk.common;

/**
 * The host app's SDK settings. Colours are "#RRGGBB"; the defaults let an unconfigured SDK draw.
 */
public class SdkInfo {

    private static final SdkInfo INSTANCE = new SdkInfo();

    /**
     * Starts null, meaning no remote logo; VelvoNexImageViewTest sets it back to null between
     * tests.
     */
    private String logoUrl;
    private String mainColor = "#3F51B5";
    private String mainPressColor = "#303F9F";
    private String secondaryColor = "#666666";

    public static SdkInfo get() {
        return INSTANCE;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getMainColor() {
        return mainColor;
    }

    public void setMainColor(String mainColor) {
        this.mainColor = mainColor;
    }

    public String getMainPressColor() {
        return mainPressColor;
    }

    public void setMainPressColor(String mainPressColor) {
        this.mainPressColor = mainPressColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }
}
