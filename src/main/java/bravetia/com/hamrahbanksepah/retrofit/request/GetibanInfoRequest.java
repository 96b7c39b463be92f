/*
 * Carries ten text fields: account number, mobile, nickname, payId and confirmType, plus cId,
 * clientVersion, deviceModel, osVersion and udId. Every setter stores StringUtil.toEnglishDigits
 * of its argument, and every getter returns that stored value. There is no numeric conversion, and
 * no field depends on another. Fields start null until set.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class GetibanInfoRequest {
   private String accountNumber;
   private String cId;
   private String clientVersion;
   private String confirmType;
   private String deviceModel;
   private String mobile;
   private String nickname;
   private String osVersion;
   private String payId;
   private String udId;

   public final String getAccountNumber() {
      return this.accountNumber;
   }

   public final String getCId() {
      return this.cId;
   }

   public final String getClientVersion() {
      return this.clientVersion;
   }

   public final String getConfirmType() {
      return this.confirmType;
   }

   public final String getDeviceModel() {
      return this.deviceModel;
   }

   public final String getMobile() {
      return this.mobile;
   }

   public final String getNickname() {
      return this.nickname;
   }

   public final String getOsVersion() {
      return this.osVersion;
   }

   public final String getPayId() {
      return this.payId;
   }

   public final String getUdId() {
      return this.udId;
   }

   public final void setAccountNumber(String accountNumber) {
      // The account number is kept as text, unlike the Long account numbers of the statement and
      // bill list requests, so it passes through StringUtil.toEnglishDigits only.
      this.accountNumber = StringUtil.toEnglishDigits(accountNumber);
   }

   public final void setCId(String cId) {
      this.cId = StringUtil.toEnglishDigits(cId);
   }

   public final void setClientVersion(String clientVersion) {
      this.clientVersion = StringUtil.toEnglishDigits(clientVersion);
   }

   public final void setConfirmType(String confirmType) {
      // confirmType is free text here; no set of allowed values is checked.
      this.confirmType = StringUtil.toEnglishDigits(confirmType);
   }

   public final void setDeviceModel(String deviceModel) {
      this.deviceModel = StringUtil.toEnglishDigits(deviceModel);
   }

   public final void setMobile(String mobile) {
      this.mobile = StringUtil.toEnglishDigits(mobile);
   }

   public final void setNickname(String nickname) {
      this.nickname = StringUtil.toEnglishDigits(nickname);
   }

   public final void setOsVersion(String osVersion) {
      this.osVersion = StringUtil.toEnglishDigits(osVersion);
   }

   public final void setPayId(String payId) {
      this.payId = StringUtil.toEnglishDigits(payId);
   }

   public final void setUdId(String udId) {
      this.udId = StringUtil.toEnglishDigits(udId);
   }
}
