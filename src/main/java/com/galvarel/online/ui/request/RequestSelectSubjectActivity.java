/*
 * Shows the subject list that the calling activity passes in, and returns the subject the user
 * taps as the activity result. launchForResult puts the column id and the list into the intent,
 * and onSafeCreate reads both back and hands them to the adapter. A tap on a row puts the chosen
 * subject under the extra key selectedRequestSubject, sets result code 10002 and closes the
 * screen.
 */
package com.galvarel.online.ui.request;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.bean.RequestSubjectBean;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.SelectSubjectItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.io.Serializable;
import java.util.List;

public class RequestSelectSubjectActivity extends BaseActivity{


    long curColumnId;
    List<RequestSubjectBean> subjectList;//科目列表
    private RecyclerView recyclerView;


    public static void launchForResult(Activity context,long curColumnId,List<RequestSubjectBean> subjectList,int requestCode){
        Intent intent = new Intent(context, RequestSelectSubjectActivity.class);
        intent.putExtra("curColumnId",curColumnId);
        // The cast to Serializable throws ClassCastException if the list's implementation is not
        // Serializable.
        intent.putExtra("subjectList", (Serializable) subjectList);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_request_select_subject;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(RequestSelectSubjectActivity.this.getActivity(), color, 0);
        StatusBarUtil.setLightMode(RequestSelectSubjectActivity.this.getActivity());

        curColumnId = getIntent().getLongExtra("curColumnId", 0);
        // Unchecked cast of the extra; if the extra is missing, subjectList is null and the
        // adapter gets null data.
        subjectList = (List<RequestSubjectBean>) getIntent().getSerializableExtra("subjectList");
        initView();
    }

    private void initView() {
        recyclerView=findViewById(R.id.recyclerView);
        SelectSubjecAdapter adapter=new SelectSubjecAdapter(subjectList);
        // Uses the three-argument init with no loading listener, so this list neither refreshes
        // nor pages.
        RecyclerViewUtil.init(this,recyclerView,adapter);
    }


    private class SelectSubjecAdapter extends CommonRcvAdapter<RequestSubjectBean> {

        private SelectSubjecAdapter(List<RequestSubjectBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<RequestSubjectBean> onCreateItem(int viewType) {
            // Each row item gets the column id passed in at launch.
            return new SelectSubjectItem(curColumnId) {
                @Override
                public void onClickItem(RequestSubjectBean item, int pos) {
                    Intent intent = new Intent();
                    intent.putExtra("selectedRequestSubject", item);
                    // The caller gets the item in onActivityResult under result code 10002, not
                    // RESULT_OK, so it has to check for that code.
                    setResult(10002, intent);
                    RequestSelectSubjectActivity.this.finish();
                }
            };
        }
    }




}
