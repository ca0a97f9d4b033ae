/*
 * Turns rotation-vector sensor events into a rotation matrix and azimuth, pitch and roll, and
 * pushes both to registered listeners on every event. The owner registers this SensorEventListener
 * with the SensorManager; each matrix is remapped through RotationUtils before the angles are
 * derived, and every listener receives values from the same shared arrays.
 */
package com.zenremex.orange.jo2024.manager;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zenremex.orange.jo2024.util.RotationUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrientationManager implements SensorEventListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(OrientationManager.class.getSimpleName());

    /**
     * Four-by-four form, as accepted by getRotationMatrixFromVector and getOrientation; reassigned
     * to the remapped matrix after each event.
     */
    private float[] rotationMatrix = new float[16];
    /**
     * Filled by getOrientation with azimuth, pitch and roll in radians.
     */
    private float[] orientationVector = new float[3];

    private List<MatrixListener> matrixListeners = new ArrayList<>();
    private List<OrientationListener> orientationListeners = new ArrayList<>();

    private boolean mTruncateVector = false;

    private float[] truncatedVector = new float[4];

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            float[] vector = new float[4];

            // Once truncation is enabled, only the first 4 values are kept.
            if (!mTruncateVector) {
                try {
                    // This call only probes whether the platform accepts the full values array; if
                    // it throws IllegalArgumentException, the flag makes every later event keep
                    // only the first four values, for example four of a five-value event.
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                    vector = event.values;
                } catch (IllegalArgumentException e) {
                    mTruncateVector = true;
                    System.arraycopy(event.values, 0, vector, 0, 4);
                }
            } else {
                System.arraycopy(event.values, 0, vector, 0, 4);
            }
            handleVector(vector);
        }
    }

    private void handleVector(float[] vector) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, vector);
        // Remapped before getOrientation so the angles and the matrix given to listeners use the
        // same adjusted axes.
        rotationMatrix = RotationUtils.remapCoordinatesForOrientation(rotationMatrix);

        SensorManager.getOrientation(rotationMatrix, orientationVector);

        // Matrix listeners are called before orientation listeners, synchronously inside the
        // sensor callback; a listener added twice is called twice.
        for (MatrixListener matrixListener : matrixListeners) {
            matrixListener.onRotationMatrixChanged(rotationMatrix);
        }

        for (OrientationListener orientationListener : orientationListeners) {
            orientationListener.onRotationChanged(orientationVector[0], orientationVector[1], orientationVector[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void addMatrixListener(MatrixListener listener) {
        matrixListeners.add(listener);
    }

    public void addOrientationListener(OrientationListener orientationListener) {
        orientationListeners.add(orientationListener);
    }

    public interface MatrixListener {
        void onRotationMatrixChanged(float[] values);
    }

    public interface OrientationListener {
        void onRotationChanged(float azimuth, float pitch, float roll);
    }
}
