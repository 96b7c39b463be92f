/*
 * Holds a destination account to be saved, but processes on read instead of on write. The setters
 * store their arguments raw, and each getter passes its field through StringUtil.toEnglishDigits
 * every time it is called.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class AddDestinationAccountRequest {

    private String accountNumber;
    private String accountType;
    private String description;
    private String nickname;

    /**
     * Code that reads accountNumber directly, not through this getter, sees the raw text the
     * setter received.
     */
    public final String getAccountNumber() {
       return StringUtil.toEnglishDigits(this.accountNumber);
    }

    public final String getAccountType() {
        return StringUtil.toEnglishDigits(this.accountType);
    }

    public final String getDescription() {
        return StringUtil.toEnglishDigits(this.description);
    }

    public final String getNickname() {
        return StringUtil.toEnglishDigits(this.nickname);
    }

    public final void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public final void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
