// Stand-in for the view binding that the Baijiayun playback UI generates for layout bjy_pb_dialog_message_send
// (com.baijiayun.videoplayer.ui.databinding): the layout's views by id.
package com.baijiayun.videoplayer.ui.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbDialogMessageSendBinding {

    public final EditText etMsgSend;
    public final ImageView chatIcEmoji;
    public final TextView tvSend;
    public final View dialogMessageSendEmoji;

    private BjyPbDialogMessageSendBinding(View root) {
        etMsgSend = root.findViewById(R.id.et_msg_send);
        chatIcEmoji = root.findViewById(R.id.chat_ic_emoji);
        tvSend = root.findViewById(R.id.tv_send);
        dialogMessageSendEmoji = root.findViewById(R.id.dialog_message_send_emoji);
    }

    public static BjyPbDialogMessageSendBinding bind(View root) {
        return new BjyPbDialogMessageSendBinding(root);
    }
}
