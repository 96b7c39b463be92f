/*
 * Mutable holder for one message row, with a getter and setter per field. MessageDaoImpl.getAll
 * fills it, and MessageInsertionAdapter reads it. Every field except uid may hold null.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.message;

public final class Message2 {

    /**
     * This is 0 on a new object. The insertion query turns 0 into NULL, so leaving it unset stores
     * NULL in uid rather than 0.
     */
    private int uid;
    /**
     * Held as text, while updateMessageState and updateCheckState in MessageDaoImpl match
     * message_id against an int argument.
     */
    private String messageId;
    private String title;
    private String body;
    private String subTitle;
    private String reqDate;
    private String reqTime;
    private String type;
    private String state;
    /**
     * Starts as false on new objects, but rows read back with a NULL check_state set it to null.
     * Callers that unbox it must therefore handle null.
     */
    private Boolean checkState = false;

    public final void setUid(int uid) {
        this.uid = uid;
    }

    public final void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public final String getMessageId() {
        return messageId;
    }

    public final String getBody() {
        return body;
    }

    public final void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }

    public final String getReqDate() {
        return reqDate;
    }

    public final void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    public final String getReqTime() {
        return reqTime;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final String getState() {
        return state;
    }

    public final void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public final String getSubTitle() {
        return subTitle;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }

    public final int getUid() {
        return uid;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final Boolean getCheckState() {
        return checkState;
    }

    public final void setCheckState(Boolean checkState) {
        this.checkState = checkState;
    }
}
