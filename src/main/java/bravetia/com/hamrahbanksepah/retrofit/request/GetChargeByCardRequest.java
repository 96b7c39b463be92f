/*
 * Mutable holder of six string fields for a charge paid by card, filled through setters and read
 * back through getters. There is only the implicit constructor, so each field stays null until its
 * setter runs. No setter reads another field, so the setters may be called in any order.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

/**
 * Fields of a charge request paid by card. Every setter stores StringUtil.toEnglishDigits of its
 * argument, so a getter returns the normalized value rather than the one passed in.
 */
public final class GetChargeByCardRequest {
   private String cardNumber;
   private String confirmPassword;
   private String confirmType;
   private String nickname;
   private String operatorType;
   private String operatorsAmount;

   public final String getCardNumber() {
      return this.cardNumber;
   }

   public final String getConfirmPassword() {
      return this.confirmPassword;
   }

   public final String getConfirmType() {
      return this.confirmType;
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

   public final void setCardNumber(String cardNumber) {
      // The argument goes straight to StringUtil.toEnglishDigits, so whatever that method returns
      // for null or empty input is what gets stored.
      this.cardNumber = StringUtil.toEnglishDigits(cardNumber);
   }

   public final void setConfirmPassword(String confirmPassword) {
      this.confirmPassword = StringUtil.toEnglishDigits(confirmPassword);
   }

   public final void setConfirmType(String confirmType) {
      this.confirmType = StringUtil.toEnglishDigits(confirmType);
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
}
