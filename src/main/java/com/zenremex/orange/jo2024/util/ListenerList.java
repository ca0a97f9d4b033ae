package com.zenremex.orange.jo2024.util;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Listeners kept in the order they were added.
 */
public class ListenerList<T> {
    private final List<T> listeners = new ArrayList<>();

    public void add(T listener) {
        listeners.add(listener);
    }

    /**
     * Hands each listener, in order, to action.
     */
    public void call(Action1<T> action) {
        for (T listener : listeners) {
            action.call(listener);
        }
    }

    public void clear() {
        listeners.clear();
    }
}
