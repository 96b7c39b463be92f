/*
 * Sets up the card and barcode scanning engines and keeps the list of banks they match against. A
 * Builder fixes the executors, then init must run once with a context before any scan, since it
 * opens the shared preferences, loads the bank list and creates both engines; later init calls
 * return at once. The bank list travels as JSON: loadSavedBanks and updateBanks parse it with Gson
 * and persist it under the "banks" key, and setBanks hands it to the card engine once that engine
 * exists. Scan calls return null whenever the engine status reports it is unavailable.
 */
package com.renlelin.accubin.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renlelin.accubin.AccubinSettings;
import com.renlelin.accubin.EngineStatus;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * CardScanner core class to be used to initialize the Accubin engine by builder pattern
 *
 */
@SuppressWarnings("unused")
public class CardScanner {

    /**
     * Set only at the end of init, after both engines exist, and checked at its start so a second
     * init does nothing.
     */
    private boolean initialized = false;
    /**
     * Null until init assigns it; loadSavedBanks and updateBanks read it, so they must not run
     * before that.
     */
    private SharedPreferences prefs = null;
    private CardScanEngine cardScanner;
    private BarcodeScanner barcodeScanner;
    private AccubinSettings settings = null;
    /**
     * Held here so setBanks can pass it to the card engine; null until the first successful parse.
     */
    private List<Bank> banks = null;

