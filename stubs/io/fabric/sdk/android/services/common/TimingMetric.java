/* Stand-in for Fabric (io.fabric.sdk.android.services.common.TimingMetric): times a step and logs how long it took. */
package io.fabric.sdk.android.services.common;

import android.os.SystemClock;
import android.util.Log;

public class TimingMetric {
    private final String eventName;
    private final String tag;
    private long start;

    public TimingMetric(String eventName, String tag) {
        this.eventName = eventName;
        this.tag = tag;
    }

    public synchronized void startMeasuring() {
        start = SystemClock.elapsedRealtime();
    }

    public synchronized void stopMeasuring() {
        Log.v(tag, eventName + ": " + (SystemClock.elapsedRealtime() - start) + "ms");
    }
}
