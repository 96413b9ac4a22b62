// Stand-in for Polyv's IPolyvDownloaderStopListener (com.easefun.polyvsdk.download.listener): told when a download stops.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderStopListener {

    void onStop();
}
