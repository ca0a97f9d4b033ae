package com.zenremex.orange.jo2024.model.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Quaternion components as Gson reads them from the backend, from the keys w, x, y and z. Unlike
 * Quaternion, whose components are final, the fields are left for Gson to fill; they start as the
 * identity [1, 0, 0, 0].
 */
public class MutableQuaternion implements Parcelable {
    @SerializedName("w")
    private float w;

    @SerializedName("x")
    private float x;

    @SerializedName("y")
    private float y;

    @SerializedName("z")
    private float z;

    public MutableQuaternion() {
        this.w = 1;
    }

    public float getW() {
        return w;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order w, x, y, z must match the Parcel constructor.
        dest.writeFloat(this.w);
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeFloat(this.z);
    }

    private MutableQuaternion(Parcel in) {
        this.w = in.readFloat();
        this.x = in.readFloat();
        this.y = in.readFloat();
        this.z = in.readFloat();
    }

    public static final Parcelable.Creator<MutableQuaternion> CREATOR = new Parcelable.Creator<MutableQuaternion>() {
        @Override
        public MutableQuaternion createFromParcel(Parcel source) {
            return new MutableQuaternion(source);
        }

        @Override
        public MutableQuaternion[] newArray(int size) {
            return new MutableQuaternion[size];
        }
    };
}
