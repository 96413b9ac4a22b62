// Stand-in for the Baijiayun playback UI's EmojiFragment (com.baijiayun.videoplayer.ui.widget.emoji): a plain list
// of the expressions' texts; a tap hands the expression to the callback.
package com.baijiayun.videoplayer.ui.widget.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baijiayun.playback.bean.models.imodels.IExpressionModel;

public class EmojiFragment extends Fragment {

    public interface EmojiSelectCallBack {
        void onEmojiSelected(IExpressionModel expression);
    }

    private EmojiPresenter presenter;
    private EmojiSelectCallBack callBack;

    public static EmojiFragment newInstance() {
        return new EmojiFragment();
    }

    public void setPresenter(EmojiPresenter presenter) {
        this.presenter = presenter;
    }

    public void setCallBack(EmojiSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        if (presenter != null && presenter.expressions != null) {
            for (final IExpressionModel expression : presenter.expressions) {
                TextView item = new TextView(inflater.getContext());
                item.setText(expression.getBoxName());
                item.setPadding(16, 16, 16, 16);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onEmojiSelected(expression);
                        }
                    }
                });
                list.addView(item);
            }
        }
        return list;
    }
}
