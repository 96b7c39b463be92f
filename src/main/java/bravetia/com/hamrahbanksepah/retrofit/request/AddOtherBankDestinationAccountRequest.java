/*
 * Carries an account at another bank, with the owner's first and last name, a nickname and a
 * description. Every setter runs its argument through StringUtil.toEnglishDigits before storing
 * it, so the getters hand back only values that already went through that step.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class AddOtherBankDestinationAccountRequest {

    private String accountNumber;
    private String description;
    private String firstName;
    private String lastName;
    private String nickname;

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setAccountNumber(String accountNumber) {
        this.accountNumber = StringUtil.toEnglishDigits(accountNumber);
    }

    public final void setDescription(String description) {
        this.description = StringUtil.toEnglishDigits(description);
    }

    /**
     * The first and last name pass through the same toEnglishDigits call as the account number, so
     * no field in this class is stored raw.
     */
    public final void setFirstName(String firstName) {
        this.firstName = StringUtil.toEnglishDigits(firstName);
    }

    public final void setLastName(String lastName) {
        this.lastName = StringUtil.toEnglishDigits(lastName);
    }

    public final void setNickname(String nickname) {
        this.nickname = StringUtil.toEnglishDigits(nickname);
    }

}
