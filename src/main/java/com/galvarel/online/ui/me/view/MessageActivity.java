package com.galvarel.online.ui.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.controller.bean.MessagePageBean;
import com.galvarel.controller.bean.UnReadCountBean;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.online.R;
import com.galvarel.online.adapter.FragmentAdapter;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.me.contract.MessageContract;
import com.galvarel.online.ui.me.presenter.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre with two tabs: notices of every platform (MessageFragment) and letters
 * (LetterFragment). The notice list pages from the unread info, which this screen loads and hands
 * to the fragment once its view exists.
 */
public class MessageActivity extends BaseActivity<MessagePresenter> implements MessageContract.MessageView, MessageFragment.iMessageFragmentListener {

    private MessageFragment messageFragment;
    private UnReadCountBean unReadCountBean;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    /**
     * Opened from a push notification. The list shows every notice, so messageType and bizId pick
     * nothing. A receiver context starts it from the last tracked activity.
     */
    public static void launchByPush(Context context, String messageType, String bizId) {
        Intent intent = new Intent(context, MessageActivity.class);
        if (context instanceof BaseActivity) {
            context.startActivity(intent);
        } else {
            ActivityManager.getInstance().getLastActivity().startActivity(intent);
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        List<String> titles = new ArrayList<>();
        titles.add("消息");
        titles.add("通知信");
        List<Fragment> fragments = new ArrayList<>();
        messageFragment = new MessageFragment(this);
        Bundle bundle = new Bundle();
        // Platform 0 asks for the notices of every platform.
        bundle.putInt(MessageFragment.MESSAGE_TYPE, 0);
        messageFragment.setArguments(bundle);
        fragments.add(messageFragment);
        fragments.add(new LetterFragment());

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        XTabLayout xTabLayout = findViewById(R.id.xTabLayout);
        xTabLayout.setupWithViewPager(viewPager);

        mPresenter.getUnReadInfo();
    }

    /**
     * Loads the notices once both the unread info and the fragment's view are there, whichever
     * comes last.
     */
    private void loadMessages() {
        if (unReadCountBean != null && messageFragment.getView() != null) {
            messageFragment.getUnReadInfoSuccess(unReadCountBean);
            messageFragment.loadData();
        }
    }

    @Override
    public void getUnreadMessage() {
        mPresenter.getUnReadInfo();
    }

    @Override
    public void onFragmentViewCreated() {
        loadMessages();
    }

    @Override
    public void getUnReadInfoSuccess(UnReadCountBean data) {
        unReadCountBean = data;
        loadMessages();
    }

    @Override
    public void getMessageListSuccess(MessagePageBean data) {

    }

    @Override
    public void getMessageListFail() {

    }

    @Override
    public void getMessageListV2Success(MessagePageBean messagePageBean) {

    }

    @Override
    public void getMessageListV2Fail() {

    }

    @Override
    public void getMessageListV3Success(MessagePageBean messagePageBean) {

    }

    @Override
    public void getMessageListV3Fail() {

    }

    @Override
    public void setMessageIsReadSuccess() {

    }
}
