/*
 * Mutable request object whose six fields are written only through setters and read back by plain
 * getters. Fields start null, and because no setter touches another field, callers can fill them
 * in any order.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

/**
 * Merchant code request with device details. All text fields are normalized; telepardazCode goes
 * through text and back via StringUtil.parseLongOrZero.
 */
public final class GetMerchantCodeRequest {
   private String cId;
   private String clientVersion;
   private String deviceModel;
   private String osVersion;
   private Long telepardazCode;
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

   public final String getOsVersion() {
      return this.osVersion;
   }

   public final Long getTelepardazCode() {
      return this.telepardazCode;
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

   public final void setOsVersion(String osVersion) {
      this.osVersion = StringUtil.toEnglishDigits(osVersion);
   }

   public final void setTelepardazCode(Long telepardazCode) {
      // For 98765 the steps are String.valueOf giving "98765", then StringUtil.toEnglishDigits,
      // then StringUtil.parseLongOrZero. A null argument enters that chain as the text "null".
      this.telepardazCode = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(telepardazCode)));
   }

   public final void setUdId(String udId) {
      this.udId = StringUtil.toEnglishDigits(udId);
   }
}
