/*
 * Shows the message thread between a teacher and a student for one class, loads it page by page,
 * and sends new text or picture messages. launch passes a FindTeacherBean.ClassListBean in the
 * intent, and onSafeCreate reads it back and asks for the first page. Every later request uses its
 * class, student and teacher fields. Results come back through the TeacherLeaveMsgContract.View
 * callbacks: older pages are put at the top of the adapter as the user scrolls up, and a sent
 * message is added at the bottom. A picture goes through uploadFile first, and uploadFileSuccess
 * then posts a message that carries the uploaded file's id.
 */
package com.galvarel.online.ui.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvarel.controller.bean.FindTeacherBean;
import com.galvarel.controller.bean.LeaveMessageListBean;
import com.galvarel.controller.bean.UploadResultBean;
import com.galvarel.library.utils.ImageUtil;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.base.adapter.LeaveMessageAdapter;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.me.contract.TeacherLeaveMsgContract;
import com.galvarel.online.ui.me.presenter.TeacherLeaveMsgPresenter;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.selectimage.SelectPictureDialogUtils;
import com.galvarel.online.widget.selectimage.callback.OnSelectPictureResult;
import com.galvarel.online.widget.selectimage.view.SelectMethodDialog;

import java.util.Collections;
import java.util.List;

public class TeacherLeaveMessageDetailActivity extends BaseActivity<TeacherLeaveMsgPresenter> implements TeacherLeaveMsgContract.View {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editContent)
    EditText editContent;

    /**
     * Identifies the thread. It is read in onSafeCreate, and every fetch and post uses its class,
     * student and teacher fields.
     */
    private FindTeacherBean.ClassListBean model;

    private LeaveMessageAdapter leaveMessageAdapter;
    /**
     * Kept so that onSafeActivityResult can pass the picture chooser's activity results to it; it
     * is null until selectPic runs.
     */
    private SelectMethodDialog selectMothedPopupWindow;
    /**
     * Set when scrolling stops, and used by getLeavingMsgSuccess to keep the user's place after
     * older messages are put in front.
     */
    private int lastVisibleItemPosition;

    private boolean isLoading = false;//是否正在加载新的一页数据

    /**
     * The model travels as a Serializable extra under the key "model", and onSafeCreate reads it
     * back with the same key.
     */
    public static void launch(Context context, FindTeacherBean.ClassListBean model) {
        Intent intent = new Intent(context, TeacherLeaveMessageDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_teacher_leave_message_detail;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // ADJUST_PAN moves the window instead of resizing it, so the focused input box stays
        // visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        int colorPrimary = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), colorPrimary, 0);
        StatusBarUtil.setLightMode(getActivity());

        model = (FindTeacherBean.ClassListBean) getIntent().getSerializableExtra("model");

        initView();

        // The first page is asked for explicitly as page 1. Later pages use pageBean's index,
        // which goes up only when a result is not empty.
        mPresenter.getLeavingMsg(model.getClassId(), model.getStudentId(), 1, pageBean.pageSize);
    }

    private void initView() {
        // The adapter starts with no data. Pages come in through addDatas and single sent messages
        // through addData.
        leaveMessageAdapter = new LeaveMessageAdapter(this, null);
        RecyclerViewUtil.init(this, recyclerView, leaveMessageAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checking only when scrolling stops gives one check per gesture instead of one
                // per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    // 滑到顶部时加载更早的一页
                    if (firstVisibleItem == 0) {

                        // A request is made only when at least a full page is already shown, so a
                        // thread whose first page came back short never asks for older pages.
                        // isLoading blocks a second request until success or failure clears it.
                        if (leaveMessageAdapter.getDatas().size() >= pageBean.pageSize && !isLoading) {
                            isLoading = true;
                            mPresenter.getLeavingMsg(model.getClassId(), model.getStudentId(), pageBean.getPageIndex(), pageBean.pageSize);
                        }

                    }
                }

            }
        });
    }

    @OnClick(R.id.imagePost)
    public void postContentMessage() {
        String content = editContent.getText().toString();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(this, "请输入留言内容");
            return;
        }

        // A text message passes no file id and type 0. uploadFileSuccess sends the picture form
        // with a file id and type 1.
        mPresenter.addLeavingMsg(content, null, model.getClassId(), model.getClassName(), model.getTeacherId(), model.getTeacherNickName(),
                model.getStudentId(), model.getStudentName(), 0, 0);
    }

    @OnClick(R.id.imagePic)
    public void selectPic() {
        // The chooser is limited to 1 picture.
        selectMothedPopupWindow = SelectPictureDialogUtils.showSelectPicDialog(getActivity(), 1, new OnSelectPictureResult() {
            @Override
            public void picturePath(List<String> pathList) {

                showLoading();
                // Only the first chosen picture is used; the upload takes its path, so it goes
                // uncompressed (compressBitmap gives bytes, not a file).
                String path = pathList.get(0);
                mPresenter.uploadFile(path);
            }

            @Override
            public void onDismissWhenNoChoose() {

            }
        });
    }

    /**
     * 获取会话消息成功
     *
     * @param model
     */
    @Override
    public void getLeavingMsgSuccess(LeaveMessageListBean model) {
        if (model.getRecordList() != null) {
            if (model.getRecordList() != null && model.getRecordList().size() > 0) {
                // A null or empty record list leaves pageIndex unchanged, so the next scroll to
                // the top asks for the same page again.
                pageBean.pageIndex++;

                // The batch is reversed and then inserted at index 0 as one block, so the last
                // record received ends up first in the list.
                Collections.reverse(model.getRecordList());

                leaveMessageAdapter.addDatas(0, model.getRecordList());

                // For a load started by scrolling to the top, the old position is moved by the
                // number of added items. For example, with lastVisibleItemPosition 9 and 10 new
                // records, it scrolls to 9 + 10 - 1 = 18. Otherwise, as on the first load, it
                // jumps to the newest item at the end.
                if (isLoading && pageBean.pageIndex > 2) {
                    recyclerView.scrollToPosition(lastVisibleItemPosition + model.getRecordList().size() - 1);
                } else {
                    recyclerView.scrollToPosition(leaveMessageAdapter.getItemCount() - 1);
                }
            }
        }

        // Cleared even when nothing was added, so another scroll to the top can try again.
        isLoading = false;
    }

    /**
     * 获取会话消息失败
     */
    @Override
    public void getLeavingMsgFail() {
        isLoading = false;
    }

    /**
     * 添加会话消息成功
     *
     * @param model
     */
    @Override
    public void addLeavingMsgSuccess(LeaveMessageListBean.RecordListBean model) {
        // The input is cleared only after the post succeeds, so the typed text stays there when
        // addLeavingMsgFail is called.
        editContent.setText("");
        // The returned record goes at the end, after the newest messages, and scrolling to the
        // last item brings it into view.
        leaveMessageAdapter.addData(model);
        recyclerView.scrollToPosition(leaveMessageAdapter.getItemCount() - 1);
    }

    /**
     * 文件上传成功
     *
     * @param bean
     */
    @Override
    public void uploadFileSuccess(UploadResultBean bean) {
        // Second step of sending a picture: the uploaded file's id replaces the text, with type 1.
        mPresenter.addLeavingMsg(null, bean.getId(), model.getClassId(), model.getClassName(), model.getTeacherId(), model.getTeacherNickName(),
                model.getStudentId(), model.getStudentName(), 1, 0);
    }

    /**
     * 添加会话消息失败
     */
    @Override
    public void addLeavingMsgFail() {
        ToastUtils.showShort(this, "发送失败，请稍候再试");
    }

    @Override
    protected void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        super.onSafeActivityResult(requestCode, resultCode, data);
        // The dialog is created only in selectPic, so results that arrive before any picture
        // chooser was opened are not passed on.
        if (selectMothedPopupWindow != null) {
            selectMothedPopupWindow.onActivityResult(requestCode, resultCode, data);
        }
    }
}
