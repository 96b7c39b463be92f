/*
 * Carries a mobile payment, with card number and transaction amount as Long, merchant code as
 * Integer, and card password and mobile as text. Text setters store StringUtil.toEnglishDigits of
 * the argument. The numeric setters print their value, process that text and parse it back.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class MobilePaymentRequest {
   private Long cardNumber;
   private String cardPassword;
   private Integer merchantCode;
   private String mobile;
   private Long transactionAmount;

   public final Long getCardNumber() {
      return this.cardNumber;
   }

   public final String getCardPassword() {
      return this.cardPassword;
   }

   public final Integer getMerchantCode() {
      return this.merchantCode;
   }

   public final String getMobile() {
      return this.mobile;
   }

   public final Long getTransactionAmount() {
      return this.transactionAmount;
   }

   public final void setCardNumber(Long cardNumber) {
      this.cardNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(cardNumber)));
   }

   public final void setCardPassword(String cardPassword) {
      this.cardPassword = StringUtil.toEnglishDigits(cardPassword);
   }

   public final void setMerchantCode(Integer merchantCode) {
      // If Integer.parseInt rejects the processed text, it throws NumberFormatException and
      // merchantCode keeps its previous value.
      this.merchantCode = Integer.parseInt(StringUtil.toEnglishDigits(String.valueOf(merchantCode)));
   }

   public final void setMobile(String mobile) {
      this.mobile = StringUtil.toEnglishDigits(mobile);
   }

   public final void setTransactionAmount(Long transactionAmount) {
      // For 250000, String.valueOf gives "250000", which goes through StringUtil.toEnglishDigits
      // and then StringUtil.parseLongOrZero to become the stored Long.
      this.transactionAmount = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(String.valueOf(transactionAmount)));
   }
}
