/*
 * Lets the user pick a subject from a two-level list of class groups and their subjects, then
 * returns the choice to the calling activity. The list travels in the intent as a CharSequence
 * array and is rebuilt into beans on create. Groups and their children share one flat list. A
 * group's children are shown by inserting them right after it and hidden by removing them. This
 * happens first for the group that holds the preselected id, and then on each tap on a group.
 */
package com.galvarel.online.ui.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvarel.controller.bean.SubjectsBean;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.ExerciseClassListItem;
import com.galvarel.online.adapter.ExerciseSubjectListItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.Iterator;
import java.util.List;

public class SelectSubjectActivity extends BaseActivity {
    private static final String TAG = "SelectSubjectActivity";

    private static final String PARAM_SUBJECT_LIST = "param_subject_list";

    public static final String PARAM_SELECT_ID = "param_select_id";

    public static final String PARAM_SELECTED_SUBJECT = "param_selected_subject";

    public static final int REQUEST_CODE = 123;

    /**
     * Callers match REQUEST_CODE in onActivityResult. A pick and a back press both return
     * RESULT_CODE, so only the presence of the PARAM_SELECTED_SUBJECT extra tells them apart.
     */
    public static final int RESULT_CODE = 124;


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    private ClassSubjectAdapter mAdapter;
    private long mId;

    /**
     * 启动
     */
    public static void launch(Activity activity, List<SubjectsBean.ClassSubjectBean> subjects, long id) {
        // Nothing starts when the list is null or empty or there is no activity, so the caller
        // gets no result callback in that case.
        if (subjects == null || subjects.size() == 0 || activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SelectSubjectActivity.class);
        // SINGLE_TOP keeps a second launch from stacking a new copy when this screen is already on
        // top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(PARAM_SUBJECT_LIST, SubjectsBean.ClassSubjectBean.list2CharSequenceArray(subjects));
        intent.putExtra(PARAM_SELECT_ID, id);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // -1 is the default when no id was passed; it then matches no child unless some subject
        // has that id.
        mId = getIntent().getLongExtra(PARAM_SELECT_ID, -1);
        List<SubjectsBean.ClassSubjectBean> subjects = SubjectsBean.ClassSubjectBean.CharSequenceArray2list(getIntent().getCharSequenceArrayExtra(PARAM_SUBJECT_LIST));

        mAdapter = new ClassSubjectAdapter(null);
        RecyclerViewUtil.init(mRecyclerView, mAdapter);

        // Runs before setData, so the list first appears with the current subject's group already
        // expanded and that child marked selected.
        openSelected(subjects, mId);

        mAdapter.setData(subjects);
    }

    /**
     * 打开选中的Item
     */
    private void openSelected(List<SubjectsBean.ClassSubjectBean> subjects, long id) {
        // Example: for groups [A, B] where the id belongs to one of B's children, parentIndex
        // becomes 1. That child is marked selected, B is marked open, and B's children are
        // inserted at index 2, giving [A, B, b1, b2]. Only the first match is used. Every entry's
        // subject list is iterated until a match, so none of those lists may be null.
        int parentIndex = -1;

        SubjectsBean.ClassSubjectBean parentSubject = null;

        for (int i = 0; i < subjects.size(); i++) {
            parentSubject = subjects.get(i);
            List<SubjectsBean.ClassSubjectBean> subjectList = parentSubject.getSubjectList();
            for (SubjectsBean.ClassSubjectBean c : subjectList) {
                if (c.getId() == id) {
                    c.setSelect(true);
                    parentIndex = i;
                    parentSubject.setOpen(true);
                    break;
                }
            }
            if (parentIndex >= 0) {
                break;
            }
        }
        if (parentIndex >= 0) {
            // If no child matches, the list is left unchanged.
            subjects.addAll(parentIndex + 1, parentSubject.getSubjectList());
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            setResult(RESULT_CODE, null);
            finish();
        }
    }

    /**
     * Only groups toggle. Insertion at position + 1 assumes position is the group's index in data.
     */
    private void toggle(CommonRcvAdapter<SubjectsBean.ClassSubjectBean> adapter, List<SubjectsBean.ClassSubjectBean> data, SubjectsBean.ClassSubjectBean model, int position) {
        if (!model.isParent()) {
            return;
        }
        if (model.isOpen()) {
            model.setOpen(false);
            // removeAll drops every element equal to one of the children, so it relies on the
            // beans' equality and also removes duplicates.
            data.removeAll(model.getSubjectList());
        } else {
            model.setOpen(true);
            int insert = position + 1;
            data.addAll(insert, model.getSubjectList());
        }
        // The list is changed in place and then handed back to the adapter so the rows are
        // rebuilt.
        adapter.setData(data);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_select_subject;
    }

    private class ClassSubjectAdapter extends CommonRcvAdapter<SubjectsBean.ClassSubjectBean> {

        /**
         * The view type codes only need to differ from each other. Groups (isParent true) get
         * PARENT and all other rows get CHILDREN.
         */
        private final int PARENT = 2100;
        private final int CHILDREN = 2101;
        private List<SubjectsBean.ClassSubjectBean> data;

        protected ClassSubjectAdapter(List<SubjectsBean.ClassSubjectBean> models) {
            super(models);
            this.data = models;
        }


        @Override
        public int getItemType(int position, SubjectsBean.ClassSubjectBean model) {
            if (model.isParent()) {
                return PARENT;
            }
            return CHILDREN;
        }

        @Override
        public AdapterItem<SubjectsBean.ClassSubjectBean> onCreateItem(int viewType) {
            if (viewType == CHILDREN) {
                return new ExerciseSubjectListItem() {
                    @Override
                    public void onClickItem(SubjectsBean.ClassSubjectBean model, int position) {
                        LogUtils.d(TAG + "题库：切换客户", "打印参数：model :" + model.toString());
                        Intent intent = new Intent();
                        // The chosen bean goes back in the result intent. mId is not consulted, so
                        // choosing the current subject also returns it.
                        intent.putExtra(PARAM_SELECTED_SUBJECT, model);
                        setResult(RESULT_CODE, intent);
                        finish();
                    }
                };
            } else {
                return new ExerciseClassListItem() {
                    @Override
                    public void onClickItem(SubjectsBean.ClassSubjectBean model, int position) {
                        // Uses the adapter's own list, so toggle edits the rows currently shown.
                        toggle(mAdapter, mAdapter.getData(), model, position);
                    }
                };
            }
        }
    }
}
