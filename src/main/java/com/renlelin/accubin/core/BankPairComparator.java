/*
 * Orders name-score pairs by descending score: comparing the second pair's score against the
 * first's means a pair scored 0.9 sorts before one scored 0.4.
 */
package com.renlelin.accubin.core;

import android.util.Pair;

import java.util.Comparator;

/**
 * BankPairComparator class orders pairs by their score, highest first
 *
 */
class BankPairComparator implements Comparator<Pair<String, Double>> {

    @Override
    public int compare(Pair<String, Double> o1, Pair<String, Double> o2) {
        return o2.second.compareTo(o1.second);
    }

    private final CardScanEngine parent;

    BankPairComparator(CardScanEngine parent) {
        this.parent = parent;
    }
}
