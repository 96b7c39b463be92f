/*
 * Collects the fields of a Satna transfer: source account data, destination identity and address
 * fields, the amount and confirmation data. Callers build it empty and call setters one by one. No
 * method requires every field to be set, so a field that is never set stays null. Ten fields are
 * text and six are Long, and the two kinds follow different cleaning paths in their setters.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

/**
 * Body for a Satna transfer. String fields are stored after StringUtil.toEnglishDigits. Long fields are
 * turned into text, cleaned, and parsed back with StringUtil.parseLongOrZero.
 */
public final class SatnaMoneyTransferRequest {
    private String confirmPassword;
    private String confirmType;
    private String destinationAddress;
    /**
     * Long fields hold whole numbers, so a code with leading zeros keeps none of them here; for
     * example, a postal code typed as 0123 arrives as 123.
     */
    private Long destinationBranchCode;
    private String destinationFirstName;
    private String destinationIbanAccountNumber;
    private String destinationLastName;
    private Long destinationNationalCode;
    private Long destinationPhoneNumber;
    private Long destinationPostalCode;
    private String nickname;
    private String optionalDescription;
    private Long sourceAccountNumber;
    private String sourceAccountType;
    private String specialNumber;
    private Long transactionAmount;

    public SatnaMoneyTransferRequest(){}

    public final String getConfirmPassword() {
        return this.confirmPassword;
    }

    public final void setConfirmPassword(String value) {
        // Stored after the same cleaning as the free-text fields, so getConfirmPassword returns
        // the cleaned value, not the raw input.
        this.confirmPassword = StringUtil.toEnglishDigits(value);
    }

    public final String getConfirmType() {
        return this.confirmType;
    }

    public final void setConfirmType(String value) {
        this.confirmType = StringUtil.toEnglishDigits(value);
    }

    public final String getDestinationAddress() {
        return this.destinationAddress;
    }

    public final void setDestinationAddress(String value) {
        this.destinationAddress = StringUtil.toEnglishDigits(value);
    }

    public final Long getDestinationBranchCode() {
        return this.destinationBranchCode;
    }

    public final void setDestinationBranchCode(Long value) {
        // Trace for 12L: String.valueOf selects its Object overload and gives "12", which is
        // cleaned and handed to StringUtil.parseLongOrZero to become the stored Long. A null
        // argument is turned into the text "null" rather than passed on as null, so what gets
        // stored then depends on parseLongOrZero.
        this.destinationBranchCode = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(value)));
    }

    public final String getDestinationFirstName() {
        return this.destinationFirstName;
    }

    public final void setDestinationFirstName(String value) {
        this.destinationFirstName = StringUtil.toEnglishDigits(value);
    }

    public final String getDestinationIbanAccountNumber() {
        return this.destinationIbanAccountNumber;
    }

    public final void setDestinationIbanAccountNumber(String value) {
        // Kept as a String, unlike sourceAccountNumber, so its length is not bounded by the Long
        // range.
        this.destinationIbanAccountNumber = StringUtil.toEnglishDigits(value);
    }

    public final String getDestinationLastName() {
        return this.destinationLastName;
    }

    public final void setDestinationLastName(String value) {
        this.destinationLastName = StringUtil.toEnglishDigits(value);
    }

    public final Long getDestinationNationalCode() {
        return this.destinationNationalCode;
    }

    public final void setDestinationNationalCode(Long value) {
        this.destinationNationalCode = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(value)));
    }

    public final Long getDestinationPhoneNumber() {
        return this.destinationPhoneNumber;
    }

    public final void setDestinationPhoneNumber(Long value) {
        this.destinationPhoneNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(value)));
    }

    public final Long getDestinationPostalCode() {
        return this.destinationPostalCode;
    }

    public final void setDestinationPostalCode(Long value) {
        this.destinationPostalCode = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(value)));
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setNickname(String value) {
        this.nickname = StringUtil.toEnglishDigits(value);
    }

    public final String getOptionalDescription() {
        return this.optionalDescription;
    }

    public final void setOptionalDescription(String value) {
        // The setter cleans the description the same way whatever the input, and a description
        // that is never set stays null.
        this.optionalDescription = StringUtil.toEnglishDigits(value);
    }

    public final Long getSourceAccountNumber() {
        return this.sourceAccountNumber;
    }

    public final void setSourceAccountNumber(Long value) {
        this.sourceAccountNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(value)));
    }

    public final String getSourceAccountType() {
        return this.sourceAccountType;
    }

    public final void setSourceAccountType(String value) {
        this.sourceAccountType = StringUtil.toEnglishDigits(value);
    }

    public final String getSpecialNumber() {
        return this.specialNumber;
    }

    public final void setSpecialNumber(String value) {
        this.specialNumber = StringUtil.toEnglishDigits(value);
    }

    public final Long getTransactionAmount() {
        return this.transactionAmount;
    }

    public final void setTransactionAmount(Long value) {
        // The amount takes the same text round trip as the other Long fields, so the getter
        // returns the parsed result, not the caller's object.
        this.transactionAmount = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(value)));
    }
}
