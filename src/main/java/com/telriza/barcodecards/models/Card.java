/*
 * Holds one barcode card: a name, the barcode text and its type, two snap strings, notes, an
 * optional category and an in-memory flag. The same fields map to database columns c1 to c8, to
 * JSON keys through Card$$JsonObjectMapper, and to a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order. The has methods use BarcodeUtils.isBlank, so blank
 * strings count as absent.
 */
package com.telriza.barcodecards.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.j256.ormlite.field.DatabaseField;
import com.telriza.barcodecards.utils.BarcodeUtils;

@JsonObject
public class Card implements Parcelable {

    /**
     * The database assigns this on insert. It stays 0 on a Card built in code or parsed from JSON,
     * because the JSON mapper never sets it.
     */
    @DatabaseField(columnName = "c1", generatedId = true)
    int id;
    @DatabaseField(columnName = "c2", canBeNull = false, index = true) @JsonField(name = "c2")
    String name;
    @DatabaseField(columnName = "c3", canBeNull = true) @JsonField(name = "c3")
    String code;
    @DatabaseField(columnName = "c4", canBeNull = true) @JsonField(name = "c4")
    String codeType;
    @DatabaseField(columnName = "c5", canBeNull = true) @JsonField(name = "c5")
    String snapFace;
    @DatabaseField(columnName = "c6", canBeNull = true) @JsonField(name = "c6")
    String snapRear;
    /**
     * Stored as the category's id. foreignAutoRefresh makes ORMLite load the rest of the category
     * whenever a card is read.
     */
    @DatabaseField(columnName = "c7", canBeNull = true, foreign = true, foreignAutoRefresh = true) @JsonField(name = "c7")
    Category category;
    @DatabaseField(columnName = "c8", canBeNull = true) @JsonField(name = "c8")
    String notes;

    /**
     * Has no column and no JSON key, so it is kept only in memory and in the Parcel.
     */
    boolean flag;

    public Card() {}

    public void setCategory(Category cat) {
        this.category = cat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean hasCode() {
        return !BarcodeUtils.isBlank(this.code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean hasCodeType() {
        return !BarcodeUtils.isBlank(this.codeType);
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    /**
     * Requires a positive id. A category that has only been parsed from JSON keeps id 0, so a card
     * imported with category name "Food" but no saved category row returns false here.
     */
    public boolean hasCategory() {
        return this.category != null && this.category.getId() > 0;
    }

    public void setSnapFace(String snapFace) {
        this.snapFace = snapFace;
    }

    public boolean hasName() {
        return !BarcodeUtils.isBlank(this.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setSnapRear(String snapRear) {
        this.snapRear = snapRear;
    }

    public boolean hasSnapFace() {
        return !BarcodeUtils.isBlank(this.snapFace);
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean hasNotes() {
        return !BarcodeUtils.isBlank(this.notes);
    }

    public boolean hasSnapRear() {
        return !BarcodeUtils.isBlank(this.snapRear);
    }

    /**
     * Android uses this to rebuild a Card from a Parcel; Parcelable requires a public static field
     * with this exact name.
     */
    public static final Parcelable.Creator<Card> CREATOR = new CardCreator();

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering only one side
     * shifts every later value into the wrong field.
     */
    Card(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.code = parcel.readString();
        this.codeType = parcel.readString();
        this.snapFace = parcel.readString();
        this.snapRear = parcel.readString();
        // Category's class loader lets the nested Parcelable class be resolved when it is read
        // back.
        this.category = parcel.readParcelable(Category.class.getClassLoader());
        this.notes = parcel.readString();
        // The flag was written with writeValue, so it comes back as a boxed Boolean, which is
        // unboxed here.
        this.flag = (Boolean) parcel.readValue(null);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getSnapFace() {
        return snapFace;
    }

    public String getSnapRear() {
        return snapRear;
    }

    public Category getCategory() {
        return category;
    }

    public String getNotes() {
        return notes;
    }

    public boolean getFlag() {
        return flag;
    }

    /**
     * Builds a multi-line debug dump; flag is not included, and the category prints through its
     * own toString.
     */
    @Override
    public String toString() {
        StringBuilder res = new StringBuilder();
        res.append(getClass().getName());
        res.append(String.format("\nid:       %s\n", this.id));
        res.append(String.format("name:     %s\n", this.name));
        res.append(String.format("code:     %s\n", this.code));
        res.append(String.format("codeType: %s\n", this.codeType));
        res.append(String.format("snapFace: %s\n", this.snapFace));
        res.append(String.format("snapRear: %s\n", this.snapRear));
        res.append(String.format("category: %s\n", (this.category == null) ? "null" : this.category.toString()));
        res.append(String.format("notes:    %s\n", this.notes));
        return res.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.codeType);
        dest.writeString(this.snapFace);
        dest.writeString(this.snapRear);
        // Writes the category's class name along with its data so readParcelable can recreate it;
        // a null category is read back as null.
        dest.writeParcelable(this.category, 0);
        dest.writeString(this.notes);
        dest.writeValue(this.flag);
    }

}
