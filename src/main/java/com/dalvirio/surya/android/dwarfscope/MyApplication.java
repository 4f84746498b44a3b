/*
 * Runs once when the application process starts, before any activity. It switches the logger off
 * and flags four named filters as available. It then starts a remote-config fetch whose outcome
 * reaches RemoteConfigFetchListener on the main thread, and initialises the mobile ads SDK. The
 * interstitial ad is built only inside the SDK's initialisation callback, and its first load is
 * posted a minute after that, so none of this network work blocks startup.
 */
package com.dalvirio.surya.android.dwarfscope;

import app.ads.InterstitialAdListener;
import app.ads.InterstitialLoadTask;
import app.ads.InterstitialManager;
import app.ads.RemoteConfigFetchListener;
import app.ads.RemoteConfigHolder;
import app.dialog.Logger;

import com.google.android.gms.tasks.OnCompleteCompletionListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.TaskImpl;
import app.ui.util.DisplayUtils;
import com.google.firebase.remoteconfig.FetchVoidContinuation;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;

import java.util.concurrent.Executor;

/**
 * Application entry point. It sets up logging, the filter flags, Firebase remote config and the ad
 * SDK before any activity starts.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //Logger設定
        Logger.TAG = "dwarfscope";
        // Logger output is off for the whole process; TAG is still set for any code that reads it.
        Logger.enabled = false;

        // Each of the four filter names is flagged available through DisplayUtils with the
        // application context, before any activity can read the flags.
        DisplayUtils.setFilterAvailable(getApplicationContext(), "dwarf2", true);
        DisplayUtils.setFilterAvailable(getApplicationContext(), "dwarf1", true);
        DisplayUtils.setFilterAvailable(getApplicationContext(), "longbody", true);
        DisplayUtils.setFilterAvailable(getApplicationContext(), "longlegs", true);

        // Make sure AsyncTask is loaded
        try {
            // Loading the class here, on the main thread, runs its static initialisation on that
            // thread; any failure is swallowed so startup goes on.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }

        //Firebase
        FirebaseApp.initializeApp(this);
        // The fetch handler of the shared remote-config instance is used directly, so the fetch
        // can be chained by hand below.
        ConfigFetchHandler fetchHandler = RemoteConfigHolder.getRemoteConfig().fetchHandler;
        long minimumFetchInterval = fetchHandler.frcMetadata.preferences.getLong("minimum_fetch_interval_in_seconds",
                ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // In developer mode the interval is 0, so every fetch goes to the network. Otherwise the
        // stored minimum is used, falling back to
        // ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS.
        long fetchInterval = fetchHandler.frcMetadata.preferences.getBoolean("is_developer_mode_enabled", false)
                ? 0L : minimumFetchInterval;
        // The fetch is chained after fetchHandler.fetchedConfigsCache.get() completes and runs on
        // fetchHandler.executor.
        Task fetchTask = fetchHandler.fetchedConfigsCache.get().continueWithTask(fetchHandler.executor,
                task -> ConfigFetchHandler.fetchIfCacheExpiredAndNotThrottled(fetchHandler, fetchInterval, task));
        FetchVoidContinuation continuation = FetchVoidContinuation.INSTANCE;
        Task resultTask = fetchTask.continueWith(TaskExecutors.MAIN_THREAD, continuation);
        RemoteConfigFetchListener fetchListener = new RemoteConfigFetchListener();
        TaskImpl resultTaskImpl = (TaskImpl) resultTask;
        Executor executor = TaskExecutors.MAIN_THREAD;
        // RemoteConfigFetchListener receives the outcome on executor TaskExecutors.MAIN_THREAD.
        resultTaskImpl.listenerQueue.add(new OnCompleteCompletionListener(executor, fetchListener));
        // The listener goes straight into the task's queue rather than through an add-listener
        // call, so flushIfComplete is called next to dispatch it when the task has already
        // finished.
        resultTaskImpl.flushIfComplete();

        //AdMob
        OnInitializationCompleteListener adManagerListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                //Interstitial
                InterstitialManager manager = InterstitialManager.getInstance();
                // The application context backs the interstitial, so the ad is not tied to the
                // lifetime of any one activity.
                Context applicationContext = MyApplication.this.getApplicationContext();
                (manager.interstitial = new InterstitialAd(applicationContext)).setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                InterstitialAd interstitial = manager.interstitial;
                interstitial.setAdListener(new InterstitialAdListener(manager, applicationContext));
                // new Handler() binds to the looper of the thread running this callback; the first
                // load is posted 60000 ms (one minute) later.
                new Handler().postDelayed(new InterstitialLoadTask(manager, applicationContext), 60000L);
            }
        };
        // Initialisation is asynchronous; the interstitial is set up only in adManagerListener,
        // once it completes.
        MobileAds.initialize(this, adManagerListener);
    }

}
