/*
 * Describes the client for an update check: its version, device model, OS type and OS version.
 * Each is stored as the toEnglishDigits result of the setter's argument and returned as is by the
 * getters.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class CheckUpdateRequest {

    private String clientVersion;
    private String deviceModel;
    private String osType;
    private String osVersion;

    public final String getClientVersion() {
        return this.clientVersion;
    }

    public final String getDeviceModel() {
        return this.deviceModel;
    }

    public final String getOsType() {
        return this.osType;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    /**
     * The version stays a String after processing; nothing here splits or parses it.
     */
    public final void setClientVersion(String clientVersion) {
        this.clientVersion = StringUtil.toEnglishDigits(clientVersion);
    }

    public final void setDeviceModel(String deviceModel) {
        this.deviceModel = StringUtil.toEnglishDigits(deviceModel);
    }

    public final void setOsType(String osType) {
        this.osType = StringUtil.toEnglishDigits(osType);
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = StringUtil.toEnglishDigits(osVersion);
    }

}
