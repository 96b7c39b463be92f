/*
 * No-argument callback; both inquiry click listeners invoke execute on a click.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

public interface ContactListCallback {
    public abstract void execute();
}
