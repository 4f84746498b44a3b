/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.internal): ConfigMetadataClient, settings kept in SharedPreferences. */
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    public final SharedPreferences preferences;

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Stores the settings: key "is_developer_mode_enabled". */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        preferences.edit().putBoolean("is_developer_mode_enabled", settings.developerMode).commit();
    }
}
