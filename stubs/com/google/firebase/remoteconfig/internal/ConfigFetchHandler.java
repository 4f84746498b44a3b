/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.internal): ConfigFetchHandler; there is no server, so nothing new is fetched. */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;

import java.util.concurrent.Executor;

public class ConfigFetchHandler {
    /** Default minimum fetch interval: 12 hours, in seconds. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12L * 60 * 60;

    public final ConfigCacheClient fetchedConfigsCache;
    /** Its preferences are the settings. */
    public final ConfigMetadataClient frcMetadata;
    public final Executor executor;

    public ConfigFetchHandler(ConfigCacheClient fetched, ConfigMetadataClient metadata, Executor executor) {
        fetchedConfigsCache = fetched;
        frcMetadata = metadata;
        this.executor = executor;
    }

    /** The fetch: with no server it completes successfully with what the fetched cache holds (the task's result); the interval has nothing to throttle. */
    public static Task<ConfigContainer> fetchIfCacheExpiredAndNotThrottled(ConfigFetchHandler handler, long minimumFetchIntervalSeconds, Task<ConfigContainer> fetchedTask) {
        TaskImpl<ConfigContainer> result = new TaskImpl<>();
        result.setResult(fetchedTask.getResult());
        return result;
    }
}
