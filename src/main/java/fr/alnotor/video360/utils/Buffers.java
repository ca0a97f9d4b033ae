/*
 * Makes direct buffers in native byte order, viewed as floats, for passing vertex data to OpenGL.
 */
package fr.alnotor.video360.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Buffers {

    /**
     * size is in bytes, so the capacity is size / 4 floats: 64 gives 16.
     */
    public static FloatBuffer floatBuffer(int size) {
        return ByteBuffer.allocateDirect(size)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
    }
}
