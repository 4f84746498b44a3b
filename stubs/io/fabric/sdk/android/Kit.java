/* Stand-in for Fabric (io.fabric.sdk.android.Kit): only the member KitInitTask calls. */
package io.fabric.sdk.android;

public abstract class Kit<Result> {
    public abstract String getIdentifier();
}
