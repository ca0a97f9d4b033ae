/*
 * Describes device features that can be off even when permission is granted, currently only
 * location services. Each feature carries its warning text and the system settings screen that
 * turns it back on.
 */
package com.zenremex.orange.jo2024.model.local.config;

import android.provider.Settings;
import android.view.View;

import com.zenremex.orange.jo2024.R;

public class FeatureConfig extends WarningConfig {

    public interface FeatureChecker {

        boolean check(Feature feature);
    }

    public enum Feature {
        LOCATION(FeatureConfig.makeLocationFeatureWarning());

        private FeatureConfig config;

        Feature(FeatureConfig config) {
            this.config = config;
        }

        public FeatureConfig getConfig() {
            return config;
        }
    }

    public String action;
    public String category;

    /**
     * Hides the name with the -1 marker and shows the settings button. The button points at the
     * location source settings screen, with no category.
     */
    private static FeatureConfig makeLocationFeatureWarning() {
        FeatureConfig config = new FeatureConfig();
        config.name = PermissionConfig.NOT_SHOW_PERMISSION_NAME;
        config.warning = R.string.permission_location_denied;
        config.settings = R.string.settings;
        config.settingsButtonVisibility = View.VISIBLE;
        config.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        config.category = null;
        return config;
    }
}
