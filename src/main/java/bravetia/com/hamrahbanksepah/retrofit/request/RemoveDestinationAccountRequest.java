package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

/**
 * Names the saved destination account to remove by its account number and nickname. Both are
 * stored after StringUtil.toEnglishDigits.
 */
public final class RemoveDestinationAccountRequest {
    private String accountNumber;
    private String nickname;

    public RemoveDestinationAccountRequest(){}

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    public final void setAccountNumber(String value) {
        this.accountNumber = StringUtil.toEnglishDigits(value);
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setNickname(String value) {
        this.nickname = StringUtil.toEnglishDigits(value);
    }

}
