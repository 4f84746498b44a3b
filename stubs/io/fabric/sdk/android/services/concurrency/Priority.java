/* Stand-in for Fabric (io.fabric.sdk.android.services.concurrency.Priority). */
package io.fabric.sdk.android.services.concurrency;

public enum Priority {
    NORMAL, HIGH
}
