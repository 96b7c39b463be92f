/*
 * Holds the old and new static password and the nickname. Each setter stores its argument after
 * StringUtil.toEnglishDigits, and each getter returns the stored value unchanged.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class ChangeStaticPasswordServiceRequest {

    private String newPassword;
    private String nickname;
    private String oldPassword;

    public final String getNewPassword() {
        return this.newPassword;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getOldPassword() {
        return this.oldPassword;
    }

    /**
     * Both passwords pass through the same call, so the old and new values are processed alike.
     */
    public final void setNewPassword(String newPassword) {
        this.newPassword = StringUtil.toEnglishDigits(newPassword);
    }

    public final void setNickname(String nickname) {
        this.nickname = StringUtil.toEnglishDigits(nickname);
    }

    public final void setOldPassword(String oldPassword) {
        this.oldPassword = StringUtil.toEnglishDigits(oldPassword);
    }
}
