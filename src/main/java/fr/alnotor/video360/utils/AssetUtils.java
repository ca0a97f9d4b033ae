/*
 * Reads a whole file from the application's assets into one String, so callers such as shader
 * loading get the text in one call.
 */
package fr.alnotor.video360.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    public static String openAsString(Context context, String path) {
        try {
            AssetManager assetManager = context.getAssets();
            InputStream is = assetManager.open(path);

            ByteArrayOutputStream memory = new ByteArrayOutputStream();
            try {
                StreamUtils.copy(is, memory);
                // ByteArrayOutputStream.toString() decodes the bytes with the platform default
                // charset.
                return memory.toString();
            } finally {
                StreamUtils.closeQuietly(is);
                StreamUtils.closeQuietly(memory);
            }
        } catch (IOException e) {
            // Any open or read failure becomes an unchecked IllegalStateException that names the
            // path, so callers need no try block.
            throw new IllegalStateException("Can't open an asset \"" + path + "\"", e);
        }
    }
}
