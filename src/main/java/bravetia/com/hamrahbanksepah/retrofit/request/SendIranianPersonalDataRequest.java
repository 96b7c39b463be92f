/*
 * Carries a birth date and national code with the device udId. Each is stored as text after
 * StringUtil.toEnglishDigits, and any unset field stays null.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class SendIranianPersonalDataRequest {
    private String birthDate;
    private String nationalCode;
    private String udId;

    public SendIranianPersonalDataRequest() {
    }

    public final String getBirthDate() {
        return this.birthDate;
    }

    /**
     * The birth date stays a String and is never parsed, so its format is whatever the caller
     * passes.
     */
    public final void setBirthDate(String value) {
        this.birthDate = StringUtil.toEnglishDigits(value);
    }

    public final String getNationalCode() {
        return this.nationalCode;
    }

    public final void setNationalCode(String value) {
        this.nationalCode = StringUtil.toEnglishDigits(value);
    }

    public final String getUdId() {
        return this.udId;
    }

    public final void setUdId(String value) {
        this.udId = StringUtil.toEnglishDigits(value);
    }

}
