/*
 * Answers two questions about a device model, whether it needs VR and whether it is supported, by
 * checking the model name against two sets of model names taken from preferences. Each set is read
 * the first time its method runs and then kept in a field, so later preference changes do not
 * reach this instance.
 */
package com.zenremex.orange.jo2024.manager.flaweddevice;

import com.zenremex.orange.jo2024.util.FunctionalUtils;
import com.zenremex.orange.jo2024.util.PreferencesUtils;

import java.util.Collections;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlawedDeviceDetector {
    private final static Logger LOGGER = LoggerFactory.getLogger(FlawedDeviceDetector.class.getSimpleName());

    private Set<String> unsupportedModels;
    private Set<String> vrModels;

    public boolean deviceNeedsVr(String modelName) {
        // The lazy load runs only while the field is null, and orElse is given an empty set as the
        // fallback.
        if (vrModels == null) {
            vrModels = FunctionalUtils.orElse(PreferencesUtils.getFlawedVrDevices(), Collections.<String>emptySet());
        }

        boolean result = vrModels.contains(modelName);
        LOGGER.debug("Model {} uses VR: {}", modelName, result);
        return result;
    }

    public boolean isDeviceSupported(String modelName) {
        if (unsupportedModels == null) {
            unsupportedModels = FunctionalUtils.orElse(PreferencesUtils.getFlawedUnsupportedDevices(), Collections.<String>emptySet());
        }

        // Supported is the negation of membership, so any model not listed counts as supported.
        boolean result = !unsupportedModels.contains(modelName);
        LOGGER.debug("Model {} is supported: {}", modelName, result);
        return result;
    }
}
