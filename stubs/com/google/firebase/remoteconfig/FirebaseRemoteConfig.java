/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig): values kept in memory, no server. */
package com.google.firebase.remoteconfig;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import android.content.Context;

import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {
    public final Context context;
    /** Runs the chained work: a direct executor (nothing here blocks on a network). */
    public final Executor executor = Runnable::run;
    /** Fetched, active (activated) and default values. */
    public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient();
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    public final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
    /** Fetch handler and settings; both use the metadata preferences "frc_<namespace>_settings". */
    public final ConfigFetchHandler fetchHandler;
    public final ConfigMetadataClient frcMetadata;

    public FirebaseRemoteConfig(Context context, String namespace) {
        this.context = context;
        frcMetadata = new ConfigMetadataClient(context.getSharedPreferences("frc_" + namespace + "_settings", Context.MODE_PRIVATE));
        fetchHandler = new ConfigFetchHandler(fetchedConfigsCache, frcMetadata, executor);
    }

    /** The active value of the key, else its default, else "". */
    public String getString(String key) {
        String value = value(activatedConfigsCache, key);
        if (value == null) {
            value = value(defaultConfigsCache, key);
        }
        return value != null ? value : "";
    }

    private static String value(ConfigCacheClient client, String key) {
        ConfigContainer container = client.getBlocking();
        return container != null ? container.configs.optString(key, null) : null;
    }
}
