/*
 * Shows one product's detail screen. It is launched with a serialized LiveBean, takes the product
 * id from it, builds a title-bar share menu and three tabbed fragments, and then asks the
 * presenter for the full ProductBean. When the detail arrives it is kept in bean and pushed to the
 * title, the cover image and each fragment. Sharing, buying and going to study all read bean and
 * refuse with a data-error toast until it has loaded. Buying and studying also require a logged-in
 * account and show the login dialog otherwise.
 */
package com.galvarel.online.ui.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.LiveBean;
import com.galvarel.controller.bean.ProductBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.FragmentAdapter;
import com.galvarel.online.base.AppCommonRes;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.home.contract.AcademyDetailContract;
import com.galvarel.online.ui.home.presenter.AcademyDetailPresenter;
import com.galvarel.online.ui.order.view.ConfirmOrderActivity;
import com.galvarel.online.utils.BottomSheetDialogUtil;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.ShareUtil;
import com.galvarel.online.widget.TitleBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class AcademyDetailActivity extends BaseActivity<AcademyDetailPresenter>
    implements AcademyDetailContract.View {

  @BindView(R.id.titlebar) TitleBar titlebar;
  @BindView(R.id.imageView) ImageView imageView;
  @BindView(R.id.textPrice) TextView textPrice;
  private LiveBean model;
  private long id;
  private ProductBean bean;
  private double price;

  @BindView(R.id.xTabLayout) XTabLayout xTabLayout;
  @BindView(R.id.viewPager) ViewPager viewPager;

  private IntroduceFragment introduceFragment;
  private IntroduceListFragment introduceListFragment;
  private TeacherFragment mTeacherFragment;
  private FragmentAdapter mAdatper;
  /**
   * Starts as "product_list", but onSafeCreate overwrites it with the intent extra. The field is
   * therefore null when the activity was started without an "enter" extra.
   */
  private String enter = "product_list";

  public static void launch(Context context, LiveBean model) {
    launch(context,model, Umeng.V_ProductList);
  }
  public static void launch(Context context, LiveBean model,String enter) {
    Intent intent = new Intent(context, AcademyDetailActivity.class);
    intent.putExtra("model", model);
    intent.putExtra("enter",enter);
    // With FLAG_ACTIVITY_SINGLE_TOP, launching while this activity is already on top of the stack
    // hands the intent to the existing instance instead of creating a new one. The new model is
    // therefore not read by initView.
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }

  @Override protected void onSafeCreate(Bundle savedInstanceState) {
    // Binding must happen before initView, which uses titlebar, viewPager and xTabLayout.
    ButterKnife.bind(this);
    int colorPrimary = getResources().getColor(R.color.transparent);
    StatusBarUtil.setColor(getActivity(), colorPrimary, 0);
    StatusBarUtil.setLightMode(getActivity());
    enter = getIntent().getStringExtra("enter");
    initView();
    getData();
  }

  private void initView() {
    viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    model = (LiveBean) getIntent().getSerializableExtra("model");
    // Without a model there is no product id to load, so the screen toasts and finishes.
    if (model == null) {
      ToastUtils.showShort(getActivity(), R.string.data_error);
      finish();
      return;
    }
    id = model.getId();
    // The share menu is installed only when AppCommonRes does not report a custom app.
    if(!AppCommonRes.getInstance().isCustomApp()){
      titlebar.setRightImageView(R.mipmap.ic_nav_more);
      titlebar.setRightImageViewOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          BottomSheetDialogUtil.productPopUpWindow(AcademyDetailActivity.this, new BottomSheetDialogUtil.onProductDetailCallBack() {
            @Override
            public void wechat() {
              shareWechat(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void wechatFriend() {
              shareWechat(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void cancel() {

            }
          });
        }
      });
    }
    // Titles and fragments are matched by position, so the two lists must keep the same order:
    // introduction, course outline, teachers.
    List<String> titles = new ArrayList<>();
    titles.add("专业介绍");
    titles.add("课程大纲");
    titles.add("教师");
    List<Fragment> fragments = new ArrayList<>();
    // The fragments are kept in fields so that getProductDetailByIdSuccess can push data into them
    // directly.
    fragments.add(introduceFragment = new IntroduceFragment());
    fragments.add(introduceListFragment = new IntroduceListFragment());
    fragments.add(mTeacherFragment = new TeacherFragment());

    mAdatper = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);

    ViewPager vp = findViewById(R.id.viewPager);
    vp.setAdapter(mAdatper);
    // A limit of 4 covers all three pages, so none of the fragments is torn down as the user
    // swipes between tabs.
    vp.setOffscreenPageLimit(4);
    xTabLayout.setupWithViewPager(vp);
    xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(XTabLayout.Tab tab) {
      }

      @Override public void onTabUnselected(XTabLayout.Tab tab) {

      }

      @Override public void onTabReselected(XTabLayout.Tab tab) {
      }
    });
  }
  private void shareWechat(SHARE_MEDIA mShare) {
    // Sharing needs the loaded detail. A missing share cover URL is treated the same as no data at
    // all.
    if (bean == null||TextUtils.isEmpty(bean.getShareCoverUrl())) {
      ToastUtils.showShort(getActivity(), R.string.data_error);
      return;
    }
    ShareUtil.shareProduct(getActivity(), bean.getProductName(), mShare, bean.getProductId(), new UMShareListener() {
      @Override public void onStart(SHARE_MEDIA share_media) {
      }
      @Override public void onResult(SHARE_MEDIA share_media) {

        ToastUtils.showShort(getActivity(), "分享成功");
      }

      @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showShort(getActivity(), "分享失败");
      }

      @Override public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showShort(getActivity(), "分享已取消");
      }
    });
  }

  @OnClick(R.id.textBuyNow) public void buyNow() {
    // Login is checked before data, so a guest sees the login dialog even when the detail failed
    // to load.
    if (!AccountManager.getInstance().isLogin()) {
      DialogUtil.showLoginDialog(getActivity(), null);
      return;
    }
    // product detail not loaded yet or failed to load
    if (bean == null) {
      ToastUtils.showShort(getActivity(), R.string.data_error);
      return;
    }
    ConfirmOrderActivity.launch(getActivity(),bean.getProductId(),bean.getProductName(),bean.getProductSalePrice(),bean.getCoverUrl());
  }

  @OnClick(R.id.textGoToStudy) public void goToStudy() {
    if (!AccountManager.getInstance().isLogin()) {
      DialogUtil.showLoginDialog(getActivity(), null);
      return;
    }
    if (bean == null) {
      ToastUtils.showShort(getActivity(), R.string.data_error);
      return;
    }
    // Study opens the product's teach plan, identified by its teach plan id rather than the
    // product id.
    ClassDetailActivity.launch(this,bean.getTeachPlanId(),bean.getProductName());
  }

  private void getData() {
    // The LiveBean's id serves as the product id for the detail request.
    mPresenter.getProductDetailById(id);
  }
  /**
   * Runs on each successful load, and storing the bean first is what unlocks share, buy and study.
   * The teacher fragment receives up to three images and skips null slots. For example, with only
   * img1 and img3 set it gets a two-item list.
   */
  @Override public void getProductDetailByIdSuccess(ProductBean model) {
    this.bean = model;
    titlebar.setTitleView(model.getProductName());
    GlideUtils.showImageViewCenterCrop(getActivity(), R.mipmap.ic_default_product, model.getCoverUrl(), imageView);
    introduceFragment.setImageViewUrl(model.getAppCourseDetail());
    titlebar.setTitleView(model.getProductName());
    ArrayList<String> images=new ArrayList<>();
    if(model.getTeacherImg1()!=null){
      images.add(model.getTeacherImg1());
    }
    if(model.getTeacherImg2()!=null) {
      images.add(model.getTeacherImg2());
    }
    if(model.getTeacherImg3()!=null) {
      images.add(model.getTeacherImg3());
    }
    mTeacherFragment.setImages(images);
    introduceListFragment.setUnPayProductBean(model);
  }

  @Override protected int setLayoutResId() {
    return R.layout.activity_academy_detail;
  }
}
