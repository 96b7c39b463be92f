/*
 * Bundles a mobile number with client and device details into one activation confirmation body.
 * Instances start empty and are filled by independent setters, so any field that is not set stays
 * null in the body.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

/**
 * Activation confirmation body carrying the mobile number and the same device fields as
 * SaveKeyRequest. Every setter stores the StringUtil.toEnglishDigits result, so the getters return cleaned
 * values.
 */
public final class SendConfirmActivation {
    private String cId;
    private String clientVersion;
    private String deviceModel;
    /**
     * Kept as a String, so the number is never parsed and no numeric range applies.
     */
    private String mobile;
    private String osVersion;
    private String udId;

    /**
     * No-argument constructor; all six fields start as null.
     */
    public SendConfirmActivation() {
    }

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

    public final String getMobile() {
        return this.mobile;
    }

    public final void setMobile(String value) {
        this.mobile = StringUtil.toEnglishDigits(value);
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final void setOsVersion(String value) {
        this.osVersion = StringUtil.toEnglishDigits(value);
    }

    public final String getUdId() {
        return this.udId;
    }

    public final void setUdId(String value) {
        // udId is set independently of cId, so a body can carry one without the other.
        this.udId = StringUtil.toEnglishDigits(value);
    }

}
