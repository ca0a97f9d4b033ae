package com.zenremex.orange.jo2024.model.local;

import android.hardware.SensorManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenremex.orange.jo2024.util.MathUtils;
import com.zenremex.orange.jo2024.util.RotationUtils;

/**
 * <p>
 * Class that represent rotation quaternion, this class support the following operations
 * 1) construct default identity quaterion that represent no rotation [1, 0, 0, 0].
 * 2) construct quaterion from yaw, pitch, roll orientation.
 * 3) Convert quaternion to yaw, pitch, roll orientation.
 * 4) Convert to rotaion matrix.
 * 5) Equality.
 */

public class Quaternion implements Parcelable {
    /**
     * Tolerance used by equals() and by the unit-length check in normalize().
     */
    private static final double ERR = 1e-6;
    /**
     * The identity [1, 0, 0, 0] lets multiply() skip the product when either side has no rotation.
     */
    public static final Quaternion IDENTITY = new Quaternion();

    /**
     * Fixed rotations used when converting to and from the backend orientation.
     *
     * they represent [x,y,z] rotation: the direction is determined by the sign in the quaternion,
     * and the value (90, 90, 180) is determined by the values (0.7, 0.7, 1) respectively.
     */
    public static final Quaternion X_PLUS_90 = new Quaternion(1, 1, 0, 0).normalize();
    /**
     * Normalizing (1, -1, 0, 0) divides by sqrt(2), giving about (0.7071, -0.7071, 0, 0):
     * half-angle 45 degrees, so a 90 degree turn.
     */
    public static final Quaternion X_MINUS_90 = new Quaternion(1, -1, 0, 0).normalize();
    public static final Quaternion X_180 = new Quaternion(0, 1, 0, 0).normalize();
    public static final Quaternion Y_PLUS_90 = new Quaternion(1, 0, 1, 0).normalize();
    public static final Quaternion Y_MINUS_90 = new Quaternion(1, 0, -1, 0).normalize();
    public static final Quaternion Y_180 = new Quaternion(0, 0, 1, 0).normalize();
    public static final Quaternion Z_PLUS_90 = new Quaternion(1, 0, 0, 1).normalize();
    public static final Quaternion Z_MINUS_90 = new Quaternion(1, 0, 0, -1).normalize();
    public static final Quaternion Z_180 = new Quaternion(0, 0, 0, 1).normalize();

    /**
     * Components are final; operations return a new instance, or return this or the argument
     * unchanged.
     */
    public final float w;
    public final float x;
    public final float y;
    public final float z;

    public Quaternion() {
        this.w = 1;
        this.x = 0;
        this.y = 0;
        this.z = 0;
    }

