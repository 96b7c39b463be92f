/*
 * Three constants on one line, with no fields or methods.
 */
package bravetia.com.hamrahbanksepah.retrofit.base;

public enum ConfirmType {
    STATIC_PIN, OTP, SMS
}