    /**
     * Built-in bank list as a JSON array: each bank has an id, English and Persian names and a
     * cardBins list of bin codes with a checkValidation flag, and one entry carries an empty
     * cardBins list. updateBanks compares this exact string against the stored copy.
     */
    private String defaultBanks =  "[" +
            "{\"id\":1,\"nameEn\":\"Melli Bank\",\"nameFa\":\"بانک ملی\",\"cardBins\":[{\"id\":1,\"binCode\":\"603799\",\"checkValidation\":true}]}," +
            "{\"id\":2,\"nameEn\":\"Sepah Bank\",\"nameFa\":\"بانک سپه\",\"cardBins\":[{\"id\":2,\"binCode\":\"589210\",\"checkValidation\":true}]}," +
            "{\"id\":3,\"nameEn\":\"Tose'e Saderat Bank\",\"nameFa\":\"بانک توسعه صادرات\",\"cardBins\":[{\"id\":63,\"binCode\":\"627648\",\"checkValidation\":true}]}," +
            "{\"id\":4,\"nameEn\":\"Iran Bank of Industry and mine\",\"nameFa\":\"بانک صنعت و معدن\",\"cardBins\":[{\"id\":4,\"binCode\":\"627961\",\"checkValidation\":true}]}," +
            "{\"id\":5,\"nameEn\":\"Agriculture Bank\",\"nameFa\":\"بانک کشاورزی\",\"cardBins\":[{\"id\":5,\"binCode\":\"603770\",\"checkValidation\":true}]}," +
            "{\"id\":6,\"nameEn\":\"Maskan Bank\",\"nameFa\":\"بانک مسکن\",\"cardBins\":[{\"id\":6,\"binCode\":\"628023\",\"checkValidation\":true}]}," +
            "{\"id\":7,\"nameEn\":\"Post Bank Iran\",\"nameFa\":\"بانک پست بانک ایران\",\"cardBins\":[{\"id\":7,\"binCode\":\"627760\",\"checkValidation\":true}]}," +
            "{\"id\":8,\"nameEn\":\"Tose'e Ta'avon Bank\",\"nameFa\":\"بانک توسعه تعاون\",\"cardBins\":[{\"id\":8,\"binCode\":\"502908\",\"checkValidation\":true}]}," +
            "{\"id\":9,\"nameEn\":\"Eghtesad Novin Bank\",\"nameFa\":\"بانک اقتصاد نوین\",\"cardBins\":[{\"id\":9,\"binCode\":\"627412\",\"checkValidation\":true}]}," +
            "{\"id\":10,\"nameEn\":\"Parsian Bank\",\"nameFa\":\"بانک پارسیان\",\"cardBins\":[{\"id\":10,\"binCode\":\"622106\",\"checkValidation\":true}]}," +
            "{\"id\":11,\"nameEn\":\"Pasargad Bank\",\"nameFa\":\"بانک پاسارگاد\",\"cardBins\":[{\"id\":11,\"binCode\":\"502229\",\"checkValidation\":true}]}," +
            "{\"id\":12,\"nameEn\":\"Karafarin Bank\",\"nameFa\":\"بانک کار آفرین\",\"cardBins\":[{\"id\":12,\"binCode\":\"627488\",\"checkValidation\":true}]}," +
            "{\"id\":13,\"nameEn\":\"Saman Bank\",\"nameFa\":\"بانک سامان\",\"cardBins\":[{\"id\":13,\"binCode\":\"621986\",\"checkValidation\":true}]}," +
            "{\"id\":14,\"nameEn\":\"Sina Bank\",\"nameFa\":\"بانک سینا\",\"cardBins\":[{\"id\":14,\"binCode\":\"639346\",\"checkValidation\":true}]}," +
            "{\"id\":15,\"nameEn\":\"Sarmaye Bank\",\"nameFa\":\"بانک سرمایه\",\"cardBins\":[{\"id\":15,\"binCode\":\"639607\",\"checkValidation\":true}]}," +
            "{\"id\":16,\"nameEn\":\"Ayandeh Bank\",\"nameFa\":\"بانک آینده\",\"cardBins\":[{\"id\":70,\"binCode\":\"6355252\",\"checkValidation\":true},{\"id\":16,\"binCode\":\"636214\",\"checkValidation\":true}]}," +
            "{\"id\":17,\"nameEn\":\"City Bank\",\"nameFa\":\"بانک شهر\",\"cardBins\":[{\"id\":26,\"binCode\":\"504706\",\"checkValidation\":true},{\"id\":41,\"binCode\":\"502806\",\"checkValidation\":true}]}," +
            "{\"id\":18,\"nameEn\":\"Dey Bank\",\"nameFa\":\"بانک دی\",\"cardBins\":[{\"id\":18,\"binCode\":\"502938\",\"checkValidation\":true}]}," +
            "{\"id\":19,\"nameEn\":\"Saderat Bank\",\"nameFa\":\"بانک صادرات\",\"cardBins\":[{\"id\":19,\"binCode\":\"603769\",\"checkValidation\":true}]}," +
            "{\"id\":20,\"nameEn\":\"Mellat Bank\",\"nameFa\":\"بانک ملت\",\"cardBins\":[{\"id\":64,\"binCode\":\"610433\",\"checkValidation\":true},{\"id\":46,\"binCode\":\"612312\",\"checkValidation\":true}]}," +
            "{\"id\":21,\"nameEn\":\"Tejarat Bank\",\"nameFa\":\"بانک تجارت\",\"cardBins\":[{\"id\":21,\"binCode\":\"627353\",\"checkValidation\":false},{\"id\":43,\"binCode\":\"585983\",\"checkValidation\":false}]}," +
            "{\"id\":22,\"nameEn\":\"Refah Bank\",\"nameFa\":\"بانک رفاه\",\"cardBins\":[{\"id\":22,\"binCode\":\"589463\",\"checkValidation\":true}]}," +
            "{\"id\":23,\"nameEn\":\"Ansar Bank\",\"nameFa\":\"بانک انصار\",\"cardBins\":[{\"id\":23,\"binCode\":\"627381\",\"checkValidation\":true}]}," +
            "{\"id\":24,\"nameEn\":\"Mehr-e-Eghtesad Bank\",\"nameFa\":\"بانک مهر اقتصاد\",\"cardBins\":[{\"id\":24,\"binCode\":\"639370\",\"checkValidation\":true}]}," +
            "{\"id\":25,\"nameEn\":\"Kowsar Credit Institute\",\"nameFa\":\"مؤسسه اعتباری کوثر\",\"cardBins\":[{\"id\":25,\"binCode\":\"505801\",\"checkValidation\":false}]}," +
            "{\"id\":28,\"nameEn\":\"Tose'eh Credit Institute\",\"nameFa\":\"مؤسسه اعتباری توسعه\",\"cardBins\":[{\"id\":28,\"binCode\":\"628157\",\"checkValidation\":true}]}," +
            "{\"id\":29,\"nameEn\":\"Qarz Al-Hasaneh Mehr Iran Bank\",\"nameFa\":\"بانک قرض\u200cالحسنه مهر ایران\",\"cardBins\":[{\"id\":29,\"binCode\":\"606373\",\"checkValidation\":true}]}," +
            "{\"id\":30,\"nameEn\":\"Tourism Bank\",\"nameFa\":\"بانک گردشگری\",\"cardBins\":[{\"id\":30,\"binCode\":\"505416\",\"checkValidation\":true}]}," +
            "{\"id\":31,\"nameEn\":\"Soroush\",\"nameFa\":\"سروش\",\"cardBins\":[{\"id\":31,\"binCode\":\"936450\",\"checkValidation\":true}]}," +
            "{\"id\":32,\"nameEn\":\"Iranian Hekmat Bank\",\"nameFa\":\"بانک حکمت ایرانیان\",\"cardBins\":[{\"id\":32,\"binCode\":\"636949\",\"checkValidation\":true}]}," +
            "{\"id\":33,\"nameEn\":\"Iranzamin Bank\",\"nameFa\":\"بانک ایران زمین\",\"cardBins\":[{\"id\":33,\"binCode\":\"505785\",\"checkValidation\":true}]}," +
            "{\"id\":34,\"nameEn\":\"Iran Central Bank\",\"nameFa\":\"بانک مرکزی ایران\",\"cardBins\":[{\"id\":34,\"binCode\":\"636795\",\"checkValidation\":true}]}," +
            "{\"id\":35,\"nameEn\":\"Shaparak\",\"nameFa\":\"شاپرک\",\"cardBins\":[{\"id\":40,\"binCode\":\"581672000\",\"checkValidation\":true}]}," +
            "{\"id\":36,\"nameEn\":\"Reslat Qarz Al-Hasaneh Bank\",\"nameFa\":\"بانک قرض\u200cالحسنه رسالت\",\"cardBins\":[{\"id\":35,\"binCode\":\"504172\",\"checkValidation\":true}]}," +
            "{\"id\":37,\"nameEn\":\"Ghavamin Bank\",\"nameFa\":\"بانک قوامین\",\"cardBins\":[{\"id\":36,\"binCode\":\"639599\",\"checkValidation\":true}]}," +
            "{\"id\":38,\"nameEn\":\"Middle East Bank\",\"nameFa\":\"بانک خاورمیانه\",\"cardBins\":[{\"id\":38,\"binCode\":\"585947\",\"checkValidation\":true},{\"id\":37,\"binCode\":\"505809\",\"checkValidation\":true}]}," +
            "{\"id\":39,\"nameEn\":\"Unknown Bank\",\"nameFa\":\"بانک ناشناخته\",\"cardBins\":[]}," +
            "{\"id\":40,\"nameEn\":\"Melal (Askarieh) Credit Institue\",\"nameFa\":\"مؤسسه اعتباری ملل (عسکریه)\",\"cardBins\":[{\"id\":42,\"binCode\":\"606256\",\"checkValidation\":true}]}" +
    "]";

