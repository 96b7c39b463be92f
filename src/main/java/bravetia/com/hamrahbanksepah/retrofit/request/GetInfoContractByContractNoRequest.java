/*
 * Carries contract lookup fields: account number and nickname as text, and branch code, contract
 * number, paid installment count and total paid amount as Integer. Each Integer setter prints its
 * argument, passes the text through StringUtil.toEnglishDigits and parses it back with
 * Integer.parseInt. Only values that survive that round trip get stored.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class GetInfoContractByContractNoRequest {
   private String accountNumber;
   private Integer branchCode;
   private Integer contractNum;
   private String nickname;
   private Integer numberOfInstallmentPaid;
   /**
    * Held as Integer, so the total paid is bounded by Integer.MAX_VALUE, 2147483647.
    */
   private Integer totalAmountPaid;

   public final String getAccountNumber() {
      return this.accountNumber;
   }

   public final Integer getBranchCode() {
      return this.branchCode;
   }

   public final Integer getContractNum() {
      return this.contractNum;
   }

   public final String getNickname() {
      return this.nickname;
   }

   public final Integer getNumberOfInstallmentPaid() {
      return this.numberOfInstallmentPaid;
   }

   public final Integer getTotalAmountPaid() {
      return this.totalAmountPaid;
   }

   public final void setAccountNumber(String accountNumber) {
      this.accountNumber = StringUtil.toEnglishDigits(accountNumber);
   }

   public final void setBranchCode(Integer branchCode) {
      // For 12 the path is "12", then StringUtil.toEnglishDigits, then Integer.parseInt. A null
      // argument becomes the text "null" first, and any text parseInt rejects throws
      // NumberFormatException to the caller, leaving the field unchanged.
      this.branchCode = Integer.parseInt(StringUtil.toEnglishDigits(String.valueOf(branchCode)));
   }

   public final void setContractNum(Integer contractNum) {
      this.contractNum = Integer.parseInt(StringUtil.toEnglishDigits(String.valueOf(contractNum)));
   }

   public final void setNickname(String nickname) {
      this.nickname = StringUtil.toEnglishDigits(nickname);
   }

   public final void setNumberOfInstallmentPaid(Integer numberOfInstallmentPaid) {
      this.numberOfInstallmentPaid = Integer.parseInt(StringUtil.toEnglishDigits(String.valueOf(numberOfInstallmentPaid)));
   }

   public final void setTotalAmountPaid(Integer totalAmountPaid) {
      this.totalAmountPaid = Integer.parseInt(StringUtil.toEnglishDigits(String.valueOf(totalAmountPaid)));
   }
}
