/*
 * Media payload mapped by Gson. It holds a checksum, the main video URL, a calibration photo URL,
 * per-network share URLs and the linked Spot. The SerializedName annotations map the snake_case
 * JSON keys, while checksum and spot use their field names. There are only getters, so the values
 * come from deserialization.
 */
package com.zenremex.orange.jo2024.model;

import com.google.gson.annotations.SerializedName;

public class BaseInfo {
	
	private long checksum;
	@SerializedName("url_video")
	private String urlVideo;
	
	@SerializedName("url_photo_instagram")
	private String urlPhotoInstagram;
	
	@SerializedName("url_video_weibo")
	private String urlWeiboVideo;
	
	@SerializedName("url_photo_calibration")
	private String urlPhotoCalibration;
	
	@SerializedName("url_video_facebook")
	private String urlFacebookVideo;
	
	@SerializedName("url_video_twitter")
	private String urlTwitterVideo;
	
	private Spot spot;
	
	@Override
	public String toString() {
		// Shows only the checksum, the video URL and the calibration URL.
		return "checkSum: " + checksum + " url_video: " + urlVideo + " urlPhotoCalibration: " + urlPhotoCalibration;
	}
	
	public long getChecksum() {
		return checksum;
	}
	
	public String getUrlVideo() {
		return urlVideo;
	}
	
	public String getUrlPhotoInstagram() { return urlPhotoInstagram; }
	
	public String getUrlWeiboVideo() { return urlWeiboVideo; }
	
	public String getUrlPhotoCalibration() { return urlPhotoCalibration; }
	
	public String getUrlFacebookVideo() { return urlFacebookVideo; }
	public String getUrlTwitterVideo() { return urlTwitterVideo; }
	
	public Spot getSpot() {
		return spot;
	}
}
