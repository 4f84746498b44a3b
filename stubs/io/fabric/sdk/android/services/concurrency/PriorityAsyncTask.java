/* Stand-in for Fabric (io.fabric.sdk.android.services.concurrency.PriorityAsyncTask): an AsyncTask with a priority. */
package io.fabric.sdk.android.services.concurrency;

import android.os.AsyncTask;

public abstract class PriorityAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public Priority getPriority() {
        return Priority.NORMAL;
    }
}
