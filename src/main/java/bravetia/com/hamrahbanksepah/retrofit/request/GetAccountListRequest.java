/*
 * Carries only a nickname, stored as the result of StringUtil.toEnglishDigits and returned
 * unchanged by the getter.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class GetAccountListRequest {

    private String nickname;

    public final String getNickname() {
        return this.nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = StringUtil.toEnglishDigits(nickname);
    }

}
