/*
 * Callback that hands a single string value back to its caller.
 */
package bravetia.com.hamrahbanksepah.sepahyar.customview;

public interface StringListener
{
	void onValue( String string );
}
