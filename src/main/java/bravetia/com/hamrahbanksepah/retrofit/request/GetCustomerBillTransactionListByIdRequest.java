/*
 * Carries the filters for a bill transaction list looked up by special number: account number,
 * account type, a date range, nickname and the special number itself. Text setters pass their
 * value through StringUtil.toEnglishDigits. The Long setter does the same on printed text and
 * converts back with StringUtil.parseLongOrZero, while the dates are stored as passed.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class GetCustomerBillTransactionListByIdRequest {
   private Long accountNumber;
   private String accountType;
   private Integer dateFrom;
   private Integer dateTo;
   private String nickname;
   private String specialNumber;

   public final Long getAccountNumber() {
      return this.accountNumber;
   }

   public final String getAccountType() {
      return this.accountType;
   }

   public final Integer getDateFrom() {
      return this.dateFrom;
   }

   public final Integer getDateTo() {
      return this.dateTo;
   }

   public final String getNickname() {
      return this.nickname;
   }

   public final String getSpecialNumber() {
      return this.specialNumber;
   }

   public final void setAccountNumber(Long accountNumber) {
      // Same text round trip as the other Long setters: 5678 becomes "5678", is processed, then
      // parsed back into the stored Long.
      this.accountNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(accountNumber)));
   }

   public final void setAccountType(String accountType) {
      this.accountType = StringUtil.toEnglishDigits(accountType);
   }

   public final void setDateFrom(Integer dateFrom) {
      this.dateFrom = dateFrom;
   }

   public final void setDateTo(Integer dateTo) {
      this.dateTo = dateTo;
   }

   public final void setNickname(String nickname) {
      this.nickname = StringUtil.toEnglishDigits(nickname);
   }

   public final void setSpecialNumber(String specialNumber) {
      // Kept as a String rather than a number, so no numeric parse can fail here.
      this.specialNumber = StringUtil.toEnglishDigits(specialNumber);
   }
}
