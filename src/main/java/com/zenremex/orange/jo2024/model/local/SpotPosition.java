/*
 * Holds a MutableQuaternion, a RotationMatrix, yaw, roll and pitch angles, and a Displacement.
 * Gson fills all six from their JSON keys, and the whole object can be passed inside a Parcel,
 * with the three nested objects written as Parcelables inside it.
 */
package com.zenremex.orange.jo2024.model.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SpotPosition implements Parcelable {
    @SerializedName("quaternion")
    private MutableQuaternion quaternion;

    @SerializedName("rotationMatrix")
    private RotationMatrix rotationMatrix;

    @SerializedName("yaw")
    private double yaw;

    @SerializedName("roll")
    private double roll;

    @SerializedName("pitch")
    private double pitch;

    @SerializedName("displacement")
    private Displacement displacement;

    public MutableQuaternion getQuaternion() {
        return quaternion;
    }

    public double getRoll() {
        return roll;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three angles are written first, as yaw, roll and pitch, then the nested objects. The
        // Parcel constructor must read in this same order, because a Parcel keeps values by
        // position and not by name.
        dest.writeDouble(this.yaw);
        dest.writeDouble(this.roll);
        dest.writeDouble(this.pitch);
        dest.writeParcelable(this.quaternion, flags);
        dest.writeParcelable(this.rotationMatrix, flags);
        dest.writeParcelable(this.displacement, flags);
    }

    private SpotPosition(Parcel in) {
        this.yaw = in.readDouble();
        this.roll = in.readDouble();
        this.pitch = in.readDouble();
        // Each nested object is read with its own class's loader so the Parcel can find that
        // class's CREATOR. A field that was null when written comes back as null.
        this.quaternion = in.readParcelable(MutableQuaternion.class.getClassLoader());
        this.rotationMatrix = in.readParcelable(RotationMatrix.class.getClassLoader());
        this.displacement = in.readParcelable(Displacement.class.getClassLoader());
    }

    public static final Parcelable.Creator<SpotPosition> CREATOR = new Parcelable.Creator<SpotPosition>() {
        @Override
        public SpotPosition createFromParcel(Parcel source) {
            return new SpotPosition(source);
        }

        @Override
        public SpotPosition[] newArray(int size) {
            return new SpotPosition[size];
        }
    };
}
