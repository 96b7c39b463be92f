package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

/**
 * Request body for an account-to-account transfer. Every setter stores the result of
 * StringUtil.toEnglishDigits, never the raw argument, so the getters return only sanitized values.
 */
public final class AccountToSepahAccountMoneyTransferRequest {

    private String confirmPassword;
    private String confirmType;
    private String destinationAccountNumber;
    private String destinationAccountType;
    private String nickname;
    private String optionalDescription;
    /**
     * The source account number is a Long here, while the destination account number stays a
     * String.
     */
    private Long sourceAccountNumber;
    private String sourceAccountType;
    private String specialNumber;
    private Long transactionAmount;

    public final String getConfirmPassword() {
        return this.confirmPassword;
    }

    public final String getConfirmType() {
        return this.confirmType;
    }

    public final String getDestinationAccountNumber() {
        return this.destinationAccountNumber;
    }

    public final String getDestinationAccountType() {
        return this.destinationAccountType;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getOptionalDescription() {
        return this.optionalDescription;
    }

    public final Long getSourceAccountNumber() {
        return this.sourceAccountNumber;
    }

    public final String getSourceAccountType() {
        return this.sourceAccountType;
    }

    public final String getSpecialNumber() {
        return this.specialNumber;
    }

    public final Long getTransactionAmount() {
        return this.transactionAmount;
    }

    public final void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = StringUtil.toEnglishDigits(confirmPassword);
    }

    public final void setConfirmType(String confirmType) {
        this.confirmType = StringUtil.toEnglishDigits(confirmType);
    }

    public final void setDestinationAccountNumber(String destinationAccountNumber) {
        this.destinationAccountNumber = StringUtil.toEnglishDigits(destinationAccountNumber);
    }

    public final void setDestinationAccountType(String destinationAccountType) {
        this.destinationAccountType = StringUtil.toEnglishDigits(destinationAccountType);
    }


    public final void setNickname(String nickname) {
        this.nickname = StringUtil.toEnglishDigits(nickname);
    }

    public final void setOptionalDescription(String optionalDescription) {
        this.optionalDescription = StringUtil.toEnglishDigits(optionalDescription) ;
    }

    /**
     * The Long goes through text and back: 1234567L becomes "1234567", is sanitized, and is parsed
     * again by StringUtil.parseLongOrZero. A null argument reaches sanitize as the text "null", because
     * String.valueOf(Object) renders null that way.
     */
    public final void setSourceAccountNumber(Long l) {
        this.sourceAccountNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(l)));
    }

    public final void setSourceAccountType(String sourceAccountType) {
        this.sourceAccountType = StringUtil.toEnglishDigits(sourceAccountType);
    }

    public final void setSpecialNumber(String specialNumber) {
        this.specialNumber = StringUtil.toEnglishDigits(specialNumber);
    }

    /**
     * The amount takes the same text round trip as setSourceAccountNumber and is stored as
     * whatever StringUtil.parseLongOrZero returns.
     */
    public final void setTransactionAmount(Long l) {
        this.transactionAmount = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(l)));
    }
}
