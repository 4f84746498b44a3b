package app.ads;

import app.dialog.Logger;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Activates newly fetched values only when a fetched container exists and it differs from the
 * active one.
 */
public final class RemoteConfigFetchListener
        implements OnCompleteListener<Void>{
    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Logger.logDebug("fetch success");
            // After config data is successfully fetched, it must be activated before newly fetched
            // values are returned.
            a.d.c.m.c_2 remoteConfig = RemoteConfigHolder.getRemoteConfig();
            a.d.c.m.i.f_2 fetched = remoteConfig.d.c();
            // No fetched container means there is nothing to activate.
            if (fetched != null) {
                a.d.c.m.i.f_2 active = remoteConfig.e.c();
                // Only activate when the fetched values differ from the active ones
                if (active == null || !fetched.c.equals(active.c)) {
                    a.d.c.m.i.e_2 activeClient = remoteConfig.e;
                    activeClient.b(fetched);
                    activeClient.a(fetched, false).continueWith(remoteConfig.c, new a.d.c.m.a_2(remoteConfig));
                }
            }

        } else {
            // A failed fetch leaves the active values as they are and only writes a log line.
            Logger.logDebug("fetch failed");
        }
    }
}
