// Stand-in for the Baijiayun playback UI's EmojiPresenter (com.baijiayun.videoplayer.ui.widget.emoji): holds the
// expressions the panel shows.
package com.baijiayun.videoplayer.ui.widget.emoji;

import com.baijiayun.playback.bean.models.imodels.IExpressionModel;

import java.util.List;

public class EmojiPresenter {

    final List<IExpressionModel> expressions;

    public EmojiPresenter(EmojiFragment view, List<IExpressionModel> expressions) {
        this.expressions = expressions;
    }
}
