/*
 * Holds account number, account type and nickname for an account information request, all as text.
 * Each setter stores StringUtil.toEnglishDigits of its argument, the account number included, so
 * no numeric parse is involved.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class GetMyAccountInfoRequest {
   private String accountNumber;
   private String accountType;
   private String nickname;

   public final String getAccountNumber() {
      return this.accountNumber;
   }

   public final String getAccountType() {
      return this.accountType;
   }

   public final String getNickname() {
      return this.nickname;
   }

   public final void setAccountNumber(String accountNumber) {
      this.accountNumber = StringUtil.toEnglishDigits(accountNumber);
   }

   public final void setAccountType(String accountType) {
      this.accountType = StringUtil.toEnglishDigits(accountType);
   }

   public final void setNickname(String nickname) {
      this.nickname = StringUtil.toEnglishDigits(nickname);
   }
}
