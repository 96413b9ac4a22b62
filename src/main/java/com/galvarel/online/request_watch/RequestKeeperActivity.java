/*
 * Hosts a single RequestFragment and tells it to reload the stored requests each time the screen
 * resumes, so coming back from the detail screen or another app shows fresh data.
 */
package com.galvarel.online.request_watch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.galvarel.online.debug.R;

public class RequestKeeperActivity extends AppCompatActivity {
    private static final String TAG = RequestKeeperActivity.class.getSimpleName() + "_";
    private RequestFragment mFragment;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, RequestKeeperActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_keeper);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mFragment = new RequestFragment();
        ft.add(R.id.container, mFragment);
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // By onResume, the fragment added in onCreate has built its view, which refreshData
        // depends on.
        mFragment.refreshData();
    }
}
