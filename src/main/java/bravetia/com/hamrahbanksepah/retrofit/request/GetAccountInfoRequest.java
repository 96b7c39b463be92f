/*
 * Holds an account number and a nickname. Both setters store the toEnglishDigits result, and the
 * getters return it unchanged.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class GetAccountInfoRequest {

    private String accountNumber;
    private String nickname;

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    public final String getNickname() {
        return this.nickname;
    }

    /**
     * The account number stays a String and is not parsed.
     */
    public final void setAccountNumber(String accountNumber) {
        this.accountNumber = StringUtil.toEnglishDigits(accountNumber);
    }

    public final void setNickname(String nickname) {
        this.nickname = StringUtil.toEnglishDigits(nickname);
    }

}
