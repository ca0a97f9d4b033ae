/*
 * Holds the nine double entries of a 3x3 matrix, which Gson fills from the JSON keys m11 to m33
 * (row digit, then column digit), and which can be passed inside an Android Parcel, with CREATOR
 * rebuilding it through the private constructor.
 */
package com.zenremex.orange.jo2024.model.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RotationMatrix implements Parcelable {
    @SerializedName("m11")
    private double m11;
    @SerializedName("m12")
    private double m12;
    @SerializedName("m13")
    private double m13;
    @SerializedName("m21")
    private double m21;
    @SerializedName("m22")
    private double m22;
    @SerializedName("m23")
    private double m23;
    @SerializedName("m31")
    private double m31;
    @SerializedName("m32")
    private double m32;
    @SerializedName("m33")
    private double m33;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Entries go out row by row, m11 to m33, and the Parcel constructor reads them back in
        // exactly this order; reordering one side without the other puts values in the wrong
        // cells.
        dest.writeDouble(this.m11);
        dest.writeDouble(this.m12);
        dest.writeDouble(this.m13);
        dest.writeDouble(this.m21);
        dest.writeDouble(this.m22);
        dest.writeDouble(this.m23);
        dest.writeDouble(this.m31);
        dest.writeDouble(this.m32);
        dest.writeDouble(this.m33);
    }

    /**
     * Every entry starts at Java's default of 0.0, so a matrix that nothing fills is all zeros,
     * not the identity.
     */
    public RotationMatrix() {
    }

    private RotationMatrix(Parcel in) {
        this.m11 = in.readDouble();
        this.m12 = in.readDouble();
        this.m13 = in.readDouble();
        this.m21 = in.readDouble();
        this.m22 = in.readDouble();
        this.m23 = in.readDouble();
        this.m31 = in.readDouble();
        this.m32 = in.readDouble();
        this.m33 = in.readDouble();
    }

    public static final Parcelable.Creator<RotationMatrix> CREATOR = new Parcelable.Creator<RotationMatrix>() {
        @Override
        public RotationMatrix createFromParcel(Parcel source) {
            return new RotationMatrix(source);
        }

        @Override
        public RotationMatrix[] newArray(int size) {
            return new RotationMatrix[size];
        }
    };
}
