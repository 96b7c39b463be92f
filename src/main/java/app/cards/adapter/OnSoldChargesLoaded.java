/*
 * Callback that receives the loaded list of CardInfo items.
 */
package app.cards.adapter;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo;

public interface OnSoldChargesLoaded {

    void onSoldChargesLoaded(ArrayList<CardInfo> items);
}
