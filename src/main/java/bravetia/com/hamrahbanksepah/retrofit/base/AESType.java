package bravetia.com.hamrahbanksepah.retrofit.base;

/** The AES block modes AesCrypto.buildTransformation selects, by the name the cipher takes. */
public enum AESType {
    ECB("ECB"),
    CBC("CBC"),
    CFB("CFB"),
    OFB("OFB");

    private final String modeName;

    AESType(String modeName) {
        this.modeName = modeName;
    }

    public String getModeName() {
        return modeName;
    }
}
