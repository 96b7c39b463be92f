/*
 * Holds the fields of a transfer from an account to a card and keeps them in processed form. Each
 * String setter stores the output of StringUtil.toEnglishDigits, and the amount setter also parses
 * that output back to a Long. The getters return the stored fields unchanged, so values are
 * processed once, when set, and not again on each read. No field depends on another, and no setter
 * order is required.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class AccountToSepahCardMoneyTransferRequest {

    private String confirmPassword;
    private String confirmType;
    private String destinationCardNumber;
    private String nickname;
    private String optionalDescription;
    /**
     * The source account number is a String here, unlike the Long in the account-to-account
     * transfer request, so it is only passed through toEnglishDigits and never parsed.
     */
    private String sourceAccountNumber;
    private String sourceAccountType;
    private String specialNumber;
    private Long transactionAmount;


    public final String getConfirmPassword() {
        return this.confirmPassword;
    }

    public final String getConfirmType() {
        return this.confirmType;
    }

    public final String getDestinationCardNumber() {
        return this.destinationCardNumber;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getOptionalDescription() {
        return this.optionalDescription;
    }

    public final String getSourceAccountNumber() {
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

    public final void setDestinationCardNumber(String destinationCardNumber) {
        this.destinationCardNumber = StringUtil.toEnglishDigits(destinationCardNumber);
    }

    public final void setNickname(String nickname) {
        this.nickname = StringUtil.toEnglishDigits(nickname);
    }

    public final void setOptionalDescription(String optionalDescription) {
        this.optionalDescription = StringUtil.toEnglishDigits(optionalDescription);
    }

    public final void setSourceAccountNumber(String sourceAccountNumber) {
        this.sourceAccountNumber = StringUtil.toEnglishDigits(sourceAccountNumber);
    }

    public final void setSourceAccountType(String sourceAccountType) {
        this.sourceAccountType = StringUtil.toEnglishDigits(sourceAccountType);
    }

    public final void setSpecialNumber(String specialNumber) {
        this.specialNumber = StringUtil.toEnglishDigits(specialNumber);
    }

    /**
     * The amount goes to text and back: 500000L becomes "500000", passes through toEnglishDigits,
     * and StringUtil.parseLongOrZero gives the stored Long. String.valueOf turns a null amount
     * into the text "null", which then reaches both calls.
     */
    public final void setTransactionAmount(Long l) {
        this.transactionAmount = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(l)));
    }
}
