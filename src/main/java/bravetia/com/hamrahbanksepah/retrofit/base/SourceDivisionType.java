/*
 * Two constants on one line, with no fields or methods.
 */
package bravetia.com.hamrahbanksepah.retrofit.base;

public enum SourceDivisionType {
    SEPAH_CARD, SHETAB_CARD
}
