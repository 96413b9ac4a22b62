/*
 * Searches the requests of one column and belong state by keyword, and shows the results in a list
 * that pages. launch passes the column id and state as extras, and onSafeCreate reads them back
 * with default 0 before it wires the search box and the list. The keyboard's search action stores
 * the keyword and refreshes the list. The refresh and load-more callbacks call getData, which asks
 * the presenter for a page, and the presenter answers through searchQuestionListSuccess or
 * searchQuestionListFail. Tapping a result opens its share URL in RequestH5Activity.
 */
package com.galvarel.online.ui.request;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.RequestBean;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.AndroidUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.ReuestSearchItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.request.contract.RequestSearchContract;
import com.galvarel.online.ui.request.presenter.RequestSearchPresenter;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class RequestSearchActivity extends BaseActivity<RequestSearchPresenter> implements RequestSearchContract.View {
    private long curColumnId;
    private int belongState;
    RequestSearchAdapter adapter;
    /**
     * Stays null until the first search action, and null is then passed to the presenter as the
     * keyword.
     */
    private String keyWord = null;

    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;


    public static void launch(Context context, long curColumnId, int belongState) {
        Intent intent = new Intent(context, RequestSearchActivity.class);
        intent.putExtra("curColumnId", curColumnId);
        intent.putExtra("belongState", belongState);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_request_search;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(RequestSearchActivity.this.getActivity(), color, 0);
        StatusBarUtil.setLightMode(RequestSearchActivity.this.getActivity());

        // Must run before initView, which uses editSearch and recyclerView; before binding, those
        // fields are null.
        ButterKnife.bind(this);

        curColumnId = getIntent().getLongExtra("curColumnId", 0);
        belongState = getIntent().getIntExtra("belongState", 0);

        initView();
    }

    private void initView() {
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the default handling still applies to
                // them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AndroidUtils.hideSoftInputFromWindow(RequestSearchActivity.this, editSearch);
                    keyWord = editSearch.getText().toString();
                    // Routes the search through the onRefresh callback, so a new keyword always
                    // starts again from page 1 and does not append to the old results.
                    recyclerView.refresh();
                    return true;
                }
                return false;
            }
        });


        // Starts with no data; RecyclerViewUtil.success fills the adapter when the presenter
        // returns a page.
        adapter = new RequestSearchAdapter(null);
        RecyclerViewUtil.init(this, recyclerView, adapter, new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets the shared page index, so after pages 1 to 3 have loaded, a refresh asks
                // for page 1 again.
                pageBean.lastPageIndex = 1;
                getData(pageBean.lastPageIndex);
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the last one loaded, so if page 2 has loaded it requests
                // page 3.
                getData(pageBean.getPageIndex() + 1);
            }
        });
    }

    public void getData(int page) {
        // Uses the page size held in pageBean, so refresh and load-more always request pages of
        // the same size.
        mPresenter.searchQuestionList(page, pageBean.pageSize, curColumnId, belongState,keyWord);
    }

    @OnClick(R.id.textCancel)
    public void initEvent(View view) {
        // textCancel is the only bound id, so every click closes the screen.
        switch (view.getId()) {
            case R.id.textCancel:
                finish();
                break;
        }
    }


    @Override
    public void searchQuestionListSuccess(List<RequestBean> requestBeans) {
        // Passes pageBean so the helper can record the loaded page that the next load-more counts
        // from.
        RecyclerViewUtil.success(recyclerView, adapter, requestBeans, pageBean, emptyLayout);
    }


    @Override
    public void searchQuestionListFail() {
        RecyclerViewUtil.fail(recyclerView, pageBean);
    }


    private class RequestSearchAdapter extends CommonRcvAdapter<RequestBean> {

        private RequestSearchAdapter(List<RequestBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<RequestBean> onCreateItem(int viewType) {
            return new ReuestSearchItem() {
                @Override
                public void onClickItem(RequestBean item, int pos) {
                    // Launches from the activity that ActivityManager lists last, not from this
                    // adapter's outer activity.
                    RequestH5Activity.launch(ActivityManager.getInstance().getLastActivity(),item.getShareUrl());
                }
            };
        }
    }
}
