package com.zenremex.orange.jo2024.manager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;

/**
 * Collects subscriptions so that they can all be unsubscribed together.
 */
public class SubscriptionManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(Subscription.class.getSimpleName());
    private final List<Subscription> subscriptions = new ArrayList<>();

    /**
     * Add a subscription to the managed list.
     * <p/>
     * Auto close is available by {@link #closeManagedSubscriptions()}
     *
     * @param subscription the subscription to manage
     */
    public final void startManagingSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Stop to manage the given subscription. A managed subscription is unsubscribed.
     *
     * @param subscription the subscription to stop
     */
    public final void stopManagingSubscription(Subscription subscription) {
        // Only a managed subscription is unsubscribed here. An unmanaged one keeps running, and
        // the remove below does nothing for it.
        if (subscriptions.contains(subscription)) {
            LOGGER.debug("stop subscription {}", subscription);
            subscription.unsubscribe();
        }
        // Drops only one occurrence if the same subscription was added twice.
        subscriptions.remove(subscription);
    }

    /**
     * Close all subscription
     */
    public final void closeManagedSubscriptions() {
        // Afterwards the list is empty, so the manager can be reused.
        for (Subscription subscription : subscriptions) {
            LOGGER.debug("stop subscription {}", subscription);
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }
}
