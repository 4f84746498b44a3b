/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings) and its builder. */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public final boolean developerMode;

    public FirebaseRemoteConfigSettings(Builder builder, Object unused) {
        developerMode = builder.developerModeEnabled;
    }

    public static class Builder {
        public boolean developerModeEnabled;
    }
}
