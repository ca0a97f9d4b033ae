/*
 * Downloads a URL to a file path in two steps wrapped in one observable. A first request reads
 * Content-Length and throws NotEnoughSpaceException when external storage lacks room; a second
 * request streams the body to disk. With a progress listener, a network interceptor swaps in
 * ProgressResponseBody, whose forwarding source counts bytes as they are read and posts each count
 * to the main thread. Api later wraps the holder's observable with schedulers.
 */
package com.zenremex.orange.jo2024.network;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenremex.orange.jo2024.util.IOUtils;
import com.zenremex.orange.jo2024.util.NotEnoughSpaceException;
import com.zenremex.orange.jo2024.util.RxUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public final class FileDownloader {

    private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getSimpleName());

    DownloadHolder download(final String fileUrl, final String downloadPath, final ProgressListener progressListener) {
        final DownloadHolder downloadHolder = new DownloadHolder();

        Observable<Void> downloadObservable = RxUtils.createFromFunction(() -> {
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();
            Request request = new Request.Builder()
                    .url(fileUrl)
                    .build();

            // Check that the file fits into the free external storage space before downloading
            Response sizeResponse = client.newCall(request).execute();
            // A missing header gives -1, and since free space is never negative the check below
            // then lets the download go ahead. With 500 MB free and a 600 MB body it throws.
            long size = Long.parseLong(sizeResponse.header("Content-Length", "-1"));
            // Closed before the second request so this response's connection is released.
            sizeResponse.close();
            long freeSpace = Environment.getExternalStorageDirectory().getFreeSpace();

            LOGGER.debug("content size = " + size + " free space = " + freeSpace);
            // Equal sizes also fail, leaving no byte to spare.
            if (freeSpace <= size) {
                LOGGER.error("not enough space");
                throw new NotEnoughSpaceException();
            }

            downloadFile(fileUrl, downloadPath, progressListener);
            // Null because the observable is typed Void and only completion or an error matters.
            return null;
        });
        downloadHolder.setDownloadObservable(downloadObservable);

        return downloadHolder;
    }

    /**
     * Builds a separate client so the progress interceptor applies only to this request. A non-2xx
     * response is closed and reported as FileDownloadException.
     */
    private void downloadFile(String fileUrl, String downloadPath, ProgressListener progressListener)
            throws IOException, FileDownloadException, NotEnoughSpaceException {
        LOGGER.info("download file {} --> {}", simplifyUrl(fileUrl), downloadPath);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        if (progressListener != null) {
            // Offset 0 because every download starts from the first byte.
            clientBuilder.addNetworkInterceptor(makeProgressInterceptor(0, progressListener));
        }

        Request request = new Request.Builder()
                .url(fileUrl)
                .build();
        Call call = clientBuilder.build().newCall(request);

        Response response = call.execute();

        if (!response.isSuccessful()) {
            response.close();
            throw new FileDownloadException();
        }
        File file = new File(downloadPath);
        IOUtils.writeResponseBodyToDisk(response.body(), file, false);
    }

    @NonNull
    private Interceptor makeProgressInterceptor(final long resumeLength, final ProgressListener progressListener) {
        return chain -> {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .body(new ProgressResponseBody(resumeLength, originalResponse.body(), progressListener))
                    .build();
        };
    }

    private String simplifyUrl(@Nullable String url) {
        // Empty or null URLs come back unchanged; otherwise the BASE_URL prefix is removed, so
        // BASE_URL followed by a/b.mp4 logs as a/b.mp4.
        return !TextUtils.isEmpty(url) ? url.replace(LafayetteService.BASE_URL, "") : url;
    }

    public interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }

    private static class FileDownloadException extends Exception {
    }

    static class ProgressResponseBody extends ResponseBody {

        final long resumeLength;
        final ResponseBody responseBody;

        final ProgressListener progressListener;

        private BufferedSource bufferedSource;

        ProgressResponseBody(long resumeLength, ResponseBody responseBody, ProgressListener progressListener) {
            this.resumeLength = resumeLength;
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so every caller reads the same counting source and the
            // running total does not restart.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;
                // One worker per source posts callbacks to the main thread in the order the reads
                // happen.
                Scheduler.Worker mainThreadWorker = AndroidSchedulers.mainThread().createWorker();

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // End of stream returns -1, which is not added. Reads of 8192, 8192, 100 and
                    // -1 report 8192, 16384, 16484 and 16484, the last with done true.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    long totalSize = totalBytesRead + resumeLength;
                    // An unknown length stays -1 since the offset is 0.
                    long contentLength = responseBody.contentLength() + resumeLength;
                    boolean done = bytesRead == -1;

                    mainThreadWorker.schedule(() -> progressListener.update(totalSize, contentLength, done));

                    return bytesRead;
                }
            };
        }
    }
}
