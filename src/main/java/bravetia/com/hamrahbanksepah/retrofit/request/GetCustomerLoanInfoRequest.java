/*
 * Holds a single nickname for a loan information request, stored after StringUtil.toEnglishDigits
 * and null until setNickname runs.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class GetCustomerLoanInfoRequest {
   private String nickname;

   public final String getNickname() {
      return this.nickname;
   }

   public final void setNickname(String nickname) {
      this.nickname = StringUtil.toEnglishDigits(nickname);
   }
}
