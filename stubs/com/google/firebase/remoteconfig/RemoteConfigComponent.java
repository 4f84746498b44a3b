/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.RemoteConfigComponent): one remote config per namespace. */
package com.google.firebase.remoteconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigComponent {
    private final Context context;
    private final Map<String, FirebaseRemoteConfig> configs = new HashMap<>();

    public RemoteConfigComponent(Context context) {
        this.context = context;
    }

    /** The remote config of that namespace (e.g. "firebase"), made on first use. */
    public synchronized FirebaseRemoteConfig get(String namespace) {
        return configs.computeIfAbsent(namespace, name -> new FirebaseRemoteConfig(context, name));
    }
}
