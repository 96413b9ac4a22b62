/*
 * Keeps an integer progress list and a counter as observable values for a class-detail screen.
 * initLiveData must run first: before it neither value is set, so updateCount and getDataString
 * would have nothing to read. After that, updateCount adds one per call and getDataString renders
 * the list as text.
 */
package com.galvarel.online.ui.home.viewmodel;

import androidx.lifecycle.ViewModel;

import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.ui.login.bridge.callback.ReflectUnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailViewModel extends ViewModel {
    public static final int INITIAL = 0;
    public static final int EMPTY = 1;
    public static final int NOT_EMPTY = 2;

    private ReflectUnPeekLiveData<List<Integer>> progressHasData = new ReflectUnPeekLiveData<>();
    private ReflectUnPeekLiveData<Integer> counter = new ReflectUnPeekLiveData<>();

    /**
     * Builds a list of size zeros and resets the counter to 0; size 3 publishes [0, 0, 0].
     */
    public void initLiveData(int size) {
        List<Integer> temp = new ArrayList<>(size);
        Integer temp1 = 0;
        for (int i = 0; i < size; i++) {
            temp.add(temp1);
        }
        progressHasData.setValue(temp);
        counter.setValue(0);
    }

    public ReflectUnPeekLiveData<List<Integer>> getProgressData() {
        return progressHasData;
    }

    public ReflectUnPeekLiveData<Integer> getCounter() {
        return counter;
    }


    public void updateCount() {
        Integer old = counter.getValue();
        Integer now = old + 1;
        LogUtils.d("dddd", "update : " + old + " -- " + now);
        counter.setValue(now);
    }

    /**
     * Joins entries with " - " and no trailing separator: [0, 0, 0] gives "0 - 0 - 0", and an
     * empty list gives an empty string.
     */
    public String getDataString() {
        StringBuilder sb = new StringBuilder();
        List<Integer> integers = progressHasData.getValue();
        for (int i = 0; i < integers.size(); i++) {
            sb.append(integers.get(i));
            if (i < integers.size() - 1) {
                sb.append(" - ");
            }
        }
        return sb.toString();
    }


    public @interface ClassDetailProgressStatus {
    }

}
