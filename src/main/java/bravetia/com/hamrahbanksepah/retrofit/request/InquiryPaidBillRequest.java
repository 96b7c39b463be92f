/*
 * Carries nine text fields for a paid bill inquiry: billId, payId, mobile and nickname, plus cId,
 * clientVersion, deviceModel, osVersion and udId. Each setter stores StringUtil.toEnglishDigits of
 * its argument, and getters return the stored text. Fields start null, and the setters can run in
 * any order since none reads another field.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class InquiryPaidBillRequest {
   private String billId;
   private String cId;
   private String clientVersion;
   private String deviceModel;
   private String mobile;
   private String nickname;
   private String osVersion;
   private String payId;
   private String udId;

   public final String getBillId() {
      return this.billId;
   }

   public final String getCId() {
      return this.cId;
   }

   public final String getClientVersion() {
      return this.clientVersion;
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

   public final void setBillId(String billId) {
      // billId and payId stay strings, so unlike the Integer and Long setters of other requests
      // there is no parse step here.
      this.billId = StringUtil.toEnglishDigits(billId);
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
