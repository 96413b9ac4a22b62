/*
 * Binds one RequestBean onto a request-list row. onBindViews looks up the row's views once, and
 * onUpdateViews, which needs those views, fills them for each model. It decides visibility for the
 * optional parts: HTML remark content, a tag badge or user remark, an attached image, a pin marker
 * and a status label. Click and long-click hooks do nothing here.
 */
package com.galvarel.online.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.RequestBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class RequestItem extends AdapterItem<RequestBean> {

    private TextView textTitle;
    private TextView textUserName;
    private TextView textStatus;
    private TextView textActivityNum;
    private TextView textContent;
    private TextView textUserRemark;
    private ImageView imageTop;
    private ImageView imageView;
    private ImageView imageUserAvatar;
    private ImageView imagePokoTeacher;
    private View divideView;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textTitle = root.findViewById(R.id.textTitle);
        textUserName = root.findViewById(R.id.textUserName);
        textStatus = root.findViewById(R.id.textStatus);
        textActivityNum = root.findViewById(R.id.textActivityNum);
        textContent = root.findViewById(R.id.textContent);
        textUserRemark = root.findViewById(R.id.textUserRemark);
        imageTop = root.findViewById(R.id.imageTop);
        imageView = root.findViewById(R.id.imageView);
        imageUserAvatar = root.findViewById(R.id.imageUserAvatar);
        imagePokoTeacher = root.findViewById(R.id.imagePokoTeacher);
        divideView = root.findViewById(R.id.view_divide);
    }

    @Override
    public void onUpdateViews(RequestBean model, int position) {
        super.onUpdateViews(model, position);
        textTitle.setText(model.getTitle());
        textUserName.setText(model.getUserName());
        // The remark is rendered as HTML. When it is empty, the view is hidden and its text
        // cleared, so a reused row shows nothing stale.
        if (!TextUtils.isEmpty(model.getRemark())) {
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(Html.fromHtml(model.getRemark()));
        } else {
            textContent.setVisibility(View.GONE);
            textContent.setText("");
        }
        // A user tag of exactly 1 shows the badge image and hides both the user remark and its
        // divider. Any other tag hides the badge and shows the remark view even when its text is
        // empty. It shows the divider only when there is remark text.
        if (model.getUserTag() == 1) {
            imagePokoTeacher.setVisibility(View.VISIBLE);
            textUserRemark.setVisibility(View.GONE);
            divideView.setVisibility(View.GONE);
        } else {
            imagePokoTeacher.setVisibility(View.GONE);
            String userRemarkStr = model.getUserRemark();
            divideView.setVisibility(TextUtils.isEmpty(userRemarkStr) ? View.GONE : View.VISIBLE);
            textUserRemark.setVisibility(View.VISIBLE);
            textUserRemark.setText(userRemarkStr);
        }
        // 用户头像
        GlideUtils.showImageViewToCircle(imageUserAvatar.getContext(), R.mipmap.my_touxiang, model.getUserAvatarUrl(), imageUserAvatar);
        // With no image URL the picture is hidden. Otherwise it is made visible and loaded with a
        // default placeholder.
        if (TextUtils.isEmpty(model.getImgUrl())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            GlideUtils.showImageView(imageView.getContext(), R.mipmap.ic_default_subject, model.getImgUrl(), imageView);
        }
        // Only a top state of exactly 1 shows the pin marker; every other value hides it.
        if (model.getTopState() == 1) {
            imageTop.setVisibility(View.VISIBLE);
        } else {
            imageTop.setVisibility(View.GONE);
        }
        // The checks run in order, so a resolved state of 1 wins over status. With resolveState 1
        // and status 0, the resolved label shows. With resolveState 0, status 0 and status 2 each
        // get their own label, and any other status hides the view.
        if (model.getResolveState() == 1) {
            textStatus.setVisibility(View.VISIBLE);
            textStatus.setText("已解决");
        } else if (model.getStatus() == 0) {
            textStatus.setVisibility(View.VISIBLE);
            textStatus.setText("失效");
        } else if (model.getStatus() == 2) {
            textStatus.setVisibility(View.VISIBLE);
            textStatus.setText("停止回答");
        } else {
            textStatus.setVisibility(View.GONE);
        }
        // Joins the two counts with fixed labels and a middle dot. For example, 4 likes and 2
        // answers give "4", the like label, " · ", "2" and the answer label.
        String temp = model.getLikeCount() + "赞 · " + model.getAnswerCount() + "回答";
        textActivityNum.setText(temp);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_reqeust_list;
    }

    @Override
    public void onClickItem(RequestBean data, int position) {
    }

    @Override
    public void onLongClickItem(RequestBean data, int position) {

    }
}
