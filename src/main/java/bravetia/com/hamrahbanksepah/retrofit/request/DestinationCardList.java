/*
 * Describes one saved destination card as a set of independent fields: bank, card number, names,
 * description, the gate through which it was created, and creation and update dates and times.
 * Every getter returns its field, and every setter replaces it with no parsing or conversion.
 * Dates and times are kept as separate Strings, so nothing here checks or combines them.
 */
package bravetia.com.hamrahbanksepah.retrofit.request;

/**
 * Plain data holder for a saved destination card. Unlike the request classes, none of its setters
 * calls StringUtil.toEnglishDigits, so every value is stored exactly as given, null included.
 */
public final class DestinationCardList {

    /**
     * bankID and bankIDDesc are set separately, so nothing keeps the description in step with the
     * id.
     */
    private String bankID;
    private String bankIDDesc;
    /**
     * The card number is a Long that may be null. setCardNumber stores the argument directly,
     * without the text round trip that the request classes apply.
     */
    private Long cardNumber;
    private String createGateType;
    private String createGateTypeDesc;
    private String dateCreate;
    private String dateUpdate;
    private String description;
    /**
     * fcustId is an Integer and may be null; its name is kept as is.
     */
    private Integer fcustId;
    private String firstName;
    private String lastName;
    private String timeCreate;
    private String timeUpdate;

    public final String getBankID() {
        return this.bankID;
    }

    public final String getBankIDDesc() {
        return this.bankIDDesc;
    }

    public final Long getCardNumber() {
        return this.cardNumber;
    }

    public final String getCreateGateType() {
        return this.createGateType;
    }

    public final String getCreateGateTypeDesc() {
        return this.createGateTypeDesc;
    }

    public final String getDateCreate() {
        return this.dateCreate;
    }

    public final String getDateUpdate() {
        return this.dateUpdate;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Integer getFcustId() {
        return this.fcustId;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getTimeCreate() {
        return this.timeCreate;
    }

    public final String getTimeUpdate() {
        return this.timeUpdate;
    }

    public final void setBankID(String bankID) {
        this.bankID = bankID;
    }

    public final void setBankIDDesc(String bankIDDesc) {
        this.bankIDDesc = bankIDDesc;
    }

    public final void setCardNumber(Long l) {
        this.cardNumber = l;
    }

    public final void setCreateGateType(String createGateType) {
        this.createGateType = createGateType;
    }

    public final void setCreateGateTypeDesc(String createGateTypeDesc) {
        this.createGateTypeDesc = createGateTypeDesc;
    }


    /**
     * setDateCreate and setTimeCreate are separate calls, so a caller that changes the creation
     * moment must set both.
     */
    public final void setDateCreate(String dateCreate) {
        this.dateCreate = dateCreate;
    }

    public final void setDateUpdate(String dateUpdate) {
        this.dateUpdate = dateUpdate;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setFcustId(Integer num) {
        this.fcustId = num;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setTimeCreate(String timeCreate) {
        this.timeCreate = timeCreate;
    }

    public final void setTimeUpdate(String timeUpdate) {
        this.timeUpdate = timeUpdate;
    }
}
