/*
 * Builds OpenGL ES 2.0 shader programs from asset text and supplies small 4x4 matrix helpers.
 * newProgramFromAssets reads both sources through AssetUtils, newShaderFromString compiles each
 * one, and newProgramFromString attaches and links them. A failed create, compile or link throws
 * IllegalStateException through AssertUtils, carrying the driver's info log where there is one.
 * The GL calls act on the context that is current on the calling thread, so they must run on a
 * thread that has one. getRotationMatrixFromVector turns a rotation quaternion into a 3x3 or 4x4
 * rotation matrix.
 */
package fr.alnotor.video360.utils;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

public class GLES20Utils {

    /**
     * Returns a compiled shader handle. On a failed compile the info log is read before the shader
     * is deleted, because the log can't be queried once the object is gone.
     */
    private static int newShaderFromString(int type, String source) {
        final int handle = GLES20.glCreateShader(type);
        final int[] status = new int[1];

        AssertUtils.checkState(handle != 0, String.format("Can't create a shader of type %s", type));

        GLES20.glShaderSource(handle, source);
        GLES20.glCompileShader(handle);

        GLES20.glGetShaderiv(handle, GLES20.GL_COMPILE_STATUS, status, 0);

        if (status[0] == 0) {
            String message = "Could not compile shader. " + GLES20.glGetShaderInfoLog(handle);
            GLES20.glDeleteShader(handle);
            AssertUtils.checkState(false, message);
        }

        return handle;
    }

    /**
     * The vertex shader is compiled first, so a bad vertex source is reported even when the
     * fragment source is also bad.
     */
    private static int newProgramFromString(String vertexShader, String fragmentShader) {
        final int vs = newShaderFromString(GLES20.GL_VERTEX_SHADER, vertexShader);
        final int fs = newShaderFromString(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        final int handle = GLES20.glCreateProgram();
        final int[] status = new int[1];

        AssertUtils.checkState(handle != 0, "Can't create a program");

        GLES20.glAttachShader(handle, vs);
        GLES20.glAttachShader(handle, fs);
        GLES20.glLinkProgram(handle);

        GLES20.glGetProgramiv(handle, GLES20.GL_LINK_STATUS, status, 0);

        // A failed link deletes the program and then throws, so every handle this returns is a
        // linked program.
        if (status[0] != GLES20.GL_TRUE) {
            String message = "Could not link program. " + GLES20.glGetProgramInfoLog(handle);
            GLES20.glDeleteProgram(handle);
            AssertUtils.checkState(false, message);
        }

        return handle;
    }

    public static int newProgramFromAssets(Context context, String vertexShaderAssetPath,
                                           String fragmentShaderAssetPath) {
        String vertexShader = AssetUtils.openAsString(context, vertexShaderAssetPath);
        String fragmentShader = AssetUtils.openAsString(context, fragmentShaderAssetPath);
        return newProgramFromString(vertexShader, fragmentShader);
    }

    /**
     * Gives a new 16-float array set to identity, in the column-major layout that
     * android.opengl.Matrix uses.
     */
    public static float[] identityM() {
        float[] out = new float[16];
        Matrix.setIdentityM(out, 0);
        return out;
    }

    /**
     * Copies exactly one 4x4 matrix. Both arrays need 16 floats after their offsets, or arraycopy
     * throws.
     */
    public static void copyM(float[] dst, int dstOffset, float[] src, int srcOffset) {
        System.arraycopy(src, srcOffset, dst, dstOffset, 16);
    }

    /**
     * Converts a rotation vector (quaternion) into a 3x3 or 4x4 rotation matrix.
     */
    public static void getRotationMatrixFromVector(float[] R, float[] rotationVector) {
        // Elements 0 to 2 hold the vector part x, y, z, and element 3, when present, holds the
        // scalar part.
        float q1 = rotationVector[0];
        float q2 = rotationVector[1];
        float q3 = rotationVector[2];
        float q0;
        if (rotationVector.length >= 4)
            q0 = rotationVector[3];
        else {
            // With only three elements the quaternion is taken as unit length, so the scalar is
            // sqrt(1 - x*x - y*y - z*z). For (0.6, 0, 0) that is sqrt(0.64) = 0.8. Rounding can
            // push the value below zero, so it is clamped to 0.
            q0 = 1 - q1 * q1 - q2 * q2 - q3 * q3;
            if (q0 > 0)
                q0 = (float) Math.sqrt(q0);
            else
                q0 = 0;
        }

        // These are the doubled products shared by the quaternion-to-matrix formula. A zero vector
        // gives q0 = 1 and makes every product 0, which yields the identity matrix.
        float sq_q1 = 2 * q1 * q1;
        float sq_q2 = 2 * q2 * q2;
        float sq_q3 = 2 * q3 * q3;
        float q1_q2 = 2 * q1 * q2;
        float q3_q0 = 2 * q3 * q0;
        float q1_q3 = 2 * q1 * q3;
        float q2_q0 = 2 * q2 * q0;
        float q2_q3 = 2 * q2 * q3;
        float q1_q0 = 2 * q1 * q0;

        // A 9-element array gets the 3x3 rotation. An array of any length other than 9 or 16 is
        // left unchanged.
        if (R.length == 9) {
            R[0] = 1 - sq_q2 - sq_q3;
            R[1] = q1_q2 - q3_q0;
            R[2] = q1_q3 + q2_q0;

            R[3] = q1_q2 + q3_q0;
            R[4] = 1 - sq_q1 - sq_q3;
            R[5] = q2_q3 - q1_q0;

            R[6] = q1_q3 - q2_q0;
            R[7] = q2_q3 + q1_q0;
            R[8] = 1 - sq_q1 - sq_q2;
        } else if (R.length == 16) {
            R[0] = 1 - sq_q2 - sq_q3;
            R[1] = q1_q2 - q3_q0;
            R[2] = q1_q3 + q2_q0;
            R[3] = 0.0f;

            R[4] = q1_q2 + q3_q0;
            R[5] = 1 - sq_q1 - sq_q3;
            R[6] = q2_q3 - q1_q0;
            R[7] = 0.0f;

            R[8] = q1_q3 - q2_q0;
            R[9] = q2_q3 + q1_q0;
            R[10] = 1 - sq_q1 - sq_q2;
            R[11] = 0.0f;

            // The 4x4 form surrounds the 3x3 block with zeros and puts 1 in the last slot, so it
            // is a pure rotation with no translation.
            R[14] = R[13] = R[12] = 0.0f;
            R[15] = 1.0f;
        }
    }
}
