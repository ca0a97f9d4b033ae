/*
 * Subscriber that only logs each callback at debug level, so subclasses override just the
 * callbacks they need and can call super to keep the log.
 */
package com.zenremex.orange.jo2024.manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;

public class SupportSubscriber<T> extends Subscriber<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger(SupportSubscriber.class.getSimpleName());

    @Override public void onCompleted() {
        LOGGER.debug("onCompleted");
    }

    @Override public void onError(Throwable e) {
        LOGGER.debug("onError", e);
    }

    @Override public void onNext(T t) {
        // Logs the item's class name, or "null", never its value.
        LOGGER.debug("onNext({})", t == null ? "null" : t.getClass().getSimpleName());
    }
}
