/* Stand-in for Firebase core (com.google.firebase.FirebaseApp): only the members this app calls; no server. */
package com.google.firebase;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    /** The component container: hands out the remote config component. */
    public final ComponentRuntime componentRuntime;

    private FirebaseApp(Context context) {
        componentRuntime = new ComponentRuntime(context.getApplicationContext());
    }

    /** Makes the default app for this application (a new one each call, so each Robolectric test's Application gets its own). */
    public static synchronized FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    /** Checks the app was not deleted; it never is here. */
    public void checkNotDeleted() {
    }

    public static final class ComponentRuntime {
        private final RemoteConfigComponent remoteConfig;

        ComponentRuntime(Context context) {
            remoteConfig = new RemoteConfigComponent(context);
        }

        /** The component of that class; only the RemoteConfigComponent exists, null for others. */
        public <T> T get(Class<T> type) {
            return type == RemoteConfigComponent.class ? type.cast(remoteConfig) : null;
        }
    }
}