    public Quaternion(float w, float x, float y, float z) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Reads w, x, y, z in the order writeToParcel wrote them; Java evaluates the arguments left to
     * right.
     */
    protected Quaternion(Parcel in) {
        this(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }

    /**
     * Given orientation array, it returns the quaternion.
     * In the orientation array azimuth, pitch and roll is given in this order.
     *
     * @param orientation orientation vecrot array.
     * @return quaternion.
     */
    public static Quaternion fromOrientation(float[] orientation) {
        // Only the first three elements are read; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        return fromOrientation(orientation[0], orientation[1], orientation[2]);
    }

    /**
     * Given yaw, pitch and roll, the function returns quaternion.
     *
     * @param azimuth yaw angle.
     * @param pitch   pitch angle.
     * @param roll    roll angle.
     * @return quaternion.
     */
    public static Quaternion fromOrientation(float azimuth, float pitch, float roll) {
        // Azimuth and roll are negated, and so are the x and y of the result; these signs set the
        // axis convention. All zero angles give (1, 0, 0, 0).
        double c1 = Math.cos(-azimuth / 2);
        double c2 = Math.cos(pitch / 2);
        double c3 = Math.cos(-roll / 2);
        double s1 = Math.sin(-azimuth / 2);
        double s2 = Math.sin(pitch / 2);
        double s3 = Math.sin(-roll / 2);

        return new Quaternion(
                (float) (c1 * c2 * c3 - s1 * s2 * s3),
                -(float) (c1 * s2 * c3 - s1 * c2 * s3),
                -(float) (s1 * s2 * c3 + c1 * c2 * s3),
                (float) (s1 * c2 * c3 + c1 * s2 * s3));
    }

    /**
     * Expects w first, as toArray() produces, not the x, y, z, w order of toXyzwArray().
     */
    public static Quaternion fromArray(float[] source) {
        return new Quaternion(source[0], source[1], source[2], source[3]);
    }

    public float[] toOrientation() {
        double heading, attitude, bank;

        // Remaps axes (qx = -y, qy = z, qz = -x) before the heading, attitude, bank extraction.
        double qw = w;
        double qx = -y;
        double qy = z;
        double qz = -x;

        attitude = Math.asin(2 * qx * qy + 2 * qz * qw);

        // When qx*qy + qz*qw is within ERR of 0.5 or -0.5, attitude is at plus or minus 90 degrees
        // and heading and bank cannot be separated. Bank is set to 0 and all of that rotation goes
        // into heading.
        if (MathUtils.equalsErr(qx * qy + qz * qw, 0.5, ERR)) {
            heading = 2 * Math.atan2(qx, qw);
            bank = 0;
        } else if (MathUtils.equalsErr(qx * qy + qz * qw, -0.5, ERR)) {
            heading = -2 * Math.atan2(qx, qw);
            bank = 0;
        } else {
            heading = Math.atan2(2 * qy * qw - 2 * qx * qz, 1 - 2 * qy * qy - 2 * qz * qz);
            bank = Math.atan2(2 * qx * qw - 2 * qy * qz, 1 - 2 * qx * qx - 2 * qz * qz);
        }
        // Returns [azimuth, pitch, roll], negating heading and bank back; this is the same order
        // fromOrientation(float[]) reads.
        return new float[]{(float) -heading, (float) attitude, (float) -bank};
    }

    /**
     * Result is Z_PLUS_90 * q * Y_MINUS_90 * Z_PLUS_90.
     */
    public Quaternion transformFromBackend() {
        return multiply(Y_MINUS_90).multiply(Z_PLUS_90).multiplyRight(Z_PLUS_90);
    }

    /**
     * Result is Z_MINUS_90 * q * Z_MINUS_90 * Y_PLUS_90, which undoes transformFromBackend.
     * Applying both returns q up to float rounding.
     */
    public Quaternion transformForBackend() {
        return multiplyRight(Z_MINUS_90).multiply(Z_MINUS_90).multiply(Y_PLUS_90);
    }

    /**
     * Normalizing quaternion, making its' w, x, y, z suitable .
     *
     * @return new quaternion, normalized, or same quaternion in case it is normalized.
     */

    public Quaternion normalize() {
        Quaternion quaternion = this;
        //quaternion should be of length one
        double normSquare = w * w + x * x + y * y + z * z;

        //don't normalize unless necessary (for efficient reasons)
        if (!MathUtils.equalsErr(normSquare, 1, ERR)) {
            // Example: (1, 1, 0, 0) has normSquare 2, so each component is divided by about
            // 1.4142.
            double norm = Math.sqrt(normSquare);
            quaternion = new Quaternion((float) (w / norm), (float) (x / norm), (float) (y / norm), (float) (z / norm));
        }
        return quaternion;
    }

    /**
     * Quaternion multiplication q*p
     *
     * @return this*parm
     */
    public Quaternion multiply(Quaternion parm) {
        // These shortcuts return an operand as is, without normalizing it; only the full path
        // normalizes both sides.
        if (parm.equals(IDENTITY)) return this;
        if (equals(IDENTITY)) return parm;

        Quaternion q = normalize();
        Quaternion p = parm.normalize();

        // Product this * parm; the order matters because quaternion multiplication is not
        // commutative.
        float w = (-q.x * p.x - q.y * p.y - q.z * p.z + q.w * p.w);
        float x = (q.x * p.w + q.y * p.z - q.z * p.y + q.w * p.x);
        float y = (-q.x * p.z + q.y * p.w + q.z * p.x + q.w * p.y);
        float z = (q.x * p.y - q.y * p.x + q.z * p.w + q.w * p.z);

        return new Quaternion(w, x, y, z);
    }


    /**
     * Computes parm * this, applying parm on the left.
     */
    public Quaternion multiplyRight(Quaternion parm) {
        return parm.multiply(this);
    }

    public float[] toArray() {
        return new float[]{w, x, y, z};
    }

    /**
     * SensorManager.getRotationMatrixFromVector takes x, y, z first and w last.
     */
    public float[] toXyzwArray() {
        return new float[]{x, y, z, w};
    }

    /**
     * Given quaternion, it returns 4X4 rotation matrix.
     *
     * @return rotation matrix.
     */
    public float[] toRotationMatrix() {
        // A 16-element array makes getRotationMatrixFromVector fill a 4x4 matrix; 9 elements would
        // give 3x3.
        float[] rotMatrix = new float[16];
        SensorManager.getRotationMatrixFromVector(rotMatrix, toXyzwArray());
        return rotMatrix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order w, x, y, z must match the Parcel constructor.
        dest.writeFloat(this.w);
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeFloat(this.z);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Quaternion that = (Quaternion) o;
        // Each component is compared within ERR, so q and -q, the same rotation, are not equal
        // here.
        return (MathUtils.equalsErr(that.w, w, ERR) && MathUtils.equalsErr(that.x, x, ERR) && MathUtils.equalsErr(that.y, y,
                ERR) && MathUtils.equalsErr(that.z, z, ERR));
    }

    @Override
    public int hashCode() {
        // The != check is numeric, so both +0.0f and -0.0f hash as 0.
        int result = w != +0.0f ? Float.floatToIntBits(w) : 0;
        result = 31 * result + (x != +0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        result = 31 * result + (z != +0.0f ? Float.floatToIntBits(z) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "( " + w + " , " + x + " , " + y + " , " + z + " ) -> " + "[ " + RotationUtils.formatOrientation(toOrientation()) + " ] ";
    }

    public static final Parcelable.Creator<Quaternion> CREATOR = new Parcelable.Creator<Quaternion>() {
        @Override
        public Quaternion createFromParcel(Parcel source) {
            return new Quaternion(source);
        }

        @Override
        public Quaternion[] newArray(int size) {
            return new Quaternion[size];
        }
    };
}
