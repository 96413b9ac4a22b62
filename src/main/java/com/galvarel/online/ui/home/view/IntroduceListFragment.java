/*
 * Shows three optional parts of a product description: a course image, a course remark and
 * study-score text. setUnPayProductBean reads the bean and shows the empty layout in place of the
 * scroll view when all three are null. Otherwise it fills each part that has a value and hides the
 * row and content of each part that is null.
 */
package com.galvarel.online.ui.home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.galvarel.controller.bean.ProductBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.widget.EmptyLayout;

public class IntroduceListFragment extends BaseFragment {

    private ImageView mIvCourseSet;

    private RelativeLayout mRlCourseSet;
    private RelativeLayout mRlCourseDrc;
    private RelativeLayout mRlScoreDrc;

    private TextView mTvCourseDrc;
    private TextView mTvScoreDrc;

    private NestedScrollView mSvInfo;

    private EmptyLayout empty_layout;


    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_introduce_list, container,false);
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        // The "ll_" ids are cast to RelativeLayout fields, so those layout views must be
        // RelativeLayouts.
        mIvCourseSet = view.findViewById(R.id.iv_course_set);
        mRlCourseSet = view.findViewById(R.id.ll_course_set);
        mRlCourseDrc = view.findViewById(R.id.ll_course_drc);
        mRlScoreDrc = view.findViewById(R.id.ll_score_drc);
        mTvCourseDrc = view.findViewById(R.id.tv_course_drc);
        mTvScoreDrc = view.findViewById(R.id.tv_score_drc);
        mSvInfo = view.findViewById(R.id.sv_info);
        empty_layout = view.findViewById(R.id.empty_layout);
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();

    }

    /**
     * Must run after onSafeViewCreated, because every branch uses views found there. Example: a
     * bean with only a remark shows the scroll view with the remark text and hides the image and
     * score rows.
     */
    public void setUnPayProductBean(ProductBean bean){
        if (bean.getCourseSetUrl() == null &&
                bean.getCourseRemark() == null &&
                bean.getStudyScore() == null){
            empty_layout.setVisibility(View.VISIBLE);
            mSvInfo.setVisibility(View.GONE);
            return;
        }else{
            mSvInfo.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        }

        if (bean.getCourseSetUrl() != null){
            // Glide shows the ic_load_error image if loading the URL fails.
            GlideUtils.showImageView(getActivity(), R.mipmap.ic_load_error,
                    bean.getCourseSetUrl(), mIvCourseSet);
        }else{
            mRlCourseSet.setVisibility(View.GONE);
            mIvCourseSet.setVisibility(View.GONE);
        }

        if (bean.getCourseRemark() != null){
            mTvCourseDrc.setText(bean.getCourseRemark());
        }else{
            mRlCourseDrc.setVisibility(View.GONE);
            mTvCourseDrc.setVisibility(View.GONE);
        }

        if (bean.getStudyScore() != null){
            mTvScoreDrc.setText(bean.getStudyScore());
        }else{
            mRlScoreDrc.setVisibility(View.GONE);
            mTvScoreDrc.setVisibility(View.GONE);
        }
    }

}
