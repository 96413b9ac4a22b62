/*
 * Listens for connectivity and Wi-Fi hotspot broadcasts, classifies the current network as 2
 * (Wi-Fi), 1 (mobile) or 0 (none), and pushes that state with the triggering intent to every
 * registered listener. register builds the intent filter and registers a fresh receiver with the
 * application. setApplication must then be called before the first broadcast arrives, because all
 * three connectivity checks read app. Listeners are keyed by an owner object, so each owner holds
 * at most one listener and can later unregister by that same key.
 */
package com.galvarel.library.net;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 网络连接监听广播类
 * 在Application中初始化注册一次使用{@link NetConnectionReceiver#register(Application)} 方法
 * 使用了观察者模式用于通知多个页面网络是否连接状态
 */

public class NetConnectionReceiver extends BroadcastReceiver {
    /**
     * Last state computed in onReceive (2 Wi-Fi, 1 mobile, 0 none); it stays 0 until the first
     * broadcast is handled.
     */
    private int netState;

    /**
     * Hotspot state action, added to the filter next to CONNECTIVITY_ACTION so that turning the
     * hotspot on or off also triggers a recheck.
     */
    private static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";

    /**
     * Owner object mapped to its listener; being a HashMap, the order in which listeners are
     * notified is unspecified.
     */
    private Map<Object, NetConnectionChangeListener> listeners = new HashMap<Object, NetConnectionChangeListener>();
    private Application app;

    /**
     * Each call creates and registers a new receiver, and the returned instance has no Application
     * yet, so setApplication must be called on it before broadcasts can be evaluated.
     */
    public static NetConnectionReceiver register(final Application app) {
        final IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiverFilter.addAction(WIFI_AP_STATE_CHANGED_ACTION);
        NetConnectionReceiver receiver = new NetConnectionReceiver();
        app.registerReceiver(receiver, receiverFilter);
        return receiver;
    }

    public void setApplication(Application application) {
        app = application;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Wi-Fi is checked first, so when both Wi-Fi and mobile report connected the state is 2.
        if (isWifiConnected()) {
            netState = 2;
        } else if (isMobileNetworkConnected()) {
            netState = 1;
        } else {
            netState = 0;
        }
        // Every listener is called on each broadcast, even when the newly computed state equals
        // the previous one.
        if(listeners != null && !listeners.isEmpty()) {
            Iterator<Entry<Object, NetConnectionChangeListener>> iter = listeners.entrySet().iterator();
            while (iter.hasNext()) {
                Entry<Object, NetConnectionChangeListener> entry = iter.next();
                NetConnectionChangeListener listener = entry.getValue();
                listener.connectionChanged(netState, intent);
            }
        }
    }

    public int getNetState() {
        return netState;
    }

    /**
     * 添加网络连接状态监听观察者类
     * @param object 用户实例化此类的对象
     * @param listener 监听的类
     */
    public void addNetConnectionChangeListener(Object object, NetConnectionChangeListener listener) {
        if(listeners == null) {
            listeners = new HashMap<Object, NetConnectionChangeListener>(1024);
        }
        // A second listener for an owner that is already present is ignored; to replace it, remove
        // the owner first.
        if(!listeners.containsKey(object)){
            listeners.put(object, listener);
        }
    }

    /**
     * 移出网络连接状态监听观察者类
     * @param object 用户实例化此类的对象
     */
    public void removeNetConnectionChangeListener(Object object) {
        if(listeners == null || listeners.isEmpty()){
            return;
        }
        // Removing an owner that was never added leaves the map unchanged.
        listeners.remove(object);
    }

    /**
     * 网络连接状态
     */
    public interface NetConnectionChangeListener {
        /**
         * @param state 0 没有连接网络 1 移动网络 2 wifi
         * @param intent 当前网络变化后的Intent
         */
        void connectionChanged(int state, Intent intent);
    }

    /**
     * WiFi是否连上
     * 说明几点：
     * 1、wifi连上，网络一定是连上的，所以就是要做这样的逻辑，判断Wifi的连接状态。
     * 2、但是可能有某种情况，导致你的网络状态明明连上网络了，但是却访问不了网络？
     */
    public boolean isWifiConnected() {
        // Reads the Wi-Fi-specific NetworkInfo; a null result, as on a device without Wi-Fi,
        // counts as not connected.
        ConnectivityManager cmanager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE); //获取连接对象系统服务
        NetworkInfo networkInfo = cmanager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 当前网络是否连接了移动网络
     * 说明：
     * 1、一般我们认为Wifi连上后，网络状态就是连接上的（Wifi已经优先于移动网络）；
     * 2、但是当Wifi没连上，而且设置默认是用移动网络（2G、3G）时，我们判断网络状态，依然只用getNetworkInfo(ConnectivityManager.TYPE_WIFI)这个方式，就是有问题了。
     * 3、getNetworkInfo(ConnectivityManager.TYPE_MOBILE)这个方法可以判断出当前是否连接上移动网络了。
     */
    public boolean isMobileNetworkConnected() {
        ConnectivityManager cmanager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE); //获取连接对象系统服务
        // Same test as the Wi-Fi check but for the mobile network type; onReceive only reaches it
        // when Wi-Fi is not connected.
        NetworkInfo networkInfo = cmanager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 网络状态是否连上
     * 说明：
     * 1、我们只要判断getActiveNetworkInfo() != null就行了，不需要再去判断是否连上了Wifi还是移动网络（2G、3G、4G）。
     * 2、这里，我们只用来判断网络状态是否连上，一般很少会这么用。因为我们往往需要根据是Wifi网络还是移动网络来采取不同的操作，那就应该用上面的getNetworkInfo()方式。
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cmanager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE); //获取连接对象系统服务
        NetworkInfo networkInfo = cmanager.getActiveNetworkInfo();
        // Any active network counts here, even one that is not yet connected, because isConnected
        // is not checked.
        if (networkInfo != null) {
            return true;
        }
        return false;
    }
}
