/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): the continuation after activated values are stored: clears the fetched values, as activate does. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public class ActivatePutContinuation implements Continuation<ConfigContainer, Void> {
    private final FirebaseRemoteConfig config;

    public ActivatePutContinuation(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public Void then(Task<ConfigContainer> task) {
        config.fetchedConfigsCache.clear();
        return null;
    }
}
