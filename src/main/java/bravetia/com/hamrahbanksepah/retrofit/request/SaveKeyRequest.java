/*
 * Gathers seven text values describing the client and device, including identifiers, a push token
 * and a secret key, so they can be sent together as one request body. The object is filled field
 * by field after the no-argument constructor. No setter depends on another, so they may be called
 * in any order.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

/**
 * Body for saving the client key along with device details. Each field is set on its own. Every
 * setter stores the StringUtil.toEnglishDigits result, so the getters return the cleaned form rather than
 * the caller's input.
 */
public final class SaveKeyRequest {
    private String cId;
    private String clientVersion;
    private String deviceModel;
    private String osVersion;
    private String pushToken;
    /**
     * The secret key passes through the same cleaning as the device fields, so a key containing
     * digits is sent in its cleaned form.
     */
    private String secretKey;
    private String udId;

    /**
     * Leaves every field null; a getter called before its setter returns null.
     */
    public SaveKeyRequest(){}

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

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final void setOsVersion(String value) {
        this.osVersion = StringUtil.toEnglishDigits(value);
    }

    public final String getPushToken() {
        return this.pushToken;
    }

    public final void setPushToken(String value) {
        this.pushToken = StringUtil.toEnglishDigits(value);
    }

    public final String getSecretKey() {
        return this.secretKey;
    }

    public final void setSecretKey(String value) {
        this.secretKey = StringUtil.toEnglishDigits(value);
    }

    public final String getUdId() {
        return this.udId;
    }

    public final void setUdId(String value) {
        this.udId = StringUtil.toEnglishDigits(value);
    }
}
