package io.fabric.sdk.android;

import io.fabric.sdk.android.services.common.TimingMetric;
import io.fabric.sdk.android.services.concurrency.Priority;
import io.fabric.sdk.android.services.concurrency.PriorityAsyncTask;

/**
 * Initialisation task for one kit, run at high priority.
 */
public class KitInitTask<Result> extends PriorityAsyncTask<Void, Void, Result> {

    public final Kit<Result> kit;

    public KitInitTask(Kit<Result> kit) {
        this.kit = kit;
    }

    /* creates a started timing metric for the given step of the kit */
    public final TimingMetric createTrace(String methodName) {
        // Named by kit and step, e.g. "x.onPreExecute"; returned already running.
        TimingMetric trace = new TimingMetric(kit.getIdentifier() + "." + methodName, "KitInitialization");
        trace.startMeasuring();
        return trace;
    }

    /* runs the kit's initialisation work, timed as "doInBackground" */
    @Override
    protected Result doInBackground(Void... voids) {
        TimingMetric trace = createTrace("doInBackground");
        Result result = kit.doInBackground();
        trace.stopMeasuring();
        return result;
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }
}
