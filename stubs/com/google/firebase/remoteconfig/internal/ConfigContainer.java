/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.internal): ConfigContainer, the values and their fetch time. */
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class ConfigContainer {
    public final JSONObject configs;
    public final Date fetchTime;

    private ConfigContainer(JSONObject configs, Date fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /** The values (string to string). */
        public JSONObject builderConfigsJson = new JSONObject();
        /** Defaults to the epoch, i.e. never fetched. */
        public Date fetchTime = new Date(0L);

        /** Builds a container holding a copy of the values. */
        public ConfigContainer build() throws JSONException {
            return new ConfigContainer(new JSONObject(builderConfigsJson.toString()), fetchTime);
        }
    }
}
