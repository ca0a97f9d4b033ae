package com.zenremex.orange.jo2024.config;

import android.content.Context;

import dagger.ObjectGraph;

/**
 * Holds one process-wide object graph. Before initialize, inject does nothing and get returns
 * null.
 */
public final class Injector {
    private static ObjectGraph graph;

    private Injector() {
    }

    /**
     * Initialize the object graph using the application context
     *
     * @param context the application context
     */
    public static void initialize(Context context) {
        // Only the first call builds the graph; a context passed to later calls is ignored.
        if (graph == null) {
            graph = ObjectGraph.create(new AppModule(context));
        }
    }

    /**
     * Inject field members of the passed instance
     *
     * @param instanceToInject the instance to populate
     */
    public static void inject(Object instanceToInject) {
        if (graph != null) {
            graph.inject(instanceToInject);
        }
    }

    /**
     * Get an instance of the class from the object graph
     *
     * @param clazz the clazz to search
     * @param <T>   the instance type
     *
     * @return the instance, null if the graph is not initialized
     */
    public static <T> T get(Class<T> clazz) {
        return graph != null ? graph.get(clazz) : null;
    }
}
