/*
 * Decides which setup page the activity shows next by checking permissions and device features in
 * a fixed order and reporting the first missing one to a listener. Permissions are checked through
 * PermissionUtils with the id from their config, and the location feature through the activity's
 * geolocation manager. Each showNext call ends with exactly one listener callback, so the caller
 * calls it again once a page is dealt with.
 */
package com.zenremex.orange.jo2024.manager;

import com.zenremex.orange.jo2024.model.local.config.FeatureConfig;
import com.zenremex.orange.jo2024.model.local.config.FeatureConfig.Feature;
import com.zenremex.orange.jo2024.model.local.config.FeatureConfig.FeatureChecker;
import com.zenremex.orange.jo2024.model.local.config.PermissionConfig.Permission;
import com.zenremex.orange.jo2024.model.local.config.PermissionConfig.PermissionChecker;
import com.zenremex.orange.jo2024.ui.common.BaseActivity;
import com.zenremex.orange.jo2024.util.PermissionUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckManager implements PermissionChecker, FeatureChecker {
    private static final Logger LOGGER = LoggerFactory.getLogger(CheckManager.class.getSimpleName());

    private final BaseActivity activity;
    private final CheckListener checkListener;

    public CheckManager(BaseActivity activity, CheckListener checkListener) {
        this.activity = activity;
        this.checkListener = checkListener;
    }

    @Override public boolean check(Feature feature) {
        boolean isFeatureEnabled;
        switch (feature) {
            case LOCATION:
                isFeatureEnabled = activity.geoLocationManager.isGpsEnabled();
                break;
            default:
                // Only LOCATION has a real check; any other feature is reported as disabled, so
                // showNext would stop on its page every time.
                LOGGER.warn("Do you forget to implement {} check?", feature);
                isFeatureEnabled = false;
        }
        return isFeatureEnabled;
    }

    @Override public boolean check(Permission permission) {
        return PermissionUtils.hasPermissions(activity, permission.getConfig().getPermissionId());
    }

    /**
     * Walks permissions in enum order and, right after each granted one, checks the feature tied
     * to it, so that feature's page comes before the next permission page. Features are then
     * checked again in their own enum order to catch any not tied to a permission; for example,
     * granted location permission with GPS and network both off yields
     * onShowFeaturePage(LOCATION).
     */
    public void showNext() {
        for (Permission permission : Permission.values()) {
            if (!check(permission)) {
                checkListener.onShowPermissionPage(permission);
                return;
            }

            Feature feature = permission.getConfig().feature;
            if (feature != null && !check(feature)) {
                checkListener.onShowFeaturePage(feature);
                return;
            }
        }

        for (Feature feature : FeatureConfig.Feature.values()) {
            if (!check(feature)) {
                checkListener.onShowFeaturePage(feature);
                return;
            }
        }

        checkListener.onCheckFinished();
    }

    public interface CheckListener {
        void onShowPermissionPage(Permission permission);
        void onShowFeaturePage(Feature feature);
        void onCheckFinished();
    }
}
