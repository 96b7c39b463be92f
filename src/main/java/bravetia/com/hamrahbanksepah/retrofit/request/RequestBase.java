/*
 * Wraps any request body with a device udId. The content is fixed at construction, while udId is
 * set afterwards and stored after StringUtil.toEnglishDigits.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class RequestBase<T> {

    private final T content;
    private String udId;

    public RequestBase(T content) {
        this.content = content;
    }

    public final T getContent() {
        return this.content;
    }

    public final String getUdId() {
        return this.udId;
    }

    public final void setUdId(String value) {
        this.udId = StringUtil.toEnglishDigits(value);
    }
}
