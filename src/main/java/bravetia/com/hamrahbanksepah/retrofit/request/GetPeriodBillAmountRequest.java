/*
 * Holds a mobile number and a nickname for a periodic bill amount request. Both are kept as text
 * after StringUtil.toEnglishDigits, so no numeric conversion applies to the mobile number.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class GetPeriodBillAmountRequest {
   private String mobile;
   private String nickname;

   public final String getMobile() {
      return this.mobile;
   }

   public final String getNickname() {
      return this.nickname;
   }

   public final void setMobile(String mobile) {
      this.mobile = StringUtil.toEnglishDigits(mobile);
   }

   public final void setNickname(String nickname) {
      this.nickname = StringUtil.toEnglishDigits(nickname);
   }
}
