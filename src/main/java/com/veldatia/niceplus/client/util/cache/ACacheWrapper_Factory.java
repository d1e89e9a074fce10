/*
 * Dagger Factory that builds a new ACacheWrapper on each get call, passing it the Context taken
 * from the held provider. create is a static shortcut that calls the constructor.
 */
package com.veldatia.niceplus.client.util.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ACacheWrapper_Factory implements Factory<ACacheWrapper> {
    private final Provider<Context> contextProvider;

    public ACacheWrapper_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override public ACacheWrapper get() {
        return new ACacheWrapper(contextProvider.get());
    }

    public static Factory<ACacheWrapper> create(Provider<Context> contextProvider) {
        return new ACacheWrapper_Factory(contextProvider);
    }
}
