/*
 * Callback that reports an outcome as a success flag plus an exception string.
 */
package bravetia.com.hamrahbanksepah.sepahyar.customview;

public interface ResultListener
{
	void onResult( boolean status , String exception );
}
