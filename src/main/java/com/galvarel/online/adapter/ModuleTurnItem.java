/*
 * Acts as a node provider that renders one class entry and routes taps to a class screen. convert
 * casts each node to StudyPageBean.ModuleTurnBean, writes its name, styles the row by whether it
 * is the last node, and shows up to four shortcut buttons according to the bean's flags. Row taps
 * and button taps follow one rule: origin type 0 opens PurchasedClassActivity, and any other type
 * opens ClassH5WebActivity.
 */
package com.galvarel.online.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.online.ui.web.ClassH5WebActivity;

public class ModuleTurnItem extends BaseNodeProvider {


    protected int totalBtn = 0;

    /**
     * Built once in the constructor and reused for every row. Each one pairs a title with its view
     * id and the tab index given to PurchasedClassActivity: 0 to 3 for course, material, practice
     * and question.
     */
    protected BtnBean mCourse;
    protected BtnBean mMaterial;
    protected BtnBean mPractise;
    protected BtnBean mRequest;
    /**
     * This is overwritten on every convert call, so it holds only the row bound most recently. The
     * click handlers take the bean as a parameter instead of reading this field.
     */
    protected StudyPageBean.ModuleTurnBean mModuleTurnBean;
    protected Activity mActivity;

    protected LinearLayout mContainer;
    protected TextView mTvName;

    /**
     * Private so that the provider is always built with an Activity, which the click handlers need
     * to start screens.
     */
    private ModuleTurnItem() {

    }

    public ModuleTurnItem(Activity activity) {
        mActivity = activity;
        mCourse = new BtnBean("课程", R.id.view_course, 0);
        mMaterial = new BtnBean("资料", R.id.view_material, 1);
        mPractise = new BtnBean("练习", R.id.view_practice, 2);
        mRequest = new BtnBean("提问", R.id.view_question, 3);
    }

    @Override
    public int getItemViewType() {
        // The node adapter sends nodes whose item type is 2 to this provider.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_study_main_learning_class;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        mModuleTurnBean = (StudyPageBean.ModuleTurnBean) data;
        mTvName = helper.findView(R.id.textModelName);
        mContainer = helper.findView(R.id.ll_container);
        mTvName.setText(mModuleTurnBean.getCourseName());

        boolean hasCourse = mModuleTurnBean.isHasStudy();
        boolean hasMaterial = mModuleTurnBean.isHasMaterial();
        boolean hasTest = mModuleTurnBean.isHasTest();
        boolean hasQuestion = mModuleTurnBean.isHasAskQuestion();


        // This must run after mModuleTurnBean is set, because initLayoutParam reads isLastNode
        // from that field.
        initLayoutParam(helper);

        // With no flags set, the whole container is hidden. Otherwise each button is shown or
        // hidden by its own flag, so a recycled row never keeps another row's buttons.
        if (hasCourse || hasMaterial || hasTest || hasQuestion) {
            mContainer.setVisibility(View.VISIBLE);
            setBtnView(hasCourse, helper, mActivity, mCourse, mModuleTurnBean);
            setBtnView(hasMaterial, helper, mActivity, mMaterial, mModuleTurnBean);
            setBtnView(hasTest, helper, mActivity, mPractise, mModuleTurnBean);
            setBtnView(hasQuestion, helper, mActivity, mRequest, mModuleTurnBean);
        } else {
            mContainer.setVisibility(View.GONE);
        }

    }

    private void initLayoutParam(BaseViewHolder helper) {
        View root = helper.getView(R.id.ll_root);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) root.getLayoutParams();
        // Both branches set the background and the bottom margin, because a recycled view may last
        // have shown another position. Only the last node gets the rounded-bottom background and
        // an 8dp gap below it.
        if (mModuleTurnBean.isLastNode()) {
            // 最后一条数据
            helper.setBackgroundResource(R.id.ll_root, R.drawable.bg_white_bottom_6dp);
            params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    params.rightMargin,
                    ScreenUtils.dp2px(8)
            );
        } else {
            helper.setBackgroundColor(R.id.ll_root, Color.parseColor("#ffffff"));
            params.setMargins(
                    params.leftMargin,
                    params.topMargin, params.rightMargin, 0);
        }
        root.setLayoutParams(params);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        StudyPageBean.ModuleTurnBean node = (StudyPageBean.ModuleTurnBean) data;
        // Origin type 0 opens the purchased class screen on tab 0; any other type passes the node
        // to the web class screen.
        int type = node.getProductOriginType();
        if (type == 0) {
            super.onClick(helper, view, data, position);
            PurchasedClassActivity.luncer(mActivity, node.getModuleId()
                    , node.getProductId(), 0, node.getCourseId(), node.getTeachPlanId()
                    , 0, Umeng.V_MyClass);
        } else {
            openExternalStudy(node);
        }
    }

    /**
     * 初始化每个按钮
     *
     * @param btnBean
     */
    public void setBtnView(boolean isVisible, BaseViewHolder helper, Activity activity, BtnBean btnBean, StudyPageBean.ModuleTurnBean moduleTurnBean) {
        // findView returns null when the layout lacks this id, and the button is then skipped.
        View view = helper.findView(btnBean.layoutId);
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);

            TextView textView = view.findViewById(R.id.tv_title);
            textView.setText(btnBean.title);
            // The listener captures the bean and the button descriptor passed in. Each row's
            // buttons therefore open that row's class at the button's tab index, even after later
            // binds replace mModuleTurnBean.
            view.setOnClickListener(view1 -> {
                // 点击按钮进入班级
                // 跳转到班详情显示不同按钮时
                if (activity != null) {
                    if (moduleTurnBean.getProductOriginType() == 0) {
                        PurchasedClassActivity.luncer(activity, moduleTurnBean.getModuleId()
                                , moduleTurnBean.getProductId(), 0, moduleTurnBean.getCourseId()
                                , moduleTurnBean.getTeachPlanId(), btnBean.index, Umeng.V_MyClass);
                    } else {
                        openExternalStudy(moduleTurnBean);
                    }
                }
            });
        }
    }


    public void openExternalStudy(StudyPageBean.ModuleTurnBean node) {
        ClassH5WebActivity.launch(mActivity, node);
    }

    public View createBtnViewPlaceHolder(Context context) {
        // Inflated with no parent and set to INVISIBLE, so it keeps its space in a row without
        // being seen.
        View view = View.inflate(context, R.layout.layout_class_detail_item_btn, null);
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    public View createViewHolder(Context context) {
        View view = new View(context);
        // A spacer one pixel high with weight 1, so it takes a share of the spare width in a
        // horizontal LinearLayout.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                1);
        param.weight = 1;
        view.setLayoutParams(param);
        return view;
    }

    protected class BtnBean {

        public BtnBean(String title, int layoutId, int index) {
            this.title = title;
            this.layoutId = layoutId;
            this.index = index;
        }

        public String title;
        public int layoutId;
        public int index;
    }
}
