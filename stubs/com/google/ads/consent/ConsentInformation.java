/* Stand-in for the Google consent SDK (com.google.ads.consent.ConsentInformation): no server; the status is kept in SharedPreferences "mobileads_consent". */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ConsentInformation {
    private static ConsentInformation instance;
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    /** One instance per application. */
    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    public boolean isTestDevice() {
        return false;
    }

    /** The device id hash: MD5 of Settings.Secure.ANDROID_ID, upper-case hex. */
    public String getHashedDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** With no server to ask, the location stays unknown: true. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /** The kept status, UNKNOWN until one is set. */
    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences().getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences().edit().putString("consent_status", status.name()).commit();
    }

    /** Tagged for under age of consent: false unless set. */
    public boolean isTaggedForUnderAgeOfConsent() {
        return preferences().getBoolean("tag_for_under_age_of_consent", false);
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE);
    }

    /** The consent info update: no network; it reports the kept status to the listener on the main thread. */
    public static class ConsentInfoUpdateTask extends AsyncTask<Void, Void, ConsentStatus> {
        private final ConsentInformation information;
        private final ConsentInfoUpdateListener listener;

        public ConsentInfoUpdateTask(String url, ConsentInformation information, List<String> publisherIds,
                                     ConsentInfoUpdateListener listener) {
            this.information = information;
            this.listener = listener;
        }

        @Override
        protected ConsentStatus doInBackground(Void... params) {
            return information.getConsentStatus();
        }

        @Override
        protected void onPostExecute(ConsentStatus status) {
            listener.onConsentInfoUpdated(status);
        }
    }
}
