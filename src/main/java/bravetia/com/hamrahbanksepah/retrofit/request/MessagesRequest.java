/*
 * Carries a message request, with nickname, pushToken, cId, clientVersion, deviceModel, osVersion
 * and udId as text and notificationID as Integer. The text setters store
 * StringUtil.toEnglishDigits of their argument, while setNotificationID stores its Integer as
 * given, including null. Fields start null and can be set in any order.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class MessagesRequest {
   private String cId;
   private String clientVersion;
   private String deviceModel;
   private String nickname;
   private Integer notificationID;
   private String osVersion;
   private String pushToken;
   private String udId;

   public final String getCId() {
      return this.cId;
   }

   public final String getClientVersion() {
      return this.clientVersion;
   }

   public final String getDeviceModel() {
      return this.deviceModel;
   }

   public final String getNickname() {
      return this.nickname;
   }

   public final Integer getNotificationID() {
      return this.notificationID;
   }

   public final String getOsVersion() {
      return this.osVersion;
   }

   public final String getPushToken() {
      return this.pushToken;
   }

   public final String getUdId() {
      return this.udId;
   }

   public final void setCId(String cId) {
      this.cId = StringUtil.toEnglishDigits(cId);
   }

   public final void setClientVersion(String clientVersion) {
      this.clientVersion = StringUtil.toEnglishDigits(clientVersion);
   }

   public final void setDeviceModel(String deviceModel) {
      this.deviceModel = StringUtil.toEnglishDigits(deviceModel);
   }

   public final void setNickname(String nickname) {
      this.nickname = StringUtil.toEnglishDigits(nickname);
   }

   public final void setNotificationID(Integer notificationID) {
      // Unlike the Integer setters of the payment requests, this one skips the print, process and
      // parse round trip. It therefore cannot throw NumberFormatException, and it keeps a null
      // argument.
      this.notificationID = notificationID;
   }

   public final void setOsVersion(String osVersion) {
      this.osVersion = StringUtil.toEnglishDigits(osVersion);
   }

   public final void setPushToken(String pushToken) {
      this.pushToken = StringUtil.toEnglishDigits(pushToken);
   }

   public final void setUdId(String udId) {
      this.udId = StringUtil.toEnglishDigits(udId);
   }
}
