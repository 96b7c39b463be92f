/*
 * Collects device and push-registration details for turning notifications on. Each setter stores
 * its argument only after it passes through StringUtil.toEnglishDigits, and each getter returns
 * the stored value as is, so a read never processes it again.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class ActivateNotificationRequest {

    /**
     * The field keeps the odd name cId; its accessors are getCId and setCId, with a capital C.
     */
    private String cId;
    private String clientVersion;
    private String deviceModel;
    private String nickname;
    private String osVersion;
    private String pushToken;
    private String udId;

    public final String getCId() {
        return this.cId;
    }

    public final String getClientVersion() {
        return this.clientVersion;
    }

    public final String getDeviceModel() {
        return this.deviceModel;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final String getPushToken() {
        return this.pushToken;
    }

    public final String getUdId() {
        return this.udId;
    }

    /**
     * The argument is named param here, but the step is the same as in the other setters: the
     * processed text replaces any earlier value.
     */
    public final void setCId(String param) {
        this.cId = StringUtil.toEnglishDigits(param);
    }

    public final void setClientVersion(String str) {
        this.clientVersion = StringUtil.toEnglishDigits(str);
    }

    public final void setDeviceModel(String str) {
        this.deviceModel = StringUtil.toEnglishDigits(str);
    }

    public final void setNickname(String str) {
        this.nickname = StringUtil.toEnglishDigits(str);
    }

    public final void setOsVersion(String str) {
        this.osVersion = StringUtil.toEnglishDigits(str);
    }

    public final void setPushToken(String str) {
        this.pushToken = StringUtil.toEnglishDigits(str);
    }

    public final void setUdId(String str) {
        this.udId = StringUtil.toEnglishDigits(str);
    }
}
