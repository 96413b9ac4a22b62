// Stand-in for Polyv's PolyvDownloaderErrorReason (com.easefun.polyvsdk): why a download failed.
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {

    private final String type;
    private final Throwable cause;

    PolyvDownloaderErrorReason(String type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public String getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }
}
