package bravetia.com.hamrahbanksepah.base;

/**
 * اطلاعات مربوط به سرورها که در سطح اپلیکیشن نیاز است
 */
public final class ServerUrls {
    private ServerUrls() {
    }

    /**
     * Accessed through INSTANCE; the private constructor blocks other instances, and the getters
     * read shared static fields.
     */
    public final static ServerUrls INSTANCE = new ServerUrls();

    private static String imageBaseUrl = "https://mobile.bank.example/IMGWEB/";
    private static String messageBaseUrl = "https://mobile.bank.example/MSGWEB/";

    static {
        // Setting: the system property bank.server (for example http://127.0.0.1:8080/) points both
        // base URLs at that server.
        String server = System.getProperty("bank.server");
        if (server != null) {
            imageBaseUrl = server + "IMGWEB/";
            messageBaseUrl = server + "MSGWEB/";
        }
    }

    private static final String PERSIAN_CODE = "fa";
    private static final String ENGLISH_CODE = "en";

    private static final String fallbackImageBaseUrl = "http://203.0.113.10:8001/IMGWEB/";

    /**
     * آدرس سرور عکس ها
     */
    public final String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public final String getMessageBaseUrl() {
        return messageBaseUrl;
    }
}
