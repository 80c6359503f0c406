/*
 * Parcelable factory for Category: each parcel goes to Category's parcel constructor, and newArray
 * returns an array of the asked size with every slot null.
 */
package com.telriza.barcodecards.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds categories written by Category.writeToParcel.
 */
final class CategoryCreator implements Parcelable.Creator<Category> {

    @Override
    public Category createFromParcel(Parcel source) {
        return new Category(source);
    }

    @Override
    public Category[] newArray(int size) {
        return new Category[size];
    }
}
