package com.renlelin.accubin.core;

/** A card number prefix (BIN) of a bank, and whether its numbers carry a check digit to validate. */
public class CardBin {
    int id;
    String binCode;
    boolean checkValidation;
}
