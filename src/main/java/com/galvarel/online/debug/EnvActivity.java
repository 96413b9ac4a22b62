/*
 * Screen that hosts EnvFragment in the container view of activity_env, with a transparent status
 * bar in light mode. launch opens it from any Activity.
 */
package com.galvarel.online.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.galvarel.library.utils.StatusBarUtil;

public class EnvActivity extends AppCompatActivity {

    public static void launch(Activity context) {
        Intent intent = new Intent(context, EnvActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_env);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
        StatusBarUtil.setLightMode(this);


        // The fragment is added in code into the container inflated above, so setContentView must
        // run before this transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, new EnvFragment());
        transaction.commit();
    }
}
