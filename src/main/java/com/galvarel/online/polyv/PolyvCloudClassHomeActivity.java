package com.galvarel.online.polyv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.widget.TitleBar;

/**
 * Polyv cloud-class live room of one section. The cloud-class room UI is not part of this build,
 * so the screen shows the section title only.
 */
public class PolyvCloudClassHomeActivity extends BaseActivity {

    public static void startActivityForLive(Activity activity, String sectionId, String sectionTitle,
                                            String channelId, String userId, boolean isAloneMode) {
        Intent intent = new Intent(activity, PolyvCloudClassHomeActivity.class);
        intent.putExtra("sectionTitle", sectionTitle);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_polyv_cloud_class_home;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TitleBar titlebar = findViewById(R.id.titlebar);
        titlebar.setTitleView(getIntent().getStringExtra("sectionTitle"));
    }
}
