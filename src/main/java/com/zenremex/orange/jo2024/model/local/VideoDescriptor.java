/*
 * Bundles a video Uri with a Quaternion, a Displacement and a spherical-video flag, so the four
 * can be passed between Android components as one Parcelable. The public constructor sets all
 * four, the getters return them, and CREATOR rebuilds an instance from a Parcel.
 */
package com.zenremex.orange.jo2024.model.local;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class VideoDescriptor implements Parcelable {
    private Uri videoUri;
    private Quaternion quaternion;
    private Displacement displacement;
    private boolean isSphericalVideo;

    public Displacement getDisplacement() {
        return displacement;
    }

    /**
     * Stores the given references as they are. A null Quaternion or Displacement still goes
     * through writeParcelable, which writes a null marker.
     */
    public VideoDescriptor(Uri videoUri, Quaternion quaternion, Displacement displacement, boolean isSphericalVideo) {
        this.videoUri = videoUri;
        this.quaternion = quaternion;
        this.displacement = displacement;
        this.isSphericalVideo = isSphericalVideo;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public Quaternion getQuaternion() {
        return quaternion;
    }

    public boolean isSphericalVideo() {
        return isSphericalVideo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Uri is written with flags 0, while the nested model objects get the caller's flags.
        // The order Uri, quaternion, displacement, flag must match the Parcel constructor.
        dest.writeParcelable(this.videoUri, 0);
        dest.writeParcelable(this.quaternion, flags);
        dest.writeParcelable(this.displacement, flags);
        // The flag is stored as one byte, 1 for true and 0 for false; the Parcel constructor reads
        // any nonzero byte back as true.
        dest.writeByte(this.isSphericalVideo ? (byte) 1 : (byte) 0);
    }

    protected VideoDescriptor(Parcel in) {
        this.videoUri = in.readParcelable(Uri.class.getClassLoader());
        this.quaternion = in.readParcelable(Quaternion.class.getClassLoader());
        this.displacement = in.readParcelable(Displacement.class.getClassLoader());
        this.isSphericalVideo = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VideoDescriptor> CREATOR = new Parcelable.Creator<VideoDescriptor>() {
        @Override
        public VideoDescriptor createFromParcel(Parcel source) {
            return new VideoDescriptor(source);
        }

        @Override
        public VideoDescriptor[] newArray(int size) {
            return new VideoDescriptor[size];
        }
    };
}
