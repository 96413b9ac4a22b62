/*
 * A Builder preset that allows null values and clearing and lowers the survival time from 1000 to
 * 500.
 */
package com.galvarel.online.ui.login.bridge.callback;

public class UnPeekLiveDataBuilder<T> extends UnPeekLiveData.Builder<T> {
    public UnPeekLiveDataBuilder() {
        setAllowNullValue(true);
        setAllowToClear(true);
        setEventSurvivalTime(500);
    }
}
