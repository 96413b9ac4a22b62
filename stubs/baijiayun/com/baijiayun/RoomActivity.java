// Stand-in for the Baijiayun live and playback room screens: a plain screen that shows the room it was given.
package com.baijiayun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class RoomActivity extends Activity {

    public static void open(Context context, String room) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("room", room);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView room = new TextView(this);
        room.setTextColor(0xFF333333);
        room.setText(getIntent().getStringExtra("room"));
        setContentView(room);
    }
}
