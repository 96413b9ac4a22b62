/*
 * Serves as the process-wide Application. onCreate publishes the instance, sets DEBUG from the
 * installed build and registers the network receiver, and the class owns a ViewModelStore so view
 * models can outlive any screen.
 */
package com.galvarel.library;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.galvarel.library.net.NetConnectionReceiver;

/**
 * The application base: the process-wide instance, the cache paths the app sets once privacy is
 * agreed, the network receiver, and the ViewModelStore of application-scoped view models.
 */
public class BaseApplication extends Application implements ViewModelStoreOwner {

    /**
     * Set in onCreate from the debuggable flag of the installed build.
     */
    public static boolean DEBUG;

    /**
     * These paths are null until the app assigns them; nothing in this class sets them.
     */
    public static String CACHE_FILE;
    public static String CACHE_PHOTO;
    public static String PDF_FILE;
    public static String download_path;
    public static String download_path_ts;

    private static BaseApplication instance;

    private final ViewModelStore mViewModelStore = new ViewModelStore();
    private NetConnectionReceiver netConnectionReceiver;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so code run by the later steps can already reach getInstance; before
        // onCreate, getInstance returns null.
        instance = this;
        DEBUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        netConnectionReceiver = NetConnectionReceiver.register(this);
        netConnectionReceiver.setApplication(this);
    }

    public Context getContext() {
        return this;
    }

    public NetConnectionReceiver getNetConnectionReceiver() {
        return netConnectionReceiver;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mViewModelStore;
    }

    /**
     * A new provider is made on each call, but the store keeps one view model per class, so
     * repeated calls return the same instance; nothing here clears the store, so it lives as long
     * as the process.
     */
    protected <T extends ViewModel> T getApplicationScopeViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this)).get(modelClass);
    }
}
