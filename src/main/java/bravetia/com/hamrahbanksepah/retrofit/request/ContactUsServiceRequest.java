package bravetia.com.hamrahbanksepah.retrofit.request;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

/**
 * Request body for a contact message. Every field, including the free-text content, the email and
 * the mobile, is stored only in sanitized form. No setter checks format or length.
 */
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
        this.adviceType = StringUtil.sanitize(adviceType);
    }

    public final void setContent(String content) {
        this.content = StringUtil.sanitize(content);
    }

    public final void setEmail(String email) {
        this.email = StringUtil.sanitize(email);
    }

    public final void setMobile(String mobile) {
        this.mobile = StringUtil.sanitize(mobile);
    }

    public final void setNickname(String nickname) {
        this.nickname = StringUtil.sanitize(nickname);
    }

    public final void setTitle(String title) {
        this.title = StringUtil.sanitize(title);
    }
}
