/*
 * Inflates the video play layout and does nothing more; initViews is empty and no code here calls
 * it.
 */
package com.galvarel.online.ui.myclass.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvarel.online.R;
import com.galvarel.online.base.BaseFragment;

public class VideoPlayFragment extends BaseFragment {

    @Nullable
    @Override
    protected View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_play, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the base class setup runs after inflation.
        super.onSafeViewCreated(view, savedInstanceState);
    }

    private void initViews(View view) {

    }
}
