/*
 * An enum of five status constants with no fields or methods. Their ordinals follow the order in
 * which they are declared.
 */
package bravetia.com.hamrahbanksepah.utils;

public enum ResponseStatus
{
    SUCCESSFUL, 
    NO_DATA, 
    UN_SUCCESSFUL, 
    FAILED, 
    LOADING;
}
