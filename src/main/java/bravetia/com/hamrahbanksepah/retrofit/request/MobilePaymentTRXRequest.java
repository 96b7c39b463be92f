/*
 * Carries an Integer requestId with the text fields cId, clientVersion, deviceModel, osVersion and
 * udId. Text setters store StringUtil.toEnglishDigits of their argument. setRequestId prints the
 * Integer, processes the text and parses it back with Integer.parseInt.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class MobilePaymentTRXRequest {
   private String cId;
   private String clientVersion;
   private String deviceModel;
   private String osVersion;
   private Integer requestId;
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

   public final Integer getRequestId() {
      return this.requestId;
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

   public final void setRequestId(Integer requestId) {
      // For 42, the text "42" is processed and parsed back. If the processed text is not a valid
      // int, NumberFormatException propagates and requestId is left as it was, which is null if it
      // was never set.
      this.requestId = Integer.parseInt(StringUtil.toEnglishDigits(String.valueOf(requestId)));
   }

   public final void setUdId(String udId) {
      this.udId = StringUtil.toEnglishDigits(udId);
   }
}
