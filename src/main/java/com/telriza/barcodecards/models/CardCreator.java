/*
 * Parcelable factory for Card: each parcel goes to Card's parcel constructor, and newArray returns
 * an array of the asked size with every slot null.
 */
package com.telriza.barcodecards.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds cards written by Card.writeToParcel.
 */
final class CardCreator implements Parcelable.Creator<Card> {

    @Override
    public Card createFromParcel(Parcel source) {
        return new Card(source);
    }

    @Override
    public Card[] newArray(int size) {
        return new Card[size];
    }
}
