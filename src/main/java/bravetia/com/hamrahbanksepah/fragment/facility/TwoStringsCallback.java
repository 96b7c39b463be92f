/*
 * Callback that delivers two string values together in one call.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

public interface TwoStringsCallback {
    void onValuesReady(String firstValue, String secondValue);
}
