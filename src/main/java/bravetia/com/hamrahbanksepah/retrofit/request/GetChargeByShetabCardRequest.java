/*
 * Holds seven string fields for a charge paid with a source card, together with its password, cvv2
 * and expiry. Each setter stores the field only after passing the value through
 * StringUtil.toEnglishDigits, and each getter returns that processed text. Fields stay null until
 * set, and the setters are independent of each other, so they may run in any order.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class GetChargeByShetabCardRequest {
   private String cardPassword;
   private String cvv2;
   private String expireDate;
   private String nickname;
   private String operatorType;
   private String operatorsAmount;
   private String sourceCardNumber;

   public final String getCardPassword() {
      return this.cardPassword;
   }

   public final String getCvv2() {
      return this.cvv2;
   }

   public final String getExpireDate() {
      return this.expireDate;
   }

   public final String getNickname() {
      return this.nickname;
   }

   public final String getOperatorType() {
      return this.operatorType;
   }

   public final String getOperatorsAmount() {
      return this.operatorsAmount;
   }

   public final String getSourceCardNumber() {
      return this.sourceCardNumber;
   }

   public final void setCardPassword(String cardPassword) {
      this.cardPassword = StringUtil.toEnglishDigits(cardPassword);
   }

   public final void setCvv2(String cvv2) {
      this.cvv2 = StringUtil.toEnglishDigits(cvv2);
   }

   public final void setExpireDate(String expireDate) {
      // The expiry is kept as text, so its layout is whatever StringUtil.toEnglishDigits returns
      // for the caller's value; nothing here checks its format or length.
      this.expireDate = StringUtil.toEnglishDigits(expireDate);
   }

   public final void setNickname(String nickname) {
      this.nickname = StringUtil.toEnglishDigits(nickname);
   }

   public final void setOperatorType(String operatorType) {
      this.operatorType = StringUtil.toEnglishDigits(operatorType);
   }

   public final void setOperatorsAmount(String operatorsAmount) {
      this.operatorsAmount = StringUtil.toEnglishDigits(operatorsAmount);
   }

   public final void setSourceCardNumber(String sourceCardNumber) {
      // The source card number stays a String here, unlike the Long card numbers in the payment
      // requests, so no numeric parse step is involved.
      this.sourceCardNumber = StringUtil.toEnglishDigits(sourceCardNumber);
   }
}
