/*
 * Carries a download's observable, which is null until set. The package-private constructor and
 * setter leave creating and filling it to network code.
 */
package com.zenremex.orange.jo2024.network;

import rx.Observable;

public class DownloadHolder {

    private Observable<Void> downloadObservable;

    DownloadHolder() {
    }

    void setDownloadObservable(Observable<Void> downloadObservable) {
        this.downloadObservable = downloadObservable;
    }

    public Observable<Void> asObservable() {
        return downloadObservable;
    }
}
