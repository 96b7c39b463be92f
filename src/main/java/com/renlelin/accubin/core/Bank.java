package com.renlelin.accubin.core;

import java.util.List;

/** A bank of the scanner's bank list (JSON in CardScanner and in preferences) with its card BINs. */
public class Bank {
    int id;
    String nameEn;
    String nameFa;
    List<CardBin> cardBins;
}
