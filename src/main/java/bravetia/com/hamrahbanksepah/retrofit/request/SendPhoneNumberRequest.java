package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

/**
 * Sends the mobile number with the device udId. Both are stored after StringUtil.toEnglishDigits.
 */
public final class SendPhoneNumberRequest {
    private String mobile;
    private String udId;

    public SendPhoneNumberRequest(){}

    public final String getMobile() {
        return this.mobile;
    }

    public final void setMobile(String value) {
        this.mobile = StringUtil.toEnglishDigits(value);
    }

    public final String getUdId() {
        return this.udId;
    }

    public final void setUdId(String value) {
        this.udId = StringUtil.toEnglishDigits(value);
    }

}
