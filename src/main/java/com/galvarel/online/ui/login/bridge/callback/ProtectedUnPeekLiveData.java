package com.galvarel.online.ui.login.bridge.callback;

import androidx.lifecycle.LiveData;

/**
 * A LiveData that only its subclasses can set. The settings are filled in by
 * UnPeekLiveData.Builder: a null value is dropped unless isAllowNullValue; DELAY_TO_CLEAR_EVENT
 * and isAllowToClear are kept with the instance.
 */
public class ProtectedUnPeekLiveData<T> extends LiveData<T> {

    protected int DELAY_TO_CLEAR_EVENT = 1000;
    protected boolean isAllowNullValue;
    protected boolean isAllowToClear = true;

    @Override
    protected void setValue(T value) {
        if (value != null || isAllowNullValue) {
            super.setValue(value);
        }
    }

    @Override
    protected void postValue(T value) {
        if (value != null || isAllowNullValue) {
            super.postValue(value);
        }
    }
}
