/*
 * Carries nine text fields for a login request: phoneNumber, password, nickname, confirmType and
 * pushToken, plus clientVersion, deviceModel, osVersion and udId. Every setter stores
 * StringUtil.toEnglishDigits of its argument, so getPassword returns the processed text rather
 * than the exact string passed in. Fields start null, and no setter depends on another, so any
 * fill order works.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class LoginRequest {
   private String clientVersion;
   private String confirmType;
   private String deviceModel;
   private String nickname;
   private String osVersion;
   private String password;
   private String phoneNumber;
   private String pushToken;
   private String udId;

   public final String getClientVersion() {
      return this.clientVersion;
   }

   public final String getConfirmType() {
      return this.confirmType;
   }

   public final String getDeviceModel() {
      return this.deviceModel;
   }

   public final String getNickname() {
      return this.nickname;
   }

   public final String getOsVersion() {
      return this.osVersion;
   }

   public final String getPassword() {
      return this.password;
   }

   public final String getPhoneNumber() {
      return this.phoneNumber;
   }

   public final String getPushToken() {
      return this.pushToken;
   }

   public final String getUdId() {
      return this.udId;
   }

   public final void setClientVersion(String clientVersion) {
      this.clientVersion = StringUtil.toEnglishDigits(clientVersion);
   }

   public final void setConfirmType(String confirmType) {
      this.confirmType = StringUtil.toEnglishDigits(confirmType);
   }

   public final void setDeviceModel(String deviceModel) {
      this.deviceModel = StringUtil.toEnglishDigits(deviceModel);
   }

   public final void setNickname(String nickname) {
      this.nickname = StringUtil.toEnglishDigits(nickname);
   }

   public final void setOsVersion(String osVersion) {
      this.osVersion = StringUtil.toEnglishDigits(osVersion);
   }

   public final void setPassword(String password) {
      // The password goes through the same StringUtil.toEnglishDigits step as the other fields.
      // The stored value therefore equals the typed text only when that step leaves it unchanged.
      this.password = StringUtil.toEnglishDigits(password);
   }

   public final void setPhoneNumber(String phoneNumber) {
      // Kept as text, so no numeric conversion applies to the phone number.
      this.phoneNumber = StringUtil.toEnglishDigits(phoneNumber);
   }

   public final void setPushToken(String pushToken) {
      this.pushToken = StringUtil.toEnglishDigits(pushToken);
   }

   public final void setUdId(String udId) {
      this.udId = StringUtil.toEnglishDigits(udId);
   }
}
