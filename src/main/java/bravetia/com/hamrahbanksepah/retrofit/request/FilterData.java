/*
 * Holds a bank name and a name as plain Strings. Unlike the request classes, its setters store the
 * arguments without passing them through StringUtil.toEnglishDigits.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

public final class FilterData {

    private String bankName;
    private String name;

    public final String getBankName() {
        return this.bankName;
    }

    public final String getName() {
        return this.name;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
