/* Stand-in for Fabric (io.fabric.sdk.android.services.common.TimingMetric): notes when a step starts. */
package io.fabric.sdk.android.services.common;

import android.os.SystemClock;

public class TimingMetric {
    private long start;

    public TimingMetric(String eventName, String tag) {
    }

    public synchronized void startMeasuring() {
        start = SystemClock.elapsedRealtime();
    }
}
