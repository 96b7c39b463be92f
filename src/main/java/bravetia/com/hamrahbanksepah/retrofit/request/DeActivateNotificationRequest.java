/*
 * Carries device, push and credential details for turning notifications off. Each of the nine
 * setters stores its argument only after StringUtil.toEnglishDigits, and each getter returns the
 * stored field unchanged, so values are processed once, on write. Compared with the activation
 * request, this class adds confirmType, password and phoneNumber and has no cId. The setters are
 * independent and may run in any order.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class DeActivateNotificationRequest {

    private String clientVersion;
    private String confirmType;
    private String deviceModel;
    private String nickname;
    private String osVersion;
    private String password;
    /**
     * phoneNumber is a String, so after processing it is stored as text and never parsed into a
     * number.
     */
    private String phoneNumber;
    private String pushToken;
    private String udId;

    public final String getClientVersion() {
        return this.clientVersion;
    }

    public final String getConfirmType() {
        return this.confirmType;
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

    public final String getPassword() {
        return this.password;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * pushToken and udId are returned exactly as stored; neither getter processes them again.
     */
    public final String getPushToken() {
        return this.pushToken;
    }

    public final String getUdId() {
        return this.udId;
    }

    public final void setClientVersion(String param) {
        this.clientVersion = StringUtil.toEnglishDigits(param);
    }

    public final void setConfirmType(String param) {
        this.confirmType = StringUtil.toEnglishDigits(param);
    }


    public final void setDeviceModel(String param) {
        this.deviceModel = StringUtil.toEnglishDigits(param);
    }

    public final void setNickname(String param) {
        this.nickname = StringUtil.toEnglishDigits(param);
    }


    public final void setOsVersion(String param) {
        this.osVersion = StringUtil.toEnglishDigits(param);
    }

    /**
     * The password is stored only after it passes through StringUtil.toEnglishDigits.
     */
    public final void setPassword(String param) {
        this.password = StringUtil.toEnglishDigits(param);
    }


    public final void setPhoneNumber(String param) {
        this.phoneNumber = StringUtil.toEnglishDigits(param);
    }

    public final void setPushToken(String param) {
        this.pushToken = StringUtil.toEnglishDigits(param);
    }

    public final void setUdId(String param) {
        this.udId = StringUtil.toEnglishDigits(param);
    }
}
