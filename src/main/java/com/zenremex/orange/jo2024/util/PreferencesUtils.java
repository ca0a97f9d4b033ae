/*
 * Stores and reads a fixed set of values in the application's default SharedPreferences, each
 * under its own constant key. Every setter opens a new editor and calls apply(), so the value is
 * visible to later reads in this process at once and is written to disk in the background, with no
 * error reported. Every getter looks the preferences up again through App.getApplication(), so
 * that application must exist before any call. The values are content checksums, content URLs and
 * a local photo path, the four parts of a quaternion, two sets of device models, and two flags.
 */
package com.zenremex.orange.jo2024.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenremex.orange.jo2024.App;

import java.util.Set;

/**
 * Static access to the app's default SharedPreferences. String getters return "" when nothing was
 * saved, checksums return -1 and the device sets return null.
 */
public final class PreferencesUtils {
    /**
     * These strings are the names stored on disk; changing one leaves values saved under the old
     * name unreachable.
     */
    private static final String KEY_CURRENT_CHECKSUM = "current_checksum";
    private static final String KEY_LAST_CHECKSUM = "last_checksum";
    private static final String KEY_URL_VIDEO = "url_video";
    private static final String KEY_FB_VIDEO_URL = "fb_video_url";
    private static final String KEY_TWITTER_VIDEO_URL = "twitter_video_url";
    private static final String KEY_WEIBO_VIDEO_URL = "weibo_video_url";
    private static final String KEY_CALIBRATION_PHOTO = "calibration_photo_url";
    private static final String KEY_INSTAGRAM_PHOTO = "instagram_photo_url";
    private static final String KEY_PHOTO_CALIBRATION_PATH = "calibration_photo_path";
    /**
     * The four quaternion parts are kept under separate keys and written by four separate apply()
     * calls, so they are not stored as one unit.
     */
    private static final String KEY_QX = "qx";
    private static final String KEY_QY = "qy";
    private static final String KEY_QZ = "qz";
    private static final String KEY_QW = "qw";
    private static final String KEY_FLAWED_VR_DEVICES = "flawed_vr_devices";
    private static final String KEY_FLAWED_UNSUPPORTED_DEVICES = "flawed_unsupported_devices";
    private static final String KEY_VIDEO_DOWNLOADED = "video_downloaded";
    private static final String KEY_USER_WATCHED_VIDEO = "user_watched_video";

    private PreferencesUtils() {
        // Throwing here also stops instances made through reflection, so the class is only ever
        // used statically.
        throw new UnsupportedOperationException("can't create instance of PreferencesUtils class");
    }

    private static SharedPreferences prefs() {
        // Fetched on every call rather than held in a field; the platform keeps one instance per
        // preferences file, so this is a lookup and not a reload.
        return PreferenceManager.getDefaultSharedPreferences(App.getApplication());
    }

    private static SharedPreferences.Editor edit() {
        // Each call returns a new editor, so two setters make two separate commits.
        return prefs().edit();
    }

    // region checksums
    /**
     * Checksum of the last fetched base info.
     */
    public static void saveCurrentChecksum(long checksum) {
        edit().putLong(KEY_CURRENT_CHECKSUM, checksum).apply();
    }

    public static long getCurrentChecksum() {
        // -1 stands for never saved, so a real checksum of -1 cannot be told apart from no value.
        return prefs().getLong(KEY_CURRENT_CHECKSUM, -1);
    }

    /**
     * Checksum of the content whose video was fully downloaded.
     */
    public static void saveLastChecksum(long checksum) {
        edit().putLong(KEY_LAST_CHECKSUM, checksum).apply();
    }

    public static long getSavedChecksum() {
        // Reads the key that saveLastChecksum writes, even though the method names differ.
        return prefs().getLong(KEY_LAST_CHECKSUM, -1);
    }
    // end region

    // region base info
    /**
     * Every base info save writes the current checksum, so its presence means one was saved.
     */
    public static boolean isBaseInfoCached() {
        // Uses contains rather than getLong, so a saved checksum of -1 still counts as cached.
        return prefs().contains(KEY_CURRENT_CHECKSUM);
    }

    public static void saveUrlVideo(String url) {
        // Passing null to putString removes the key, so getUrlVideo then returns "".
        edit().putString(KEY_URL_VIDEO, url).apply();
    }

    public static String getUrlVideo() {
        // The "" default spares callers a null check, but a saved empty string and no value read
        // back the same.
        return prefs().getString(KEY_URL_VIDEO, "");
    }

