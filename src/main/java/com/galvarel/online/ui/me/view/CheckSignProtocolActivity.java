/*
 * Shows the signed protocols of the logged-in student as a list. onSafeCreate builds the
 * RecyclerView with a divider, then asks the presenter for the list by account id. The presenter
 * answers through getSignProtocolListSuccess, which sets item types on the first and last entries,
 * toggles the empty view and hands the list to the adapter. Tapping a row opens the protocol URL
 * through an ACTION_VIEW intent. A separate path downloads a protocol PDF into a per-order folder
 * and opens it in PDFActivity; mDownloadListener holds at most one ProtocolDownloadListener, and
 * release() detaches it so its callbacks no longer touch the UI.
 */
package com.galvarel.online.ui.me.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.SignProtocolBean;
import com.galvarel.controller.download.DownloadListener;
import com.galvarel.controller.download.DownloadUtil;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.SignProtocolItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.ui.PDFActivity;
import com.galvarel.online.ui.me.contract.CheckSignProtocolContract;
import com.galvarel.online.ui.me.presenter.CheckSignProtocolPresenter;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.io.File;
import java.util.List;

/**
 * <Pre>
 *   查看签署的协议，显示协议列表
 * <Pre>
 */
public class CheckSignProtocolActivity extends BaseActivity<CheckSignProtocolPresenter> implements CheckSignProtocolContract.View {

  private static final String TAG = "CheckSignProtocolActivity";
  private View mTvEmpty;
  private SignProtocolAdapter mAdapter;
  private ProtocolDownloadListener mDownloadListener;

  /**
   * Returns without starting anything when no account is logged in, so the screen opens only after
   * this guard and before onSafeCreate reads getLoginAccount() without a null check.
   */
  public static void launch(Activity activity) {
    if (!AccountManager.getInstance().isLogin()) {
      return;
    }
    Intent intent = new Intent(activity, CheckSignProtocolActivity.class);
    activity.startActivity(intent);
  }

  @Override
  protected int setLayoutResId() {
    return R.layout.activity_check_sign_protocol;
  }

  @Override
  protected void onSafeCreate(Bundle savedInstanceState) {

    initView();

    long studentId = AccountManager.getInstance().getLoginAccount().getAccountId();
    // The account id is used as the student id; the list comes back through
    // getSignProtocolListSuccess, not as a return value.
    mPresenter.getSignProtocolList(studentId);
  }

