/*
 * Gathers a contact message: advice type, title, content, email, mobile and nickname. Every setter
 * stores the output of StringUtil.toEnglishDigits, so even free text such as the content and the
 * email goes through it. The getters return those stored values.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

public final class ContactUsServiceRequest {

    private String adviceType;
    private String content;
    private String email;
    private String mobile;
    private String nickname;
    private String title;

    public final String getAdviceType() {
        return this.adviceType;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setAdviceType(String adviceType) {
        this.adviceType = StringUtil.toEnglishDigits(adviceType);
    }

    public final void setContent(String content) {
        this.content = StringUtil.toEnglishDigits(content);
    }

    public final void setEmail(String email) {
        this.email = StringUtil.toEnglishDigits(email);
    }

    /**
     * The mobile number stays a String after processing and is not parsed, so its form is whatever
     * toEnglishDigits returns.
     */
    public final void setMobile(String mobile) {
        this.mobile = StringUtil.toEnglishDigits(mobile);
    }

    public final void setNickname(String nickname) {
        this.nickname = StringUtil.toEnglishDigits(nickname);
    }

    public final void setTitle(String title) {
        this.title = StringUtil.toEnglishDigits(title);
    }
}
