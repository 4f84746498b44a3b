/*
 * Lazily builds the app's FirebaseRemoteConfig and loads its in-app defaults. The first
 * getRemoteConfig call takes the instance for the "firebase" namespace from the default
 * FirebaseApp and turns developer mode off. It then parses R.xml.remote_config_defaults into a
 * key/value map and stores that map as the defaults container. Later calls return the cached
 * static field.
 */
package app.ads;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.dalvirio.surya.android.dwarfscope.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RemoteConfigHolder {

    /**
     * Null until the first getRemoteConfig call; after that, calls return it without reading the
     * defaults again.
     */
    public static FirebaseRemoteConfig remoteConfig;

    public static FirebaseRemoteConfig getRemoteConfig(){
        if (remoteConfig != null){
            return remoteConfig;
        } else {
            if (remoteConfig == null) {
                // Remote config of the default Firebase app
                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                // checkNotDeleted throws if the default app has been deleted, before any component
                // is looked up.
                firebaseApp.checkNotDeleted();
                remoteConfig = firebaseApp.componentRuntime.get(RemoteConfigComponent.class).get("firebase");
                FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
                settingsBuilder.developerModeEnabled = false;
                FirebaseRemoteConfigSettings remoteConfigSettings =new FirebaseRemoteConfigSettings(settingsBuilder,null);
                // Settings are stored before the defaults are read, so they still apply if parsing
                // fails.
                remoteConfig.frcMetadata.setConfigSettings(remoteConfigSettings);

                // Read the default values from the defaults XML
                FirebaseRemoteConfig config = remoteConfig;
                Context context = config.context;
                // Entries collect here; a repeated key keeps its last value, because HashMap.put
                // overwrites.
                HashMap<String, String> defaults = new HashMap<>();
                XmlResourceParser xml = null;
                try {
                    Resources resources = context.getResources();
                    // Without resources the map stays empty, and an empty defaults container is
                    // still stored below.
                    if (resources == null) {
                        Log.e("FirebaseRemoteConfig",
                                "Could not find the resources of the current context while trying to set defaults from an XML.");
                    } else {
                        xml = resources.getXml(R.xml.remote_config_defaults);
                        int eventType = xml.getEventType();
                        String tagName = null;
                        String key = null;
                        String value = null;
                        // Each entry element is expected to hold a key element and a value
                        // element; for example, key greeting and value hi adds greeting mapped to
                        // hi.
                        for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                            if (eventType == XmlPullParser.START_TAG) {
                                // A start tag only records which element the next text belongs to.
                                tagName = xml.getName();
                            } else if (eventType == XmlPullParser.END_TAG) {
                                // Closing an entry commits the pair only when both key and value
                                // text were seen, then clears both so one entry's text never
                                // carries into the next.
                                if (xml.getName().equals("entry")) {
                                    if (key != null && value != null) {
                                        defaults.put(key, value);
                                    } else {
                                        Log.w("FirebaseRemoteConfig",
                                                "An entry in the defaults XML has an invalid key and/or value tag.");
                                    }
                                    key = null;
                                    value = null;
                                }
                                // tagName is cleared on every end tag, so text that follows a
                                // closing tag is never taken as key or value text.
                                tagName = null;
                            } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                                switch (tagName) {
                                    case "key":
                                        key = xml.getText();
                                        break;
                                    case "value":
                                        value = xml.getText();
                                        break;
                                    default:
                                        Log.w("FirebaseRemoteConfig",
                                                "Encountered an unexpected tag while parsing the defaults XML.");
                                        break;
                                }
                            }
                        }
                    }
                } catch (XmlPullParserException | IOException e) {
                    // On a parse error the entries read so far are kept and are still stored
                    // below.
                    Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
                } finally {
                    // Closed in finally so the parser is released after both success and error.
                    if (xml != null) xml.close();
                }
                try {
                    ConfigContainer.Builder containerBuilder = ConfigContainer.newBuilder();
                    containerBuilder.builderConfigsJson = new JSONObject(defaults);
                    ConfigContainer container = containerBuilder.build();
                    ConfigCacheClient defaultsClient = config.defaultConfigsCache;
                    // The in-memory container is set first so reads see the defaults at once; put
                    // then writes the same container to storage.
                    defaultsClient.updateInMemoryConfigContainer(container);
                    defaultsClient.put(container, false);
                } catch (JSONException e) {
                    Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                }

            }
            return remoteConfig;
        }
    }
}
