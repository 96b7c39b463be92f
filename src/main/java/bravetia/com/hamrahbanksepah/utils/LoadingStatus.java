/*
 * An enum with two constants, LOADING_STATUS and COMPLETED_STATUS, and no fields or methods.
 */
package bravetia.com.hamrahbanksepah.utils;

public enum LoadingStatus
{
    LOADING_STATUS, 
    COMPLETED_STATUS;
}
