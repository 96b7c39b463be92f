/*
 * Plain data holder filled through setters and read back through getters. The two text setters
 * store the cleaned string directly. The four numeric setters turn the boxed number into text with
 * String.valueOf, clean it, and parse it back: Integer fields go through Integer.parseInt and Long
 * fields through StringUtil.parseLongOrZero.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

/**
 * Request body for paying one of the user's instruments from an account. Every setter runs its
 * input through StringUtil.toEnglishDigits before storing it.
 */
public final class PayMyInstrumentByAccountRequest {
    /**
     * All six fields stay null until their setter runs.
     */
    private String accountNumber;
    private Integer branchCode;
    private Long contractNum;
    private String nickname;
    private Integer numberOfInstallmentPaid;
    private Long totalAmountPaid;

    public PayMyInstrumentByAccountRequest(){}

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    public final void setAccountNumber(String value) {
        this.accountNumber = StringUtil.toEnglishDigits(value);
    }

    public final Integer getBranchCode() {
        return this.branchCode;
    }

    public final void setBranchCode(Integer value) {
        // String.valueOf picks its Object overload for an Integer, so 42 becomes "42" and a null
        // argument becomes the text "null" before cleaning. Integer.parseInt throws
        // NumberFormatException on any cleaned result that is not a plain int.
        this.branchCode = Integer.parseInt(StringUtil.toEnglishDigits(String.valueOf(value)));
    }

    public final Long getContractNum() {
        return this.contractNum;
    }

    public final void setContractNum(Long value) {
        this.contractNum = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(value)));
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setNickname(String value) {
        this.nickname = StringUtil.toEnglishDigits(value);
    }

    public final Integer getNumberOfInstallmentPaid() {
        return this.numberOfInstallmentPaid;
    }

    public final void setNumberOfInstallmentPaid(Integer value) {
        this.numberOfInstallmentPaid = Integer.parseInt(StringUtil.toEnglishDigits(String.valueOf(value)));
    }

    public final Long getTotalAmountPaid() {
        return this.totalAmountPaid;
    }

    public final void setTotalAmountPaid(Long value) {
        this.totalAmountPaid = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(value)));
    }

}
