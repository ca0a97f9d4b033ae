/*
 * Builds the dependency-injection binding for App, which fills App's injected Retrofit, Gson and
 * Analytics fields. attach must run first, so that each field's binding is resolved from the
 * linker. getDependencies then reports those bindings to the graph, and get or injectMembers
 * copies each binding's current value into the target App.
 */
package com.zenremex.orange.jo2024;

import com.google.gson.Gson;
import com.zenremex.orange.jo2024.manager.Analytics;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import retrofit2.Retrofit;

/**
 * Code for dependency injection
 */
public final class App$$InjectAdapter extends Binding<App> {
    private Binding<Retrofit> retrofit;
    private Binding<Gson> gson;
    private Binding<Analytics> analytics;

    public App$$InjectAdapter() {
        // The false flag marks this binding as not a singleton, so each get call builds a new App.
        super("com.zenremex.orange.jo2024.App", "members/com.zenremex.orange.jo2024.App", false, App.class);
    }

    @Override
    public void attach(Linker linker) {
        retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", App.class, getClass().getClassLoader());
        gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", App.class, getClass().getClassLoader());
        analytics = (Binding<Analytics>) linker.requestBinding("com.zenremex.orange.jo2024.manager.Analytics", App.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members set, because App is built with its no-argument constructor
        // and only its fields are injected.
        injectMembersBindings.add(retrofit);
        injectMembersBindings.add(gson);
        injectMembersBindings.add(analytics);
    }

    @Override
    public App get() {
        App result = new App();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(App object) {
        object.retrofit = retrofit.get();
        object.gson = gson.get();
        object.analytics = analytics.get();
    }
}
