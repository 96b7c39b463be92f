/*
 * Holds a theme choice, tied to a nickname and the device details, as one request body. The object
 * is built empty and filled by seven independent setters. Each field stays null until its setter
 * runs, and the getters return the stored, cleaned value.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

/**
 * Theme change request. It carries the same device fields as SaveKeyRequest plus a nickname and a
 * theme. All setters store the StringUtil.toEnglishDigits result.
 */
public final class SetThemeRequest {
    private String cId;
    private String clientVersion;
    private String deviceModel;
    private String nickname;
    private String osVersion;
    private String theme;
    private String udId;

    public SetThemeRequest(){}

    public final String getCId() {
        return this.cId;
    }

    public final void setCId(String value) {
        this.cId = StringUtil.toEnglishDigits(value);
    }

    public final String getClientVersion() {
        return this.clientVersion;
    }

    public final void setClientVersion(String value) {
        this.clientVersion = StringUtil.toEnglishDigits(value);
    }

    public final String getDeviceModel() {
        return this.deviceModel;
    }

    public final void setDeviceModel(String value) {
        this.deviceModel = StringUtil.toEnglishDigits(value);
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setNickname(String value) {
        // The nickname is cleaned the same way as in the payment and transfer requests, so equal
        // inputs give equal nicknames across them.
        this.nickname = StringUtil.toEnglishDigits(value);
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final void setOsVersion(String value) {
        this.osVersion = StringUtil.toEnglishDigits(value);
    }

    public final String getTheme() {
        return this.theme;
    }

    public final void setTheme(String value) {
        // The theme value is free text here; no check limits it to a known set of themes before it
        // is stored.
        this.theme = StringUtil.toEnglishDigits(value);
    }

    public final String getUdId() {
        return this.udId;
    }

    public final void setUdId(String value) {
        this.udId = StringUtil.toEnglishDigits(value);
    }

}
