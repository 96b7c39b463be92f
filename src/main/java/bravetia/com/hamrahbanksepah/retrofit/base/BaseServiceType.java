/*
 * Four constants with no fields or methods, forming a closed choice.
 */
package bravetia.com.hamrahbanksepah.retrofit.base;

public enum BaseServiceType {
    ENTEGHAL,
    SHARZH_TELEPHONE,
    PARDAKHT_GHABZ,
    MOTEFARREGHEH
}