  private void initView() {
    findViewById(R.id.back_btn).setOnClickListener(v -> finish());

    mTvEmpty = findViewById(R.id.tv_empty);
    RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
    // The adapter starts with no data and is filled by setData once the list arrives.
    mAdapter = new SignProtocolAdapter(null);
    DividerItemDecoration decoration =
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.line_divider);
    // getDrawable can return null, and in that case the decoration keeps its own default divider.
    if (drawable != null) {
      decoration.setDrawable(drawable);
    }
    RecyclerViewUtil.init(mRecyclerView, mAdapter, decoration);
  }

  @Override
  public void getSignProtocolListSuccess(List<SignProtocolBean> signProtocolBeans) {
    // Expects a non-null list. Example: with one bean, that bean gets type 3. With four beans,
    // index 0 gets 1, index 3 gets 2, and indexes 1 and 2 keep whatever type they already had. An
    // empty list is only logged.
    if (signProtocolBeans.isEmpty()) {
      LogUtils.d(TAG, "签署协议列表为空");
    } else if (signProtocolBeans.size() == 1) {
      signProtocolBeans.get(0).setItemType(3);
    } else {
      signProtocolBeans.get(0).setItemType(1);
      signProtocolBeans.get(signProtocolBeans.size() - 1).setItemType(2);
    }

    mTvEmpty.setVisibility(signProtocolBeans.isEmpty() ? View.VISIBLE : View.GONE);
    mAdapter.setData(signProtocolBeans);
  }

  private void downloadMaterialFile(SignProtocolBean model) {
    // Files go under PDF_FILE plus the order id. For example, order 42 and product "A.pdf" give
    // PDF_FILE + "42/A.pdf", so each order has its own folder.
    File filePath = new File(ExopyApplication.PDF_FILE + model.getOrderId() + "/");
    if (!filePath.exists())
      filePath.mkdirs();

    String path = ExopyApplication.PDF_FILE + model.getOrderId() + "/" + model.getProductName();

    LogUtils.d("downloadPdf_", "path:" + path);
    File materialFile = new File(path);

    // An existing file opens at once; only a missing file is downloaded.
    if (!materialFile.exists()) {
      // The path is stored on the bean before the download because onFinish opens
      // model.getLocalPath().
      model.setLocalPath(path);
      if (mDownloadListener != null) {
        // Releases any earlier listener first so that its late completion cannot also stop loading
        // or open a viewer. release() also clears the field, and the new listener is assigned
        // next.
        mDownloadListener.release();
      }

      mDownloadListener = new ProtocolDownloadListener(this, model);
      // Loading stays visible until onFinish or onFail stops it on the UI thread.
      showLoading();
      DownloadUtil.download(model.getUrl(), path, mDownloadListener);
    } else
      PDFActivity.launch(this, model.getProductName(), path);
  }

  @Override
  protected void onSafeDestroy() {
    super.onSafeDestroy();
    // Releasing here keeps download callbacks from calling stopLoading or launching PDFActivity
    // after the activity is destroyed.
    if (mDownloadListener != null) {
      mDownloadListener.release();
    }
  }

  private class SignProtocolAdapter extends CommonRcvAdapter<SignProtocolBean> {

    protected SignProtocolAdapter(List<SignProtocolBean> data) {
      super(data);
    }

    @Override
    public AdapterItem<SignProtocolBean> onCreateItem(int viewType) {
      // viewType is ignored and every row uses the same item. After the base click handling, the
      // row hands the bean's URL to whatever app handles ACTION_VIEW.
      return new SignProtocolItem() {
        @Override
        public void onClickItem(SignProtocolBean model, int position) {
            super.onClickItem(model, position);
            Uri uri = Uri.parse(model.getUrl());
            Intent intent = new Intent("android.intent.action.VIEW",uri);
            startActivity(intent);
        }
      };
    }
  }

  /**
   * An inner, non-static class, so it can clear the outer mDownloadListener field. It also keeps
   * an explicit activity reference for UI calls. The released flag is checked by onFinish and
   * onFail.
   */
  public class ProtocolDownloadListener implements DownloadListener {

    private SignProtocolBean model;
    private boolean released = false;
    private CheckSignProtocolActivity activity;

    public ProtocolDownloadListener(CheckSignProtocolActivity activity, SignProtocolBean model) {
      this.model = model;
      this.activity = activity;
    }

    /**
     * Marks the listener dead and detaches it from the activity. Later callbacks then do nothing
     * beyond logging.
     */
    public void release() {
      released = true;
      mDownloadListener = null;
    }

    @Override
    public void onProgress(int progress) {
      LogUtils.w("SSS", "onProgress:" + progress);
    }

    @Override
    public void onFinish(String path) {
      LogUtils.w("SSS", "onFinish:" + path);

      if (!released) {
        // UI work is posted with runOnUiThread so it runs on the main thread whatever thread
        // DownloadUtil calls back from.
        activity.runOnUiThread(() -> {
          activity.stopLoading();
          PDFActivity.launch(activity, model.getProductName(), model.getLocalPath());
        });
        // Clears the field once the download has ended, so the next download has no listener to
        // release.
        mDownloadListener = null;
      }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFail(String errorInfo) {
      LogUtils.w("SSS", "onFail errorInfo:" + errorInfo);
      if (!released) {
        activity.runOnUiThread(() -> {
          activity.stopLoading();
        });
        mDownloadListener = null;
      }
    }
  }

}
