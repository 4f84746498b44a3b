/* Stand-in for Fabric (io.fabric.sdk.android.Kit): only the members KitInitTask calls. */
package io.fabric.sdk.android;

public abstract class Kit<Result> {
    public abstract String getIdentifier();

    /** The kit's initialisation work, run by KitInitTask off the main thread. */
    protected abstract Result doInBackground();
}