    /**
     * Parses any stored JSON first, then passes the defaults to updateBanks, which replaces both
     * the in-memory list and the stored copy whenever the stored string differs from the defaults;
     * the stored list therefore stays in use only when it equals them.
     */
    private void loadSavedBanks() {
        String json = prefs.getString("banks", null);
        // A missing or empty entry skips parsing and leaves banks as it was.
        if (json != null && !json.equals("")) {
            Type bankType = new BankListTypeTokenAlt(this).getType();
            setBanks(new Gson().<List<Bank>>fromJson(json, bankType));
        }
        // On first run oldJson is null, so the defaults are parsed, written to prefs and set; on a
        // later run with the same stored string nothing changes.
        updateBanks(defaultBanks);
    }

    private Executor executor;
    private Executor callbackExecutor;

    /**
     * Runs once per instance: a second call returns at once, even with a different context or
     * code.
     */
    public void init(Context context, String code) {
        if (isInitialized()) {
            return;
        }

        // Must come before loadSavedBanks, which reads and writes these preferences.
        prefs = context.getApplicationContext().getSharedPreferences("com.renlelin.accubin", Context.MODE_PRIVATE);

        settings = AccubinSettings.getInstance(context);
        settings.setCode(code);

        // Runs while cardScanner is still null, so setBanks only stores the list; the engine
        // receives it through cardScanner.init below instead.
        loadSavedBanks();

        // engine init components
        cardScanner = new CardScanEngine();
        cardScanner.init(banks, context);
        barcodeScanner = new BarcodeScanner();
        // The status is read again on every scan call, so a later change in availability affects
        // scans regardless of which mode started here.
        if (EngineStatus.isAvailable()) {
            startNativeMode();
        } else {
            startLegacyMode();

        }
        initialized = true;
    }

