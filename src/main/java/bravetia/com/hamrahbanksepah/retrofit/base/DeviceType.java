/*
 * Two constants with no fields or methods, forming a closed choice.
 */
package bravetia.com.hamrahbanksepah.retrofit.base;

public enum DeviceType {
    ANDROID,
    IOS
}
