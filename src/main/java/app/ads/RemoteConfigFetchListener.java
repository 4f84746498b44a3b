/*
 * Handles the end of a Remote Config fetch: on success it activates the fetched config, and on
 * failure it only logs. It reads the fetched and active containers from their caches. When their
 * fetch times differ, it puts the fetched container into the activated cache, in memory and in
 * storage, and then runs ActivatePutContinuation on the config's executor.
 */
package app.ads;

import app.dialog.Logger;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ActivatePutContinuation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class RemoteConfigFetchListener
        implements OnCompleteListener<Void>{
    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Logger.logDebug("fetch success");
            // After config data is successfully fetched, it must be activated before newly fetched
            // values are returned.
            FirebaseRemoteConfig remoteConfig = RemoteConfigHolder.getRemoteConfig();
            // getBlocking waits for the cache read; a null result means nothing was fetched, and
            // then nothing is activated.
            ConfigContainer fetched = remoteConfig.fetchedConfigsCache.getBlocking();
            if (fetched != null) {
                ConfigContainer active = remoteConfig.activatedConfigsCache.getBlocking();
                // Only activate when the fetched values differ from the active ones
                if (active == null || !fetched.fetchTime.equals(active.fetchTime)) {
                    ConfigCacheClient activeClient = remoteConfig.activatedConfigsCache;
                    activeClient.updateInMemoryConfigContainer(fetched);
                    activeClient.put(fetched, false).continueWith(remoteConfig.executor, new ActivatePutContinuation(remoteConfig));
                }
            }

        } else {
            Logger.logDebug("fetch failed");
        }
    }
}