    /**
     * Builder-pattern class constructor private (Use Builder for initialization)
     *
     * @param executor (optional) An executor for background tasks; defaults to AsyncTask.THREAD_POOL_EXECUTOR
     * @param callbackExecutor (optional) An executor for callbacks; defaults to AsyncTask.THREAD_POOL_EXECUTOR
     */
    private CardScanner(Executor executor, Executor callbackExecutor) {
        this.executor = executor;
        this.callbackExecutor = callbackExecutor;

        if (this.executor == null)
            this.executor = AsyncTask.THREAD_POOL_EXECUTOR;
        if (this.callbackExecutor == null)
            this.callbackExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
    }

    /**
     * Writes only when json is non-empty and differs from the stored string, so passing a list
     * that is already stored causes no parse and no write.
     */
    private void updateBanks(String json) {
        String oldJson = prefs.getString("banks", null);
        if (json != null && !json.equals("") && !json.equals(oldJson)) {
            Type bankType = new BankListTypeToken(this).getType();
            banks = new Gson().fromJson(json, bankType);
            // apply writes in the background; the new list is already in memory, so the caller
            // does not wait on storage.
            prefs.edit().putString("banks", json).apply();
            // Stores the list again and, once cardScanner exists, hands it to the engine.
            setBanks(banks);
        }
    }

    /**
     * The null guard lets this run during init, before the engine exists.
     */
    private void setBanks(List<Bank> banks) {
        this.banks = banks;
        if (cardScanner != null)
            cardScanner.setBanks(this.banks);
    }

    /**
     * Requires init to have run, since barcodeScanner is null before it. Delegates only while the
     * engine status is available; otherwise null, the same value the barcode scanner returns for a
     * busy, recycled or undecodable image, so null covers all of these cases.
     */
    public BarcodeScanResult scanBarcode(Bitmap image) {
        if (EngineStatus.isAvailable()) {
            return barcodeScanner.scanBarcode(image);
        }
        return null;
    }

    /**
     * Scans the given image for a card pattern.
     *
     * @param image a picture frame to be scanned for card pattern
     * @return the scan result, or null when the engine is not available
     */
    public CardScanResult scanCard(final Bitmap image, final float frame_width, final float frame_height,
                                   final float image_x, final float image_y, final float region_w, final float region_h) {
        if (EngineStatus.isAvailable()) {
            // Requires init to have run, since cardScanner is only created there; the frame,
            // offset and region values pass through unchanged.
            return cardScanner.scan(image, frame_width, frame_height, image_x, image_y, region_w, region_h);
        }
        return null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    private void startLegacyMode() {
    }

    private void startNativeMode() {
    }

    /**
     * Builder class for initializing CardScanner object
     *
     */
    public static class Builder {

        /**
         * Null unless set; the CardScanner constructor turns null into the AsyncTask pool.
         */
        private Executor executor = null;
        private Executor callbackExecutor = null;

        /**
         * Setters return the builder so calls chain, as in new Builder().setExecutor(e).build();
         * calling one twice keeps the last value.
         */
        public Builder setCallbackExecutor(Executor callbackExecutor) {
            this.callbackExecutor = callbackExecutor;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        /**
         * Each call creates a new, uninitialized CardScanner, which still needs init before
         * scanning.
         */
        public CardScanner build() {
            return new CardScanner(executor, callbackExecutor);
        }

    }
}
