/*
 * Carries a card payment with card number and transaction amount as Long and merchant code as
 * Integer. The card password, cvv2, expiry, mobile, cId, clientVersion, deviceModel, osVersion and
 * udId are text. Text setters store StringUtil.toEnglishDigits of the argument. Numeric setters
 * print the value, run that text through StringUtil.toEnglishDigits and parse it back, using
 * StringUtil.parseLongOrZero for the Longs and Integer.parseInt for the merchant code.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class InternetPaymentRequest {
   private String cId;
   private Long cardNumber;
   private String cardPassword;
   private String clientVersion;
   private String cvv2;
   private String deviceModel;
   private String expireDate;
   /**
    * Integer, so merchant codes above 2147483647 cannot be held.
    */
   private Integer merchantCode;
   private String mobile;
   private String osVersion;
   private Long transactionAmount;
   private String udId;

   public final String getCId() {
      return this.cId;
   }

   public final Long getCardNumber() {
      return this.cardNumber;
   }

   public final String getCardPassword() {
      return this.cardPassword;
   }

   public final String getClientVersion() {
      return this.clientVersion;
   }

   public final String getCvv2() {
      return this.cvv2;
   }

   public final String getDeviceModel() {
      return this.deviceModel;
   }

   public final String getExpireDate() {
      return this.expireDate;
   }

   public final Integer getMerchantCode() {
      return this.merchantCode;
   }

   public final String getMobile() {
      return this.mobile;
   }

   public final String getOsVersion() {
      return this.osVersion;
   }

   public final Long getTransactionAmount() {
      return this.transactionAmount;
   }

   public final String getUdId() {
      return this.udId;
   }

   public final void setCId(String cId) {
      this.cId = StringUtil.toEnglishDigits(cId);
   }

   public final void setCardNumber(Long cardNumber) {
      // A 16-digit card number such as 1234567812345678 fits in a Long, whose maximum is
      // 9223372036854775807. It goes through String.valueOf, StringUtil.toEnglishDigits and
      // StringUtil.parseLongOrZero before being stored.
      this.cardNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(cardNumber)));
   }

   public final void setCardPassword(String cardPassword) {
      this.cardPassword = StringUtil.toEnglishDigits(cardPassword);
   }

   public final void setClientVersion(String clientVersion) {
      this.clientVersion = StringUtil.toEnglishDigits(clientVersion);
   }

   public final void setCvv2(String cvv2) {
      this.cvv2 = StringUtil.toEnglishDigits(cvv2);
   }

   public final void setDeviceModel(String deviceModel) {
      this.deviceModel = StringUtil.toEnglishDigits(deviceModel);
   }

   public final void setExpireDate(String expireDate) {
      this.expireDate = StringUtil.toEnglishDigits(expireDate);
   }

   public final void setMerchantCode(Integer merchantCode) {
      // A null argument reaches StringUtil.toEnglishDigits as the text "null". If the processed
      // text is not a valid int, Integer.parseInt throws NumberFormatException and merchantCode
      // keeps its old value.
      this.merchantCode = Integer.parseInt(StringUtil.toEnglishDigits(String.valueOf(merchantCode)));
   }

   public final void setMobile(String mobile) {
      this.mobile = StringUtil.toEnglishDigits(mobile);
   }

   public final void setOsVersion(String osVersion) {
      this.osVersion = StringUtil.toEnglishDigits(osVersion);
   }

   public final void setTransactionAmount(Long transactionAmount) {
      // The amount is a Long, so values beyond Integer range such as 5000000000 can be held. It
      // follows the same print, process and parse path as setCardNumber.
      this.transactionAmount = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(transactionAmount)));
   }

   public final void setUdId(String udId) {
      this.udId = StringUtil.toEnglishDigits(udId);
   }
}
