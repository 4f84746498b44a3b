/* Stand-in for Firebase core (com.google.firebase.FirebaseApp): only the members this app calls; no server. */
package com.google.firebase;

import a.d.c.m.g;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    /** The component container: hands out the remote config component. */
    public final Components d;

    private FirebaseApp(Context context) {
        d = new Components(context.getApplicationContext());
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
    public void a() {
    }

    public static final class Components {
        private final g remoteConfig;

        Components(Context context) {
            remoteConfig = new g(context);
        }

        /** The component of that class; only the remote config component (g) exists, null for others. */
        public <T> T a(Class<T> type) {
            return type == g.class ? type.cast(remoteConfig) : null;
        }
    }
}
