/*
 * Holds a vertical and a horizontal float offset, which Gson fills from the JSON keys of the same
 * names and which Android can pass inside a Parcel; CREATOR rebuilds an instance through the
 * private Parcel constructor.
 */
package com.zenremex.orange.jo2024.model.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Displacement implements Parcelable {
    @SerializedName("vertical")
    private float vertical;

    @SerializedName("horizontal")
    private float horizontal;

    public float getVertical() {
        return vertical;
    }

    public float getHorizontal() {
        return horizontal;
    }

    /**
     * Starts both offsets at zero, so an object built here without further data means no offset.
     */
    public Displacement() {
        this.vertical = 0;
        this.horizontal = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Vertical is written before horizontal, and the Parcel constructor reads in that same
        // order; changing one side alone swaps the two values on restore.
        dest.writeFloat(this.vertical);
        dest.writeFloat(this.horizontal);
    }

    private Displacement(Parcel in) {
        this.vertical = in.readFloat();
        this.horizontal = in.readFloat();
    }

    public static final Parcelable.Creator<Displacement> CREATOR = new Parcelable.Creator<Displacement>() {
        @Override
        public Displacement createFromParcel(Parcel source) {
            return new Displacement(source);
        }

        @Override
        public Displacement[] newArray(int size) {
            return new Displacement[size];
        }
    };
}
