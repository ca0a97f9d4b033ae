package com.zenremex.orange.jo2024.util;

import com.zenremex.orange.jo2024.App;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * File helpers. The video and the Instagram photo live at fixed names in the app's external files
 * directory.
 */
public final class IOUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(IOUtils.class.getSimpleName());

    private static final String VIDEO_FILE_NAME = "video.mp4";
    private static final String INSTAGRAM_PHOTO_FILE_NAME = "instagram_photo.jpg";

    private IOUtils() {
        throw new UnsupportedOperationException("can't create instance of IOUtils class");
    }

    public static String getVideoFilePath() {
        return new File(App.getApplication().getExternalFilesDir(null), VIDEO_FILE_NAME).getPath();
    }

    public static String getInstagramPhotoPath() {
        return new File(App.getApplication().getExternalFilesDir(null), INSTAGRAM_PHOTO_FILE_NAME).getPath();
    }

    public static boolean isVideoFileExist() {
        return new File(getVideoFilePath()).exists();
    }

    public static boolean removeFile(String path) {
        return new File(path).delete();
    }

    /**
     * Copies source over destinationPath; a failure is logged and leaves no exception.
     */
    public static void copyFile(File source, String destinationPath) {
        try (Source in = Okio.source(source);
             BufferedSink sink = Okio.buffer(Okio.sink(new File(destinationPath)))) {
            sink.writeAll(in);
        } catch (IOException e) {
            LOGGER.error("Can't copy {} to {}", source, destinationPath, e);
        }
    }

    /**
     * Reads the whole body into file, appending when append is true. Throws NotEnoughSpaceException
     * before writing when the body is larger than the space left for it.
     */
    public static void writeResponseBodyToDisk(ResponseBody body, File file, boolean append)
            throws IOException, NotEnoughSpaceException {
        try (ResponseBody source = body) {
            // Without append the old file is overwritten, so its space counts as free.
            long available = file.getAbsoluteFile().getParentFile().getUsableSpace() + (append ? 0 : file.length());
            if (source.contentLength() > available) {
                throw new NotEnoughSpaceException();
            }
            try (BufferedSink sink = Okio.buffer(append ? Okio.appendingSink(file) : Okio.sink(file))) {
                sink.writeAll(source.source());
            }
        }
    }
}
