/*
 * Spot record filled by Gson from JSON and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order with the
 * same types. The two enum fields travel as ordinals, with -1 for null. equals and hashCode cover
 * every JSON field but leave out the two enum fields.
 */
package com.zenremex.orange.jo2024.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenremex.orange.jo2024.model.local.SpotPosition;
import com.zenremex.orange.jo2024.model.state.Angle;
import com.zenremex.orange.jo2024.model.state.ChainStatus;

public class Spot implements Parcelable {
	@SerializedName("id")
	private int id;
	@SerializedName("chain_id")
	private int chainId;
	@SerializedName("chain_title")
	private String chainTitle;
	@SerializedName("chain_status")
	private int chainStatus;
	@SerializedName("latitude")
	private double latitude;
	@SerializedName("longitude")
	private double longitude;
	/**
	 * Written with writeParcelable, so SpotPosition must itself be Parcelable.
	 */
	@SerializedName("position")
	private SpotPosition position;
	@SerializedName("type")
	private int type;
	@SerializedName("title")
	private String title;
	@SerializedName("description")
	private String description;
	@SerializedName("lang")
	private int lang;
	@SerializedName("preview_tablet")
	private String previewTablet;
	@SerializedName("preview_mobile")
	private String previewMobile;
	@SerializedName("video")
	private String video;
	@SerializedName("angle")
	private String angle;
	
	/**
	 * Neither enum field has a SerializedName, so Gson would match it by field name. Both travel
	 * through the parcel but are left out of equals and hashCode.
	 */
	private ChainStatus chainStatusEnum;
	
	private Angle angleEnum;
	
	public SpotPosition getParsedSpotPosition() {
		return position;
	}
	
	public int getId() { return id; }
	
	public int getType() {
		return type;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getDescription() {
		return description;
	}
	
	public int getLang() {
		return lang;
	}
	
	public String getVideo() {
		return video;
	}
	
	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeInt(this.chainId);
		dest.writeString(this.chainTitle);
		dest.writeInt(this.chainStatus);
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
		dest.writeParcelable(this.position, 0);
		dest.writeInt(this.type);
		dest.writeString(this.title);
		dest.writeString(this.description);
		dest.writeInt(this.lang);
		dest.writeString(this.previewTablet);
		dest.writeString(this.previewMobile);
		dest.writeString(this.video);
		dest.writeString(this.angle);
		// A constant with ordinal 2 is written as 2 and null as -1. Reading indexes values(), so
		// reordering the enum constants changes how parcels written earlier are decoded.
		dest.writeInt(this.chainStatusEnum == null ? -1 : this.chainStatusEnum.ordinal());
		dest.writeInt(this.angleEnum == null ? -1 : this.angleEnum.ordinal());
	}
	
	public Spot() {
	}
	
	/**
	 * Reads in exactly the order writeToParcel wrote. A new field must go into both methods at the
	 * same position, or every later read is shifted.
	 */
	protected Spot(Parcel in) {
		this.id = in.readInt();
		this.chainId = in.readInt();
		this.chainTitle = in.readString();
		this.chainStatus = in.readInt();
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
		// Passes SpotPosition's class loader so that the nested Parcelable can be instantiated.
		this.position = in.readParcelable(SpotPosition.class.getClassLoader());
		this.type = in.readInt();
		this.title = in.readString();
		this.description = in.readString();
		this.lang = in.readInt();
		this.previewTablet = in.readString();
		this.previewMobile = in.readString();
		this.video = in.readString();
		this.angle = in.readString();
		int tmpChainStatusEnum = in.readInt();
		// -1 maps back to null; any other value is used as an index into values().
		this.chainStatusEnum = tmpChainStatusEnum == -1 ? null : ChainStatus.values()[tmpChainStatusEnum];
		int tmpAngleEnum = in.readInt();
		this.angleEnum = tmpAngleEnum == -1 ? null : Angle.values()[tmpAngleEnum];
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		
		Spot spot = (Spot)o;
		
		// Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
		// in line with doubleToLongBits in hashCode. Each string is compared null-safely.
		return id == spot.id && chainId == spot.chainId && chainStatus == spot.chainStatus && Double.compare(spot.latitude, latitude) == 0 && Double.compare(spot.longitude, longitude) == 0 && type == spot.type && lang == spot.lang && (
				chainTitle != null ? chainTitle.equals(spot.chainTitle) : spot.chainTitle == null) && (position != null ? position.equals(spot.position) : spot.position == null) && (title != null ? title.equals(spot.title) : spot.title == null) && (description != null ?
						description
								.equals(spot.description) : spot.description == null) && (previewTablet != null ? previewTablet.equals(spot.previewTablet) : spot.previewTablet == null) && (previewMobile != null ? previewMobile.equals(spot.previewMobile) : spot.previewMobile ==
														               null) && (video != null ? video
				.equals(spot.video) : spot.video == null) && (angle != null ? angle.equals(spot.angle) : spot.angle == null);
	}
	
	@Override
	public int hashCode() {
		int result;
		long temp;
		// Mixes the same fields as equals, multiplying the running result by 31 at each step, so
		// spots that are equal get equal hashes.
		result = id;
		result = 31 * result + chainId;
		result = 31 * result + (chainTitle != null ? chainTitle.hashCode() : 0);
		result = 31 * result + chainStatus;
		temp = Double.doubleToLongBits(latitude);
		// Folds the 64 bits of the double into an int by XOR-ing its high and low halves.
		result = 31 * result + (int)(temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(longitude);
		result = 31 * result + (int)(temp ^ (temp >>> 32));
		result = 31 * result + (position != null ? position.hashCode() : 0);
		result = 31 * result + type;
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (description != null ? description.hashCode() : 0);
		result = 31 * result + lang;
		result = 31 * result + (previewTablet != null ? previewTablet.hashCode() : 0);
		result = 31 * result + (previewMobile != null ? previewMobile.hashCode() : 0);
		result = 31 * result + (video != null ? video.hashCode() : 0);
		result = 31 * result + (angle != null ? angle.hashCode() : 0);
		return result;
	}
	
	/**
	 * Android uses this creator to rebuild Spot instances from a parcel and to allocate typed
	 * arrays of them.
	 */
	public static final Parcelable.Creator<Spot> CREATOR = new Parcelable.Creator<Spot>() {
		@Override
		public Spot createFromParcel(Parcel source) {
			return new Spot(source);
		}
		
		@Override
		public Spot[] newArray(int size) {
			return new Spot[size];
		}
	};
}
