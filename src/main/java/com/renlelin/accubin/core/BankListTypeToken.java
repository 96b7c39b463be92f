package com.renlelin.accubin.core;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * BankListTypeToken class is used to implement TypeToken for lists of Bank class parsed from JSON
 *
 */
class BankListTypeToken extends TypeToken<List<Bank>> {
    /**
     * Subclassing fixes the type argument, so getType() gives Gson the full List<Bank> type rather
     * than a raw List.
     */
    BankListTypeToken(CardScanner parent) {
        super();
        this.parent = parent;
    }
    private final CardScanner parent;
}
