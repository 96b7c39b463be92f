/*
 * Seven constants with no fields or methods, forming a closed choice.
 */
package bravetia.com.hamrahbanksepah.retrofit.base;

public enum LoanType {
    OTHER,
    GHARARDAD,
    ZEMANATNAMEH,
    ZAMEN_GHARARDAD,
    ZAMEN_ZEMANATNAMEH,
    SHARIK_GHARARDAD,
    TAAHODAD_TAHKIM_MOAMELAT
}
