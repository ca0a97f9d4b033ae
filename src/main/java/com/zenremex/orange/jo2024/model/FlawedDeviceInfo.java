/*
 * Gson-mapped string lists from the JSON keys "vr" and "unsupported"; a list is null when its key
 * is absent.
 */
package com.zenremex.orange.jo2024.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlawedDeviceInfo {
	@SerializedName("vr")
	private List<String> vrDevices;
	@SerializedName("unsupported")
	private List<String> unsupportedDevices;
	
	public List<String> getVrDevices() {
		return vrDevices;
	}
	
	public List<String> getUnsupportedDevices() {
		return unsupportedDevices;
	}
}
