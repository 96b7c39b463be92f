package com.renlelin.accubin;

import android.content.Context;

/** The scanner's settings, one per process: the code the engine was started with. */
public class AccubinSettings {
    private static AccubinSettings instance;
    private String code;

    private AccubinSettings() {
    }

    public static synchronized AccubinSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AccubinSettings();
        }
        return instance;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
