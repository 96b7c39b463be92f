/*
 * Carries the filters for a bill transaction list looked up by account. Account and card numbers
 * are Long, the date range and count are Integer, and account type and nickname are text. The Long
 * and count setters round-trip their argument through text so it passes
 * StringUtil.toEnglishDigits, while the two date setters store their Integer unchanged.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class GetCustomerBillTransactionListByAccountRequest {
   private Long accountNumber;
   private String accountType;
   private Long cardNumber;
   private Integer dateFrom;
   private Integer dateTo;
   private String nickname;
   private Integer transactionCount;

   public final Long getAccountNumber() {
      return this.accountNumber;
   }

   public final String getAccountType() {
      return this.accountType;
   }

   public final Long getCardNumber() {
      return this.cardNumber;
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

   public final Integer getTransactionCount() {
      return this.transactionCount;
   }

   public final void setAccountNumber(Long accountNumber) {
      // String.valueOf turns the Long into decimal text, so 1234 becomes "1234" and a null Long
      // becomes "null". StringUtil.parseLongOrZero then produces the stored Long from the
      // processed text.
      this.accountNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(accountNumber)));
   }

   public final void setAccountType(String accountType) {
      this.accountType = StringUtil.toEnglishDigits(accountType);
   }

   public final void setCardNumber(Long cardNumber) {
      this.cardNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(cardNumber)));
   }

   public final void setDateFrom(Integer dateFrom) {
      // Stored as given, including null, with no range check against dateTo.
      this.dateFrom = dateFrom;
   }

   public final void setDateTo(Integer dateTo) {
      this.dateTo = dateTo;
   }

   public final void setNickname(String nickname) {
      this.nickname = StringUtil.toEnglishDigits(nickname);
   }

   public final void setTransactionCount(Integer transactionCount) {
      // Integer.parseInt throws NumberFormatException if the processed text is not a plain int. In
      // that case the exception reaches the caller before the assignment, so transactionCount
      // keeps its old value.
      this.transactionCount = Integer.parseInt(StringUtil.toEnglishDigits(String.valueOf(transactionCount)));
   }
}
