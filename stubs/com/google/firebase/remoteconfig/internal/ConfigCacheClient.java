/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.internal): ConfigCacheClient, one container kept in memory (no file storage). */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;

public class ConfigCacheClient {
    private ConfigContainer container;

    /** The current container, or null. */
    public synchronized ConfigContainer getBlocking() {
        return container;
    }

    /** Sets the container in memory. */
    public synchronized void updateInMemoryConfigContainer(ConfigContainer value) {
        container = value;
    }

    /** Stores the container (memory is the only store here, so the flag changes nothing) and returns a completed task of it. */
    public Task<ConfigContainer> put(ConfigContainer value, boolean updateInMemoryConfigContainer) {
        updateInMemoryConfigContainer(value);
        return done(value);
    }

    /** A completed task of the current container (may be null). */
    public Task<ConfigContainer> get() {
        return done(getBlocking());
    }

    public void clear() {
        updateInMemoryConfigContainer(null);
    }

    private static Task<ConfigContainer> done(ConfigContainer value) {
        TaskImpl<ConfigContainer> task = new TaskImpl<>();
        task.setResult(value);
        return task;
    }
}
