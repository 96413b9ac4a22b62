/*
 * Fragment that inflates the class layout, looks up its empty-state view and list, then runs a
 * sample-data step. Views are looked up before init() and test() run, so those steps can rely on
 * the fields.
 */
package com.galvarel.online.ui.myclass.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.ClassBean;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailFragment extends BaseFragment {

    private EmptyLayout mEmptyLayout;
    private XRecyclerView mRecyclerview;
    private int mPage;
    private Context mContext;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class, container, false);
    }

    @Override
    protected void onSafeViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        // This must run first, because later steps read mEmptyLayout and mRecyclerview, which stay
        // null until it assigns them.
        initViews(view);
        init();
        test();
    }

    private void initViews(View view) {
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        mRecyclerview = view.findViewById(R.id.recyclerview);
    }

    private void init() {
    }

    /**
     * Builds a local list of ten ClassBean entries that all carry the same name, image and section
     * text. Each pass creates a fresh bean, so the entries are separate objects.
     */
    private void test() {
        List<ClassBean> classList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ClassBean classBean = new ClassBean();
            classBean.setClassName("计算机二级考试攻略");
            classBean.setImage("https://d3cbihxaqsuq0s.cloudfront.net/images/41101345_xl.jpg");
            classBean.setSection("共30科30章40节|2017.11.20 - 2018.10.19");
            classList.add(classBean);
        }
    }

}
