/*
 * Mutable request for a statement lookup, with account type and nickname as text and account and
 * document numbers as Long. Fields start null and change only through their setters, which are
 * independent and may be called in any order.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

/**
 * Statement request by document number. Both Long fields are printed, normalized and converted
 * back by StringUtil.parseLongOrZero.
 */
public final class GetStatementByDocNumberRequest {
   private Long accountNumber;
   private String accountType;
   private Long docNumber;
   private String nickname;

   public final Long getAccountNumber() {
      return this.accountNumber;
   }

   public final String getAccountType() {
      return this.accountType;
   }

   public final Long getDocNumber() {
      return this.docNumber;
   }

   public final String getNickname() {
      return this.nickname;
   }

   public final void setAccountNumber(Long accountNumber) {
      this.accountNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(accountNumber)));
   }

   public final void setAccountType(String accountType) {
      this.accountType = StringUtil.toEnglishDigits(accountType);
   }

   public final void setDocNumber(Long docNumber) {
      // A document number of 1001 is printed as "1001", processed, and parsed back. A null
      // argument is printed as "null" before StringUtil.parseLongOrZero sees it.
      this.docNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(docNumber)));
   }

   public final void setNickname(String nickname) {
      this.nickname = StringUtil.toEnglishDigits(nickname);
   }
}
