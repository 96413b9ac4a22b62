package com.galvarel.online.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvarel.online.R;

/**
 * A settings-style row that inflates an icon, a title, a message-count badge and an indicator into
 * itself. It fills them from XML attributes, and its public methods update those child views
 * afterwards. Every constructor calls init, so the children exist before any setter can run.
 */
public class MeFragmentItem extends RelativeLayout {

    private TextView mTvTitle;
    private ImageView mIvIcon;
    private View mIndicator;
    private TextView mTvMsgNum;

    public MeFragmentItem(Context context) {
        super(context);
        // With null attributes, obtainStyledAttributes in init yields the defaults, so the row
        // starts with the fallback icon and a hidden indicator.
        init(context,null);
    }

    public MeFragmentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MeFragmentItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public MeFragmentItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    public void setText(String str){
        mTvTitle.setText(str);
    }

    public String getText(){
       return  mTvTitle.getText().toString();
    }

    /**
     * Each call makes the badge visible again; hideTextMsgNuM uses GONE, so the badge also stops
     * taking layout space.
     */
    public void setTextMsgNum(String str){
        mTvMsgNum.setVisibility(VISIBLE);
        mTvMsgNum.setText(str);
    }
    public void hideTextMsgNuM(){
        mTvMsgNum.setVisibility(GONE);
    }

    public void showIndicator(boolean isShow){
        mIndicator.setVisibility(isShow?VISIBLE:GONE);
    }

    private void init(Context context, AttributeSet attrs){
        // Passing this as the root attaches the layout, so the returned view is this row, and the
        // lookups below search its children.
        View view = inflate(context, R.layout.item_me_fragment, this);

        mIvIcon = view.findViewById(R.id.iv_icon);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvMsgNum = view.findViewById(R.id.msg_num);
        mIndicator = view.findViewById(R.id.indicator);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MeFragmentItem);
        // Index 1 is the icon, falling back to R.mipmap.icon_message. The indices are positions in
        // the styleable array, so they depend on how that array is declared.
        int iconId = typedArray.getResourceId(1, R.mipmap.icon_message);
        mIvIcon.setImageResource(iconId);

        String title = typedArray.getString(2);
        mTvTitle.setText(title);

        // Index 0 controls the indicator, which is hidden unless the attribute is true.
        boolean isShowIndicator = typedArray.getBoolean(0,false);
        mIndicator.setVisibility(isShowIndicator?VISIBLE:GONE);
        // The TypedArray must not be read after recycle, so every attribute is read before this
        // call.
        typedArray.recycle();
    }
}
