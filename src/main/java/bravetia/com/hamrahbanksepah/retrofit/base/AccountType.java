/*
 * Two constants with no fields or methods, forming a closed choice.
 */
package bravetia.com.hamrahbanksepah.retrofit.base;

public enum AccountType {
    KOOTAH_MODDAT_ABER_BANK,
    BOLAND_MODAT_ABERBANK

}
