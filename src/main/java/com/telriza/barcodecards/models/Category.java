/*
 * Names a group that cards can belong to. It is stored in its own table with a database-generated
 * id and passed between components as a Parcelable whose two fields are written and read in the
 * same order. hasName treats a blank name as absent.
 */
package com.telriza.barcodecards.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.j256.ormlite.field.DatabaseField;
import com.telriza.barcodecards.utils.BarcodeUtils;

@JsonObject
public class Category implements Parcelable {

    @DatabaseField(columnName = "c1", generatedId = true)
    int id;
    /**
     * Required and indexed in the database; its JSON key is the field name itself, name, unlike
     * Card's numbered keys.
     */
    @DatabaseField(columnName = "c2", canBeNull = false, index = true) @JsonField
    String name;

    public Category() {}

    public Category(String name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean hasName() {
        return !BarcodeUtils.isBlank(this.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Category> CREATOR = new CategoryCreator();

    /**
     * Must read id and then name, mirroring writeToParcel.
     */
    Category(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return getClass().getName() +
                String.format("\nid:   %s\n", this.id) +
                String.format("name: %s\n", this.name);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

}
