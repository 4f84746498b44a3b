/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): the continuation that turns a fetch's result into Void. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public class FetchVoidContinuation implements Continuation<ConfigContainer, Void> {
    public static final FetchVoidContinuation INSTANCE = new FetchVoidContinuation();

    /** Fails (rethrows) if the fetch failed. */
    @Override
    public Void then(Task<ConfigContainer> task) {
        task.getResult();
        return null;
    }
}