    public static void saveFBVideoUrl(String url) {
        edit().putString(KEY_FB_VIDEO_URL, url).apply();
    }

    public static String getFBVideoUrl() {
        return prefs().getString(KEY_FB_VIDEO_URL, "");
    }

    public static void saveTwitterVideoUrl(String url) {
        edit().putString(KEY_TWITTER_VIDEO_URL, url).apply();
    }

    public static String getTwitterVideoUrl() {
        return prefs().getString(KEY_TWITTER_VIDEO_URL, "");
    }

    public static void saveWeiboVideoUrl(String url) {
        edit().putString(KEY_WEIBO_VIDEO_URL, url).apply();
    }

    public static void saveCalibrationPhoto(String url) {
        edit().putString(KEY_CALIBRATION_PHOTO, url).apply();
    }

    public static String getCalibrationPhoto() {
        return prefs().getString(KEY_CALIBRATION_PHOTO, "");
    }

    public static void saveInstagramPhotoUrl(String url) {
        edit().putString(KEY_INSTAGRAM_PHOTO, url).apply();
    }

    public static String getInstagramPhotoUrl() {
        return prefs().getString(KEY_INSTAGRAM_PHOTO, "");
    }

    /**
     * Local path of the calibration photo downloaded by Glide.
     */
    public static void savePhotoCalibrationPath(String path) {
        edit().putString(KEY_PHOTO_CALIBRATION_PATH, path).apply();
    }

    public static String getPhotoCalibrationPath() {
        return prefs().getString(KEY_PHOTO_CALIBRATION_PATH, "");
    }
    // end region

    // region spot quaternion
    public static void saveQx(float qx) {
        edit().putFloat(KEY_QX, qx).apply();
    }

    public static float getQx() {
        // With x, y and z defaulting to 0 and w to 1, nothing saved reads back as (0, 0, 0, 1).
        return prefs().getFloat(KEY_QX, 0f);
    }

    public static void saveQy(float qy) {
        edit().putFloat(KEY_QY, qy).apply();
    }

    public static float getQy() {
        return prefs().getFloat(KEY_QY, 0f);
    }

    public static void saveQz(float qz) {
        edit().putFloat(KEY_QZ, qz).apply();
    }

    public static float getQz() {
        return prefs().getFloat(KEY_QZ, 0f);
    }

    public static void saveQw(float qw) {
        edit().putFloat(KEY_QW, qw).apply();
    }

    /**
     * w defaults to 1 so that nothing saved reads back as the identity rotation.
     */
    public static float getQw() {
        return prefs().getFloat(KEY_QW, 1f);
    }
    // end region

    // region flawed devices
    public static void saveFlawedVrDevices(Set<String> models) {
        // Passing null to putStringSet removes the key, which makes isFlawedDevicesCached false
        // again.
        edit().putStringSet(KEY_FLAWED_VR_DEVICES, models).apply();
    }

    public static Set<String> getFlawedVrDevices() {
        // The null default lets a saved empty set be told apart from no saved set.
        return prefs().getStringSet(KEY_FLAWED_VR_DEVICES, null);
    }

    public static void saveFlawedUnsupportedDevices(Set<String> models) {
        edit().putStringSet(KEY_FLAWED_UNSUPPORTED_DEVICES, models).apply();
    }

    public static Set<String> getFlawedUnsupportedDevices() {
        return prefs().getStringSet(KEY_FLAWED_UNSUPPORTED_DEVICES, null);
    }

    public static boolean isFlawedDevicesCached() {
        // True only when both sets are stored; an empty set counts as stored.
        return getFlawedVrDevices() != null && getFlawedUnsupportedDevices() != null;
    }
    // end region

    // region flags
    public static void setVideoDownloaded(boolean downloaded) {
        edit().putBoolean(KEY_VIDEO_DOWNLOADED, downloaded).apply();
    }

    public static boolean isVideoDownloaded() {
        // Defaults to false, so the video counts as not downloaded until a true value is saved.
        return prefs().getBoolean(KEY_VIDEO_DOWNLOADED, false);
    }

    public static void saveUserWatchedVideo(boolean watched) {
        edit().putBoolean(KEY_USER_WATCHED_VIDEO, watched).apply();
    }

    public static boolean getUserWatchedVideo() {
        // Defaults to false; HomeTest saves true to let the button work far from the spot.
        return prefs().getBoolean(KEY_USER_WATCHED_VIDEO, false);
    }
    // end region
}
