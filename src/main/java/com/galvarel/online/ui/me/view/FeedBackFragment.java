/*
 * Feedback form that takes a contact phone, an optional bought product, a description and up to
 * five pictures, then passes them to the presenter. The feedback type and paid products come from
 * the fragment arguments, which must be read before initViews because that method reads both.
 * Picked pictures reach addSelectedItem through either the photo picker callback or
 * onSafeActivityResult. Each picture starts uploading at once, and its thumbnail goes into
 * flowViewGroup ahead of an add tile that is kept last. post() refuses to submit until every
 * picture has an uploaded URL.
 */
package com.galvarel.online.ui.me.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.BoughtProductBean;
import com.galvarel.controller.bean.FeedBackTypeBean;
import com.galvarel.controller.bean.ImageUploadBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.ImageUtil;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.UriUtil;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.BoughtProductItem;
import com.galvarel.online.adapter.FeedBackTypeItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.me.contract.FeedBackFragmentContract;
import com.galvarel.online.ui.me.presenter.FeedBackFragmentPresenter;
import com.galvarel.online.utils.AppUtils;
import com.galvarel.online.utils.BottomSheetDialogUtil;
import com.galvarel.online.utils.EditTextUtils;
import com.galvarel.online.utils.QiniuUtils;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.FlowViewGroup;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.galvarel.online.widget.selectimage.TakePhotoUtil;
import com.galvarel.online.widget.selectimage.activity.SelectImageActivity;
import com.galvarel.online.widget.selectimage.view.SelectMethodDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedBackFragment extends BaseFragment<FeedBackFragmentPresenter> implements View.OnClickListener, FeedBackFragmentContract.View {

    /**
     * Comes from the arguments and is required. Its id is sent as the feedback type, id 1 makes a
     * product mandatory, and its sub-catalog list feeds the type picker.
     */
    private FeedBackTypeBean feedBackTypeBean;
    /**
     * Null or empty hides the product row and leaves the product out of the required fields.
     */
    private List<BoughtProductBean> payedProductList;
    private List<BoughtProductBean> boughtProductList;
    private BoughtProductAdapter boughtProductAdapter;
    private FeedBackTypeAdapter mFeedBackTypeAdapter;
    //反馈类型
    private TextView mTvFeedbackType;

    private LinearLayout mLlType;
    //反馈类型
    private TextView mTvType;

    private TextView textContactPhone;
    private EditText editContactPhone;

    private TextView textBoughtProduct;
    private EditText editBoughtProduct;

    private TextView textContent;
    private EditText editContent;

    private TextView textWordNum;
    private TextView textPicNum;
    private FlowViewGroup flowViewGroup;

    private Button btnPost;

    /**
     * Set only when a product item is tapped. If none is chosen it stays null and is passed to the
     * presenter as-is.
     */
    private String productCode;

    /**
     * Defaults to the first sub-catalog's id, stays null when that list is empty, and is replaced
     * whenever a type item is tapped.
     */
    private String catalogId;

    private SelectMethodDialog selectMothedPopupWindow;
    /**
     * Its order matches the thumbnails in flowViewGroup. Each bean gets its URL only after its
     * upload succeeds.
     */
    List<ImageUploadBean> selectedPicture = new ArrayList<>();
    private int maxPictureNum = 5;

    /**
     * The add tile. It is present as the last child exactly while fewer than maxPictureNum
     * thumbnails are shown.
     */
    private View addView;
    /**
     * Side length in pixels of every square tile. It is computed in initViews before the first
     * tile is added.
     */
    private int size;

    /**
     * Registered only on Android Q and later, and launched only on that same branch.
     */
    ActivityResultLauncher<PickVisualMediaRequest>
            pickMultipleMedia;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    protected void onSafeViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        feedBackTypeBean = (FeedBackTypeBean) getArguments().getSerializable("feedBackTypeBean");
        if (getArguments().getSerializable("payedProductList") != null) {
            payedProductList = (List<BoughtProductBean>) getArguments().getSerializable("payedProductList");
        }
        initViews(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The limit given to the contract is computed here, while selectedPicture is still
            // empty, so it is always 5. The callback therefore checks the remaining room itself:
            // with 3 held and 3 picked, 6 > 5, so the toast reports 2 left and nothing is added.
            pickMultipleMedia = registerForActivityResult(
                    new ActivityResultContracts.PickMultipleVisualMedia(maxPictureNum - selectedPicture.size()),
                    uriList -> {
                        // Callback is invoked after the user selects a media item or closes the
                        // photo picker.
                        if (!uriList.isEmpty()) {

                            if (uriList.size() + selectedPicture.size() > maxPictureNum) {
                                ToastUtils.showLong(getContext(), "选择图片数量超出限制，当前最多还能选择" + (maxPictureNum - selectedPicture.size()) + "张图片");
                                return;
                            }
                            // Removes the add tile, so the new thumbnails land before it and
                            // addSelectView can put it back at the end. The size check above
                            // guarantees fewer than five pictures are held, so the last child here
                            // is the tile.
                            flowViewGroup.removeView(flowViewGroup.getChildAt(flowViewGroup.getChildCount() - 1));

                            for (int i = 0; i < uriList.size(); i++) {
                                Uri uri = uriList.get(i);
                                // URIs with no resolvable path are skipped, so the count can grow
                                // by less than the number picked.
                                String path = UriUtil.getPathFromUri(getActivity(), uri);
                                if (path != null) {
                                    addSelectedItem(new ImageUploadBean(path));
                                }
                            }

                            addSelectView();

                            // Shows the count as held/max, e.g. (3/5).
                            textPicNum.setText("(" + selectedPicture.size() + "/" + maxPictureNum + ")");

                        }
                    });
        }
    }

    private void initViews(@NonNull View view) {
        mLlType = view.findViewById(R.id.ll_type);
        mTvFeedbackType = view.findViewById(R.id.tv_feedback_type);
        mTvType = view.findViewById(R.id.tv_type);

        textContactPhone = view.findViewById(R.id.textContactPhone);
        textBoughtProduct = view.findViewById(R.id.textBoughtProduct);
        textContent = view.findViewById(R.id.textContent);
        editContactPhone = view.findViewById(R.id.editContactPhone);
        ViewUtils.setEditTextInhibitInputSpace(editContactPhone);
        editBoughtProduct = view.findViewById(R.id.editBoughtProduct);
        editContent = view.findViewById(R.id.editContent);
        textWordNum = view.findViewById(R.id.textWordNum);
        textPicNum = view.findViewById(R.id.textPicNum);
        flowViewGroup = view.findViewById(R.id.flowViewGroup);
        btnPost = view.findViewById(R.id.btnPost);

        mLlType.setOnClickListener(this);
        editBoughtProduct.setOnClickListener(this);


        // The button starts disabled and is enabled only when the required-content listener
        // reports that every field in requiredList is filled.
        setConfirmBtn(false);

        // The phone field is always required, the product field only when paid products exist, and
        // the content field always.
        List<EditText> requiredList = new ArrayList<>();
        requiredList.add(editContactPhone);

        if (payedProductList == null || payedProductList.size() == 0) {
            view.findViewById(R.id.viewProduct).setVisibility(View.GONE);
            view.findViewById(R.id.textBoughtProduct).setVisibility(View.GONE);
        } else {
            requiredList.add(editBoughtProduct);
            boughtProductList = new ArrayList<>();
            boughtProductAdapter = new BoughtProductAdapter(payedProductList);
            boughtProductAdapter.setOnItemClickCallback(new CommonRcvAdapter.OnItemClickCallback() {
                @Override
                public void itemClickCallback(Object item, int position) {
                    // Only fills the visible name; productCode is recorded inside the adapter's
                    // own item click.
                    editBoughtProduct.setText(((BoughtProductBean) item).getProductName());
                }
            });
        }

        requiredList.add(editContent);
        EditTextUtils.setRequiredContent(requiredList, new EditTextUtils.OnRequiredContentListener() {
            @Override
            public void inputCorrectly() {
                setConfirmBtn(true);
            }

            @Override
            public void missContent() {
                setConfirmBtn(false);
            }
        });

        // Prefills the phone from the logged-in account when it has one.
        if (AccountManager.getInstance().isLogin() && !TextUtils.isEmpty(AccountManager.getInstance().getLoginAccount().getTeleno())) {
            editContactPhone.setText(AccountManager.getInstance().getLoginAccount().getTeleno());
        }
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts characters, with empty text counting as 0. The count is formatted into
                // content_word_num and rendered as HTML.
                int wordNum = 0;
                if (!TextUtils.isEmpty(editable)) {
                    wordNum = editable.length();
                }
                textWordNum.setText(Html.fromHtml(String.format(getString(R.string.content_word_num), wordNum)));
            }
        });
        textWordNum.setText(Html.fromHtml(String.format(getString(R.string.content_word_num), 0)));

        btnPost.setOnClickListener(this);

        view.findViewById(R.id.viewProduct).setOnClickListener(this);

        // Preselects the first sub-catalog, so catalogId is set even if the user never opens the
        // type picker.
        List<FeedBackTypeBean.SubWorderCatalogListBean> subWorderCatalogList = feedBackTypeBean.getSubWorderCatalogList();
        if (subWorderCatalogList != null && subWorderCatalogList.size() > 0) {
            subWorderCatalogList.get(0).setSelect(true);
            catalogId = subWorderCatalogList.get(0).getId() + "";
        }
        mFeedBackTypeAdapter = new FeedBackTypeAdapter(subWorderCatalogList);
        mFeedBackTypeAdapter.setOnItemClickCallback(new CommonRcvAdapter.OnItemClickCallback() {
            @Override
            public void itemClickCallback(Object item, int position) {
                mTvType.setText(((FeedBackTypeBean.SubWorderCatalogListBean) item).getName());
            }
        });
        mTvFeedbackType.setText(Html.fromHtml(getString(R.string.feedback_type)));

        textContactPhone.setText(Html.fromHtml(getString(R.string.contact_phone)));
        textBoughtProduct.setText(Html.fromHtml(getString(R.string.bought_product)));
        textContent.setText(Html.fromHtml(getString(R.string.feedback_content)));

        // Screen width minus 20dp, split into four tiles. For example, 1080px with 20dp converting
        // to 60px gives (1080 - 60) / 4 = 255px per tile.
        size = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dp2px(getActivity(), 20)) / 4;

        // With no pictures yet, the grid starts with only the add tile.
        addSelectView();

    }

    /**
     * Records the picture, inserts its thumbnail with a close button, and starts the upload
     * straight away. Callers remove the add tile first and re-add it afterwards.
     */
    private void addSelectedItem(ImageUploadBean imagePathBean) {
        selectedPicture.add(imagePathBean);

        // A one-element array so that the close listener, an inner class, can write to it.
        boolean[] isCancelUpload = new boolean[1];

        View itemView = View.inflate(getActivity(), R.layout.item_image_upload, null);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        TextView textProgress = itemView.findViewById(R.id.textProgress);
        // On Q and later, a path not starting with the file separator is resolved to a Uri for
        // display. The bean's path is then replaced with a file path taken from that Uri, so the
        // upload and later duplicate checks use the resolved path.
        if (!imagePathBean.getPath().startsWith(File.separator) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = TakePhotoUtil.getUriByPicPath(getActivity(), imagePathBean.getPath());
            GlideUtils.showImageView(getActivity(), R.mipmap.ic_default_product, uri, imageView);
            imagePathBean.setPath(TakePhotoUtil.getFilePathFromURI(getActivity(), uri));
        } else {
            GlideUtils.showImageView(getActivity(), R.mipmap.ic_default_product, imagePathBean.getPath(), imageView);
        }

        itemView.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCancelUpload[0] = true;
                selectedPicture.remove(imagePathBean);
                flowViewGroup.removeView(itemView);
                // A count of exactly 4 means the list was full at 5, so the add tile was absent
                // and must be restored. At any other count the tile is already there.
                if (selectedPicture.size() == 4) {
                    addSelectView();
                }
                textPicNum.setText("(" + selectedPicture.size() + "/" + maxPictureNum + ")");
            }
        });

        itemView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        flowViewGroup.addView(itemView);

        // Compresses the file before uploading it. The upload callbacks update this thumbnail's
        // progress label and the bean.
        QiniuUtils.uploadFile(ImageUtil.compressBitmap(imagePathBean.getPath(), 1024 * 1024), isCancelUpload[0], new QiniuUtils.UploadCallBack() {
            @Override
            public void onSuccess(String key, String url, String hash) {
                textProgress.setVisibility(View.GONE);
                // A non-empty URL is what post() checks to treat this picture as finished.
                imagePathBean.setUrl(url);
            }

            @Override
            public void onFail(String key, String msg) {
                // Posts the text change onto the view's message queue instead of setting it
                // directly from the callback.
                textProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        textProgress.setText("上传失败");
                    }
                });

            }

            @Override
            public void onProgress(String key, double percent) {
                // Converts the fraction to a whole percent: 0.426 becomes 42%.
                textProgress.setText("图片上传\n" + (int) (100 * percent) + "%");
            }
        });

    }


    /**
     * 补充图片控件
     */
    private void addSelectView() {
        // Counts all children, so with five thumbnails no add tile is added and the grid stays
        // full.
        if (flowViewGroup.getChildCount() < maxPictureNum) {

            addView = View.inflate(getActivity(), R.layout.item_image_select, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            addView.setLayoutParams(layoutParams);
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermission();
                }
            });
            flowViewGroup.addView(addView);
        }
    }

    private void requestPermission() {
        // Asks for storage permission with an explanatory message. When it is granted, the user
        // picks pictures through the system picker or SelectImageActivity, depending on the
        // Android version; a refusal does nothing.
        requestPermission(AppUtils.getAPPName(getActivity()) + "想访问你的照片，以便于你上传投诉反馈的相关图片", new PermissionHandler.IPermissionResult() {
            @Override
            public void onSuccess() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    pickMultipleMedia.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                } else {
                    List<String> pathList = new ArrayList<>();
                    for (ImageUploadBean bean : selectedPicture) {
                        if (!TextUtils.isEmpty(bean.getPath())) {
                            pathList.add(bean.getPath());
                        }
                    }
                    // Passes the remaining room and the already-held paths to the picker screen.
                    Intent intent = new Intent(getActivity(), SelectImageActivity.class)
                            .putExtra("SELECT_NUM", maxPictureNum - selectedPicture.size())
                            .putExtra("SELECTED_LIST", (Serializable) pathList);
                    // Started from the hosting activity with request code 1001; the result is
                    // handled in onSafeActivityResult.
                    getActivity().startActivityForResult(intent, 1001);
                }
            }

            @Override
            public void onError() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must be 1001 before the selected list is read.
        if (requestCode == 1001 && resultCode == 1001) {
            List<String> result = (List<String>) data.getSerializableExtra("SELECTED_IMAGE");
            if (result != null && result.size() > 0) {
                // Drops the add tile so new thumbnails go before it; addSelectView re-appends it
                // when room remains.
                flowViewGroup.removeView(flowViewGroup.getChildAt(flowViewGroup.getChildCount() - 1));

                List<String> pathList = new ArrayList<>();
                for (ImageUploadBean bean : selectedPicture) {
                    if (!TextUtils.isEmpty(bean.getPath())) {
                        pathList.add(bean.getPath());
                    }
                }
                for (String path : result) {
                    // Skips paths already held, so picking the same picture again does not
                    // duplicate it.
                    if (!pathList.contains(path)) {
                        addSelectedItem(new ImageUploadBean(path));
                    }
                }

                addSelectView();

                textPicNum.setText("(" + selectedPicture.size() + "/" + maxPictureNum + ")");
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPost:
                post();
                break;
            case R.id.editBoughtProduct:
            case R.id.viewProduct:
                BottomSheetDialogUtil.showExaminationPeriodDialog(getActivity(), boughtProductAdapter);
                break;
            case R.id.ll_type:
                // An empty sub-catalog list shows a toast instead of an empty bottom sheet.
                if (mFeedBackTypeAdapter.getData().isEmpty()) {
                    ToastUtils.showShort(getActivity(), "反馈类型为空");
                } else {
                    BottomSheetDialogUtil.showExaminationPeriodDialog(getActivity(), mFeedBackTypeAdapter);
                }
                break;
        }
    }

    /**
     * Product list for the bottom sheet. A tap on an item notifies both callback kinds, stores the
     * product code for post(), and records the tapped position.
     */
    public class BoughtProductAdapter extends CommonRcvAdapter<BoughtProductBean> {

        int selectPosition = -1;

        protected BoughtProductAdapter(List<BoughtProductBean> data) {
            super(data);
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }


        @Override
        public AdapterItem<BoughtProductBean> onCreateItem(int type) {
            // The item receives selectPosition as it stands when the item is created.
            return new BoughtProductItem(selectPosition) {
                @Override
                public void onClickItem(BoughtProductBean itemData, int position) {
                    if (BoughtProductAdapter.this.itemClickCallback != null) {
                        BoughtProductAdapter.this.itemClickCallback.onItemClickCallback(position);
                    }
                    if (BoughtProductAdapter.this.onItemClickCallback != null) {
                        BoughtProductAdapter.this.onItemClickCallback.itemClickCallback(itemData, position);
                    }
                    productCode = itemData.getProductCode();

                    BoughtProductAdapter.this.setSelectPosition(position);
                }

                @Override
                public void onBindViews(View rootView) {
                    super.onBindViews(rootView);
                }
            };
        }
    }

    /**
     * Type list for the bottom sheet. A tap marks only the matching type as selected, updates
     * catalogId, and refreshes the list.
     */
    public class FeedBackTypeAdapter extends CommonRcvAdapter<FeedBackTypeBean.SubWorderCatalogListBean> {

        int selectPosition = -1;

        protected FeedBackTypeAdapter(List<FeedBackTypeBean.SubWorderCatalogListBean> data) {
            super(data);
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

        @Override
        public AdapterItem<FeedBackTypeBean.SubWorderCatalogListBean> onCreateItem(int type) {
            return new FeedBackTypeItem(getActivity(), selectPosition) {
                @Override
                public void onClickItem(FeedBackTypeBean.SubWorderCatalogListBean itemData, int position) {

                    // Matches by id, so every other bean is cleared and only the tapped type stays
                    // selected.
                    for (FeedBackTypeBean.SubWorderCatalogListBean bean : FeedBackTypeAdapter.this.getData()) {
                        if (bean.getId() == itemData.getId()) {
                            catalogId = bean.getId() + "";
                            bean.setSelect(true);
                        } else {
                            bean.setSelect(false);
                        }
                    }

                    if (FeedBackTypeAdapter.this.itemClickCallback != null) {
                        FeedBackTypeAdapter.this.itemClickCallback.onItemClickCallback(position);
                    }
                    if (FeedBackTypeAdapter.this.onItemClickCallback != null) {
                        FeedBackTypeAdapter.this.onItemClickCallback.itemClickCallback(itemData, position);
                    }
                    FeedBackTypeAdapter.this.setSelectPosition(position);
                    // Rebinds all rows so the cleared selections are redrawn.
                    FeedBackTypeAdapter.this.notifyDataSetChanged();
                }
            };
        }
    }

    /**
     * Checks, in order, that the phone is non-empty, that it has a valid format, that a product is
     * chosen when the type id is 1, that the content is non-empty, and that every picture has an
     * uploaded URL. The first failure shows a toast and stops; otherwise the presenter receives
     * the collected values.
     */
    private void post() {
        String contactPhone = editContactPhone.getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtils.showShort(getActivity(), "请输入您的联系电话");
            return;
        }
        if (!FormatCheckUtils.isPhone(contactPhone)) {
            ToastUtils.showShort(getActivity(), "请输入正确的联系电话");
            return;
        }

        if (feedBackTypeBean.getId() == 1) {//该类型必须选择所购产品
            String productName = editBoughtProduct.getText().toString();
            if (TextUtils.isEmpty(productName)) {
                ToastUtils.showShort(getActivity(), "请选择您所购的产品");
                return;
            }
        }

        String content = editContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(getActivity(), "请输入内容描述");
            return;
        }

        List<String> imageUrlList = new ArrayList<>();
        // Any picture still uploading, or whose upload failed, blocks submission, because its URL
        // is still empty.
        for (ImageUploadBean bean : selectedPicture) {
            if (TextUtils.isEmpty(bean.getUrl())) {
                ToastUtils.showShort(getActivity(), "请在图片上传完成后再提交");
                return;
            }
            imageUrlList.add(bean.getUrl());
        }

        mPresenter.postFeedBack(feedBackTypeBean.getId() + "", catalogId, contactPhone, productCode, "S", content, imageUrlList);
    }


    /**
     * After a successful submit, a logged-in user is taken to the record list, and the host
     * activity is always finished.
     */
    @Override
    public void postFeedBackSuccess() {
        ToastUtils.showShort(getActivity(), "投诉反馈提交成功");
        if (AccountManager.getInstance().isLogin()) {
            FeedBackRecordListActivity.launch(getActivity());
        }
        getActivity().finish();
    }

    /**
     * Keeps the enabled and selected states of the submit button equal.
     */
    private void setConfirmBtn(boolean enable) {
        btnPost.setEnabled(enable);
        btnPost.setSelected(enable);
    }
}
