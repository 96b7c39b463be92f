/*
 * Carries the old and new nickname and a password for a rename. Each setter stores its argument
 * after StringUtil.toEnglishDigits, so the getters return only processed values.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class ChangeNicknameServiceRequest {

    private String newNickname;
    private String oldNickname;
    private String password;

    public final String getNewNickname() {
        return this.newNickname;
    }

    public final String getOldNickname() {
        return this.oldNickname;
    }

    public final String getPassword() {
        return this.password;
    }

    /**
     * The new and old nickname are processed separately, so either may be set first.
     */
    public final void setNewNickname(String newNickname) {
        this.newNickname = StringUtil.toEnglishDigits(newNickname);
    }

    public final void setOldNickname(String oldNickname) {
        this.oldNickname = StringUtil.toEnglishDigits(oldNickname);
    }

    public final void setPassword(String password) {
        this.password = StringUtil.toEnglishDigits(password);
    }
}
