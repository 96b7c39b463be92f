/*
 * Carries an account number, account type, nickname and transaction count for a bill transaction
 * list fetched by number. Every setter passes its value through StringUtil.toEnglishDigits. The
 * Long and Integer setters first print the value with String.valueOf and then parse it back.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class GetCustomerBillTransactionListByNumberRequest {
   private Long accountNumber;
   private String accountType;
   private String nickname;
   private Integer transactionCount;

   public final Long getAccountNumber() {
      return this.accountNumber;
   }

   public final String getAccountType() {
      return this.accountType;
   }

   public final String getNickname() {
      return this.nickname;
   }

   public final Integer getTransactionCount() {
      return this.transactionCount;
   }

   public final void setAccountNumber(Long accountNumber) {
      this.accountNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(accountNumber)));
   }

   public final void setAccountType(String accountType) {
      this.accountType = StringUtil.toEnglishDigits(accountType);
   }

   public final void setNickname(String nickname) {
      this.nickname = StringUtil.toEnglishDigits(nickname);
   }

   public final void setTransactionCount(Integer transactionCount) {
      // If the processed text is not a valid int, Integer.parseInt throws NumberFormatException
      // before the assignment, so the old count is kept.
      this.transactionCount = Integer.parseInt(StringUtil.toEnglishDigits(String.valueOf(transactionCount)));
   }
}
