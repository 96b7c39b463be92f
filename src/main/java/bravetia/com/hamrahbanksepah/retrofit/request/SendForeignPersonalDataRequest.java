package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class SendForeignPersonalDataRequest {
    private String udId;
    private Long universalId;

    public SendForeignPersonalDataRequest(){}

    public final String getUdId() {
        return this.udId;
    }

    public final void setUdId(String value) {
        this.udId = StringUtil.toEnglishDigits(value);
    }

    public final Long getUniversalId() {
        return this.universalId;
    }

    /**
     * Unlike udId, the universal id is stored exactly as given, without StringUtil.toEnglishDigits. A null
     * argument stays null.
     */
    public final void setUniversalId(Long value) {
        this.universalId = value;
    }

}
