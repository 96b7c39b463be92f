/*
 * Holds a nickname and a source division type for a destination card list request. Both setters
 * store the StringUtil.toEnglishDigits result, and the getters return it unchanged.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class GetDestinationCardListRequest {
   private String nickname;
   private String sourceDivisionType;

   public final String getNickname() {
      return this.nickname;
   }

   public final String getSourceDivisionType() {
      return this.sourceDivisionType;
   }

   public final void setNickname(String nickname) {
      this.nickname = StringUtil.toEnglishDigits(nickname);
   }

   public final void setSourceDivisionType(String sourceDivisionType) {
      this.sourceDivisionType = StringUtil.toEnglishDigits(sourceDivisionType);
   }
}
