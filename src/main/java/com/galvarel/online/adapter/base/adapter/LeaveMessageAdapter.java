/*
 * Renders a message thread as chat bubbles. Messages with sender 0 use the right-hand layout with
 * the logged-in account's photo; all others use the left-hand layout with a fixed remote avatar.
 * getItemViewType picks the side, onCreateViewHolder inflates the matching holder, and convert
 * fills in the time and then the text or picture. Tapping a picture gathers every picture in the
 * thread and opens ShowBigPhotoActivity at the tapped one.
 */
package com.galvarel.online.adapter.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.LeaveMessageListBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.base.BaseAdapter;
import com.galvarel.online.adapter.base.ViewHolder;
import com.galvarel.online.ui.ShowBigPhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言
 */

public class LeaveMessageAdapter extends BaseAdapter<LeaveMessageListBean.RecordListBean> {

    /**
     * View type values that getItemViewType and onCreateViewHolder must agree on; any type other
     * than TYPE_LIEF falls through to the right-hand layout.
     */
    private int TYPE_LIEF = 1;
    private int TYPE_RIGHT = 2;

    public LeaveMessageAdapter(Context context, List<LeaveMessageListBean.RecordListBean> datas)
    {
        // Rows are inflated by the overriding onCreateViewHolder below rather than from this
        // layout.
        super(context, R.layout.item_leave_message_left, datas);
        imageViewSize = ScreenUtils.dp2px(context, 150);
    }

    @Override
    public int getItemViewType(int position) {
        // Sender 0 is drawn on the right; every other sender value, including unexpected ones,
        // goes left.
        if (datas.get(position).getSender() == 0)
        {
            return TYPE_RIGHT;
        }
        else
        {
            return TYPE_LIEF;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both holders share BaseViewHolder's lookups and differ only in the inflated layout, so
        // both layouts need the same four view ids.
        if (viewType == TYPE_LIEF)
        {
            // 左边
            View view = LayoutInflater.from(context).inflate(R.layout.item_leave_message_left, parent, false);
            return new LeftViewHolder(context, view);
        }
        else
        {
            // 右边
            View view = LayoutInflater.from(context).inflate(R.layout.item_leave_message_right, parent, false);
            return new RightViewHolder(context, view);
        }
    }

    /**
     * Overwritten on every convert call; it always refers to the holder bound last.
     */
    private BaseViewHolder baseViewHolder;

    @Override
    public void convert(ViewHolder holder, LeaveMessageListBean.RecordListBean chatBean) {
        final int itemViewType = holder.getItemViewType();

        // The cast holds because onCreateViewHolder only ever creates LeftViewHolder or
        // RightViewHolder.
        baseViewHolder = (BaseViewHolder) holder;
        if (itemViewType == TYPE_LIEF)
        {
            // 左边
            GlideUtils.showImageViewToCircle(context,
                    R.mipmap.image,
                    "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1563360395202&di=8b487b108f8842db461f748bb7ff3436&imgtype=0&src=http%3A%2F%2Fimgup01.hxmeishi.com%2F2017-12%2F10%2F18%2F15129024092831_3.jpg",
                    baseViewHolder.imageHead);
        }
        else
        {
            // 右边
            GlideUtils.showImageViewToCircle(context,
                    R.mipmap.image,
                    AccountManager.getInstance().getLoginAccount().getPhoto(),
                    baseViewHolder.imageHead);
        }

        // 设置时间文字信息
        baseViewHolder.textTime.setText(DateUtil.formatMsgTime(chatBean.getCreate_time_stamp()));

        // Visibility is reset first because holders are recycled. A row that last showed a picture
        // must show its text view again when it is bound to a text message.
        baseViewHolder.textContent.setVisibility(View.VISIBLE);
        baseViewHolder.imageView.setVisibility(View.GONE);
        // Media 0 is text and 1 is a picture; any other value shows a notice in the text view.
        if (chatBean.getMedia() == 0)
        {
            // 文字
            baseViewHolder.textContent.setText(chatBean.getContent());
        }
        else if (chatBean.getMedia() == 1)
        {
            // 图片
            baseViewHolder.textContent.setVisibility(View.GONE);
            baseViewHolder.imageView.setVisibility(View.VISIBLE);
            GlideUtils.showImageView(context,
                    R.mipmap.close,
                    chatBean.getFull_path(),
                    baseViewHolder.imageView);
            // The listener captures this row's message, so a tap opens the viewer on it. It is
            // replaced each time the row is rebound to a picture.
            baseViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBigPic(chatBean);
                }
            });
        }
        else
        {
            baseViewHolder.textContent.setText("未知消息类型，请升级至最新版本");
        }
    }

    /**
     * Walks the messages from last to first, keeps only pictures, and records where the tapped
     * path lands. For example, pictures A, B and C in data order with B tapped give the list [C,
     * B, A] and index 1. If two pictures share a path, the one found last wins, which is the
     * earliest in the data.
     */
    private void showBigPic(LeaveMessageListBean.RecordListBean data)
    {
        List<String> mStrList = new ArrayList<>();

        int cIndex = 0;
        for (int i = getDatas().size() - 1; i >= 0; i--)
        {
            LeaveMessageListBean.RecordListBean str = getDatas().get(i);
            if (str.getMedia() == 1)
            {
                if (str.getFull_path().equals(data.getFull_path()))
                {
                    cIndex  = mStrList.size();
                }
                mStrList.add(str.getFull_path());
            }
        }

        ShowBigPhotoActivity.launch(context, mStrList, cIndex);
    }

    private int imageViewSize = 0;

    /**
     * Finds the four child views once per holder, so convert reaches them without searching again.
     */
    class BaseViewHolder extends ViewHolder
    {
        public TextView textTime;
        public TextView textContent;
        public ImageView imageHead;
        public ImageView imageView;

        public BaseViewHolder(Context context, View itemView) {
            super(context, itemView);

            textTime = itemView.findViewById(R.id.textTime);
            textContent = itemView.findViewById(R.id.textContent);
            imageHead = itemView.findViewById(R.id.imageHead);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    // 右边
    class RightViewHolder extends BaseViewHolder
    {

        public RightViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    // 左边
    class LeftViewHolder extends BaseViewHolder
    {

        public LeftViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

}
