/*
 * Exposes the app's network calls, passing each Retrofit observable through
 * RxUtils.applySchedulers before handing it out. It wraps FileDownloader so downloads get the same
 * treatment.
 */
package com.zenremex.orange.jo2024.network;

import com.zenremex.orange.jo2024.model.BaseInfo;
import com.zenremex.orange.jo2024.model.FlawedDeviceInfo;
import com.zenremex.orange.jo2024.util.RxUtils;

import rx.Observable;

public class Api {

    private LafayetteService rest;

    private FileDownloader fileDownloader;

    public Api(LafayetteService rest, FileDownloader fileDownloader) {
        this.rest = rest;
        this.fileDownloader = fileDownloader;
    }

    public Observable<BaseInfo> getBaseInfo() {
        return rest.getBaseInfo()
                .compose(RxUtils.applySchedulers());
    }

    public Observable<FlawedDeviceInfo> getFlawedDevices() {
        return rest.getFlawedDevices()
                .compose(RxUtils.applySchedulers());
    }

    /**
     * FileDownloader first creates the holder and its raw observable. The observable is then
     * replaced inside the same holder by the scheduled one, so callers subscribing through
     * asObservable get the composed version.
     */
    public DownloadHolder downloadFiles(String url, String path, FileDownloader.ProgressListener progressListener) {
        DownloadHolder downloadHolder = fileDownloader.download(url, path, progressListener);
        Observable<Void> downloadObservable = downloadHolder.asObservable()
                .compose(RxUtils.applySchedulers());
        downloadHolder.setDownloadObservable(downloadObservable);
        return downloadHolder;
    }
}
