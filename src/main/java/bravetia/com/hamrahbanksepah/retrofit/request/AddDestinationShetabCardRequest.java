package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

/**
 * Request body for saving a destination card. Card numbers are Longs, so leading zeros in typed
 * digits are not kept.
 */
public final class AddDestinationShetabCardRequest {

    private String description;
    private Long destinationCardNumber;
    private String nickname;
    private Long sourceCardNumber;

    public final String getDescription() {
        return this.description;
    }

    public final Long getDestinationCardNumber() {
        return this.destinationCardNumber;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final Long getSourceCardNumber() {
        return this.sourceCardNumber;
    }

    public final void setDescription(String param) {
        this.description = StringUtil.toEnglishDigits(param);
    }

    /**
     * The card number goes through text and back: 1234567890123456L becomes its decimal string, is
     * sanitized, and StringUtil.parseLongOrZero yields the stored value. A null argument reaches
     * sanitize as "null".
     */
    public final void setDestinationCardNumber(Long str) {
        this.destinationCardNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(str)));
    }

    public final void setNickname(String str) {
        this.nickname = StringUtil.toEnglishDigits(str);
    }

    public final void setSourceCardNumber(Long l) {
        this.sourceCardNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(l)));
    }

}
