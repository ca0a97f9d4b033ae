/*
 * Wraps blocking work in RxJava 1 Observables and subscribes them. createFromFunction turns a
 * DataGenerator into an Observable that emits one generated value. runAsync adds applySchedulers
 * so that the work runs on AsyncTask's shared pool and results arrive on the Android main thread.
 * The subscribe overloads attach a Subscriber or an onNext action and hand the Subscription to a
 * SubscriptionManager.
 */
package com.zenremex.orange.jo2024.util;

import android.os.AsyncTask;

import com.zenremex.orange.jo2024.manager.SubscriptionManager;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressWarnings("WeakerAccess")
public final class RxUtils {

    /**
     * AsyncTask's shared executor wrapped as an Rx Scheduler, so Rx work shares that pool with
     * AsyncTask.
     */
    private static final Scheduler ANDROID_THREAD_POOL_EXECUTOR = Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR);

    private RxUtils() {
        throw new UnsupportedOperationException("can't create instance of RxUtils class");
    }

    /**
     * subscribeOn moves the subscribe call, and so the generator work, onto the pool; observeOn
     * delivers onNext, onCompleted and onError on the main thread.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(ANDROID_THREAD_POOL_EXECUTOR)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns null and subscribes nothing when any argument is null; otherwise the subscription
     * starts at once and is passed to the manager.
     */
    public static <T> Subscription subscribe(SubscriptionManager subscriptionManager, Observable<T> observable, Subscriber<T> subscriber) {
        Subscription subscription = null;

        if (subscriptionManager != null && observable != null && subscriber != null) {
            subscription = observable.subscribe(subscriber);
            subscriptionManager.startManagingSubscription(subscription);
        }

        return subscription;
    }

    public static <T> Subscription subscribe(SubscriptionManager subscriptionManager, Observable<T> observable, Action1<T> onNext) {
        Subscription subscription = null;

        if (subscriptionManager != null && observable != null && onNext != null) {
            subscription = observable.subscribe(onNext);
            subscriptionManager.startManagingSubscription(subscription);
        }

        return subscription;
    }

    public static <T> Observable<T> runAsync(final DataGenerator<T> generator) {
        return createFromFunction(generator).compose(applySchedulers());
    }

    /**
     * Lazy: generate() runs only on subscription, again for each subscriber. Exceptions from
     * generate() or from the subscriber's own onNext or onCompleted are caught and end in onError.
     */
    public static <T> Observable<T> createFromFunction(final DataGenerator<T> generator) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscriber.onStart();
                try {
                    subscriber.onNext(generator.generate());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public interface DataGenerator<T> {
        T generate() throws Exception;
    }

    public interface DataTransformer<IN, OUT> {
        OUT transform(IN source);
    }

}
