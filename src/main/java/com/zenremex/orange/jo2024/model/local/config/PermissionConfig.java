/*
 * Describes the runtime permissions the app asks for. Each enum constant holds one
 * PermissionConfig, built by a private factory with the Android permission id and string resources
 * for its name, description and denial warning. Location also links to FeatureConfig's LOCATION
 * feature, so a caller can follow up when the permission is granted but the feature is off.
 */
package com.zenremex.orange.jo2024.model.local.config;

import android.Manifest;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.zenremex.orange.jo2024.R;

public class PermissionConfig extends WarningConfig {

    public interface PermissionChecker {

        boolean check(Permission permission);
    }

    public enum Permission {
        LOCATION(PermissionConfig.makeLocationPermissionConfig()),
        CAMERA(PermissionConfig.makeCameraPermissionConfig()),
        STORAGE(PermissionConfig.makeStoragePermissionConfig());

        private PermissionConfig config;

        Permission(PermissionConfig config) {
            this.config = config;
        }

        public PermissionConfig getConfig() {
            return config;
        }
    }

    /**
     * Marker stored in name meaning no permission name is shown; location uses it in both its
     * permission and feature configs.
     */
    public static int NOT_SHOW_PERMISSION_NAME = -1;

    @StringRes
    public int description;

    /**
     * Set only for location; camera and storage leave it null.
     */
    @Nullable
    public FeatureConfig.Feature feature;

    private String permissionId;

    public String getPermissionId() {
        return permissionId;
    }

    /**
     * Private so instances come only from the factories below.
     */
    private PermissionConfig() {
    }

    private static PermissionConfig makeLocationPermissionConfig() {
        PermissionConfig config = new PermissionConfig();
        config.permissionId = Manifest.permission.ACCESS_FINE_LOCATION;
        config.name = NOT_SHOW_PERMISSION_NAME;
        config.description = R.string.permission_location;
        config.warning = R.string.permission_location_denied;
        config.feature = FeatureConfig.Feature.LOCATION;
        return config;
    }

    private static PermissionConfig makeCameraPermissionConfig() {
        PermissionConfig config = new PermissionConfig();
        // Camera and storage leave description at 0 and feature at null.
        config.name = R.string.camera_permission_name;
        config.permissionId = Manifest.permission.CAMERA;
        config.warning = R.string.camera_permission_warning;
        return config;
    }

    private static PermissionConfig makeStoragePermissionConfig() {
        PermissionConfig config = new PermissionConfig();
        config.permissionId = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        config.name = R.string.storage_permission_name;
        config.warning = R.string.storage_permission_warning;
        return config;
    }
}
