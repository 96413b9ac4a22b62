/*
 * Shows a single image inside a WebView by wrapping a URL in an img tag. The URL may be set before
 * or after the view exists. setImageViewUrl loads it at once if the WebView is ready, and
 * otherwise onSafeViewCreated loads the stored value. The WebView is torn down when the fragment
 * is destroyed.
 */
package com.galvarel.online.ui.home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvarel.online.R;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.utils.WebUtils;

public class IntroduceFragment extends BaseFragment {

    private String url;

    private WebView tvContentWeb;


    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_introduce, container,false);
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        tvContentWeb = view.findViewById(R.id.tvContentWeb);
        // Covers a URL set before the view existed; nothing loads while it is null or empty.
        if (!TextUtils.isEmpty(url)){
            String content = "<img src=\""+url+"\""+" />";
            WebUtils.initWebViewWithContent2(tvContentWeb,getActivity(),content);
        }
    }

    public void setImageViewUrl(String url){
        this.url = url;
        // Before the view exists the URL is only stored; onSafeViewCreated loads it later.
        if(tvContentWeb != null){
            String content = "<img src=\""+url+"\""+" />";
            WebUtils.initWebViewWithContent2(tvContentWeb,getActivity(),content);
        }
    }

    @Override
    protected void onSafeDestroy() {
        // Removing child views and destroying the WebView before super releases its resources
        // while the fragment still holds it.
        if(tvContentWeb != null){
            tvContentWeb.removeAllViews();
            tvContentWeb.destroy();
        }
        super.onSafeDestroy();
    }

}
