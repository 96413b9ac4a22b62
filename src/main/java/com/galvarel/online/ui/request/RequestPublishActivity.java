/*
 * Hosts the screen where a user writes and publishes a question with an optional subject and up to
 * five pictures. Launch data arrives as intent extras, and the subject list is fetched through the
 * presenter and shown in a searchable bottom-sheet dialog. Each chosen picture becomes a tile in
 * the flow layout and is uploaded as soon as it is added, recording a file URL on its bean when
 * done. Publishing is blocked until every picture has that URL, and the optional screenshot file
 * is deleted when the screen finishes.
 */
package com.galvarel.online.ui.request;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.galvarel.controller.bean.ImageUploadBean;
import com.galvarel.controller.bean.QuestionSubjectSelectBean;
import com.galvarel.controller.bean.RequestBean;
import com.galvarel.controller.bean.RequestSubjectBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.ImageUtil;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.UriUtil;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.QuestionSubjectSelectItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.ShowBigPhotoActivity;
import com.galvarel.online.ui.me.view.FeedBackActivity;
import com.galvarel.online.ui.me.view.FindTeacherActivity;
import com.galvarel.online.ui.request.contract.RequestPublishContract;
import com.galvarel.online.ui.request.presenter.RequestPublishPresenter;
import com.galvarel.online.utils.AppUtils;
import com.galvarel.online.utils.BottomSheetDialogUtil;
import com.galvarel.online.utils.QiniuUtils;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.FlowViewGroup;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.galvarel.online.widget.selectimage.TakePhotoUtil;
import com.galvarel.online.widget.selectimage.activity.SelectImageActivity;
import com.galvarel.online.widget.selectimage.view.SelectMethodDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestPublishActivity extends BaseActivity<RequestPublishPresenter> implements RequestPublishContract.View {
    private static final String TAG = RequestPublishActivity.class.getSimpleName();
    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    @BindView(R.id.textColumnTitle)
    TextView textColumnTitle;
    @BindView(R.id.btnPublish)
    Button btnPublish;
    @BindView(R.id.editTitle)
    EditText editTitle;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.textWordNum)
    TextView textWordNum;
    @BindView(R.id.textSource)
    TextView textSource;
    @BindView(R.id.editSelectSubject)
    EditText editSelectSubject;
    @BindView(R.id.textFeedBack)
    TextView textFeedBack;
    @BindView(R.id.textFindTeacher)
    TextView textFindTeacher;
    @BindView(R.id.flowViewGroup)
    FlowViewGroup flowViewGroup;
    @BindView(R.id.tv_subject_name_title)
    TextView mTvSubjectNameTitle;
    @BindView(R.id.edt_subject_name)
    EditText mEdtSubjectName;

    /**
     * Subject list and adapter stay null until getQuestionSubjectSelectListSuccess receives a
     * non-empty list; curSelectedSubject then holds the chosen subject.
     */
    List<QuestionSubjectSelectBean> questionSubjectSelectBeanList;
    QuestionSubjectSelectAdapter questionSubjectSelectAdapter;
    QuestionSubjectSelectBean curSelectedSubject;

    /**
     * Pictures shown as tiles, in the order they were added; a picture is ready to publish only
     * once its file URL is set.
     */
    List<ImageUploadBean> selectedPicture = new ArrayList<>();
    private long columnId;
    private String source;
    private String mScreenShotFileName;
    /**
     * Edge length in pixels of each square tile, computed once in initView.
     */
    private int size;
    private RequestSubjectBean mRequestSubjectBean;
    /**
     * Search text from the subject dialog, kept between openings so the dialog can be reopened
     * with the same filter; null means no filter.
     */
    String keyWord = null;
    private long subjectId;
    private long moduleId;
    private long sectionId;
    private long examId;
    private long examPaperId;
    private long examQuestionId;

    /**
     * Same as the full launch method with no screenshot file.
     */
    public static void launch(Activity context, RequestSubjectBean requestSubjectBean, String source, long id, long moduleId, long sectionId, long examId, long examPaperId, long examQuestionId) {
        launch(context, requestSubjectBean, source, id, moduleId, sectionId, examId, examPaperId, examQuestionId, null);
    }

    public static void launch(Activity context, RequestSubjectBean requestSubjectBean, String source, long id, long moduleId, long sectionId, long examId, long examPaperId, long examQuestionId, String screenShotFileName) {
        // The activity on top of the stack decides the analytics label; names not listed record no
        // event.
        String name = ActivityManager.getInstance().getLastActivity().getClass().getSimpleName();
        switch (name) {
            case "PurchasedClassActivity":
                MobclickAgent.onEvent(context, Umeng.K_ClickAsk, "模块页");
                break;
            case "ExerciseH5WebActivity":
                MobclickAgent.onEvent(context, Umeng.K_ClickAsk, "题库页");
                break;
            case "RequestActivity":
                MobclickAgent.onEvent(context, Umeng.K_ClickAsk, "提问专区");
                break;
        }
        Log.w("TTT", "simpleName:" + name);
        Intent intent = new Intent(context, RequestPublishActivity.class);
        intent.putExtra("requestSubjectBean", requestSubjectBean);
        intent.putExtra("source", source);
        intent.putExtra("subjectId", id);
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("examId", examId);
        intent.putExtra("examPaperId", examPaperId);
        intent.putExtra("examQuestionId", examQuestionId);
        // The screenshot extra is only set when non-empty, so onSafeCreate then reads null and
        // skips the pre-filled picture.
        if (!TextUtils.isEmpty(screenShotFileName)) {
            intent.putExtra("screenShotFileName", screenShotFileName);
        }
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_request_publish;
    }

    /**
     * ButterKnife must bind before any view field is touched, and the subject bean must be present
     * before anything else runs. Missing ids in the intent read as 0. initView runs before the
     * picker launcher is registered, so a pre-filled screenshot already counts against the
     * picker's limit, which is fixed at registration time.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());
        ButterKnife.bind(this);
        // A missing bean ends the screen at once, so later code can rely on mRequestSubjectBean
        // being non-null.
        mRequestSubjectBean = (RequestSubjectBean) getIntent().getSerializableExtra("requestSubjectBean");
        if (mRequestSubjectBean == null) {
            ToastUtils.showShort(this, "数据异常");
            finish();
            return;
        }
        columnId = mRequestSubjectBean.getId();
        source = getIntent().getStringExtra("source");
        mScreenShotFileName = getIntent().getStringExtra("screenShotFileName");
        subjectId = getIntent().getLongExtra("subjectId", 0);
        moduleId = getIntent().getLongExtra("moduleId", 0);
        sectionId = getIntent().getLongExtra("sectionId", 0);
        examId = getIntent().getLongExtra("examId", 0);
        examPaperId = getIntent().getLongExtra("examPaperId", 0);
        examQuestionId = getIntent().getLongExtra("examQuestionId", 0);
        // The source label is hidden rather than shown empty.
        if (!TextUtils.isEmpty(source)) {
            textSource.setText(source);
        } else {
            textSource.setVisibility(View.GONE);
        }
        initView();
        //拿到问题科目
        mPresenter.getQuestionSubjectSelectList(columnId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Example: with a screenshot already added, the limit is 5 - 1 = 4 pictures per pick.
            pickMultipleMedia = registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(maxPictureNum - selectedPicture.size()), uris -> {
                if (!uris.isEmpty()) {
                    // A pick that would go past five pictures is rejected as a whole rather than
                    // trimmed.
                    if (uris.size() + selectedPicture.size() > maxPictureNum) {
                        ToastUtils.showLong(getContext(), "选择图片数量超出限制，当前最多还能选择" + (maxPictureNum - selectedPicture.size()) + "张图片");
                        return;
                    }
                    // The last child is the "add" tile; it is removed so new pictures go in front
                    // of it, then addSelectView puts it back at the end.
                    flowViewGroup.removeView(flowViewGroup.getChildAt(flowViewGroup.getChildCount() - 1));
                    for (int i = 0; i < uris.size(); i++) {
                        Uri uri = uris.get(i);
                        String path = UriUtil.getPathFromUri(getActivity(), uri);
                        // URIs that cannot be turned into a path are skipped silently.
                        if (path != null) {
                            addSelectedItem(new ImageUploadBean(path));
                        }
                    }
                    addSelectView();
                }
            });
        }
    }


    /**
     * Sets up titles, link styling, the word counter and the picture row; the "add" tile is always
     * added after any screenshot tile so it stays last.
     */
    private void initView() {
        textColumnTitle.setText(mRequestSubjectBean.getName());
        textFeedBack.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textFeedBack.getPaint().setAntiAlias(true);
        textFindTeacher.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textFindTeacher.getPaint().setAntiAlias(true);
        // Ties the publish button to the contents of the title and subject fields.
        ViewUtils.checkEditextsContent(btnPublish, editTitle, editSelectSubject);
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the current content length using a formatted HTML string resource; empty or
            // null text counts as 0.
            @Override
            public void afterTextChanged(Editable s) {
                int num = 0;
                if (!TextUtils.isEmpty(s)) {
                    num = s.length();
                }
                textWordNum.setText(Html.fromHtml(String.format(getString(R.string.request_content_word_num), num)));
            }
        });

        // Four tiles fit across the screen after 30dp of margin, e.g. 1080px width at density 3:
        // (1080 - 90) / 4 = 247px.
        size = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dp2px(getActivity(), 30)) / 4;
        // The screenshot tile gets no close button, so it cannot be removed by the user.
        if (!TextUtils.isEmpty(mScreenShotFileName)) {
            addSelectedItem(new ImageUploadBean(mScreenShotFileName), false);
        }
        addSelectView();

    }

    /**
     * Single click handler for the buttons, links and subject field bound here.
     */
    @OnClick({R.id.back_btn,
            R.id.btnPublish,
            R.id.textFeedBack,
            R.id.textFindTeacher,
            R.id.editSelectSubject,
            R.id.viewSubject})
    public void initEvent(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btnPublish:
                publishRequest();
                break;
            case R.id.editSelectSubject:
            case R.id.viewSubject:
                // The adapter is null when the subject list failed to load or came back empty.
                if (questionSubjectSelectAdapter == null) {
                    ToastUtils.showShort(getActivity(), "科目获取异常，请稍后重试");
                    return;
                }
                // With only one subject there is nothing else to choose, so the dialog is not
                // shown.
                if (questionSubjectSelectBeanList.size() > 1) {
                    BottomSheetDialogUtil.showQuestionSelectSubjectDialog(getActivity(), keyWord, questionSubjectSelectAdapter, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Clearing the search restores the full list; otherwise the adapter
                            // shows the filtered copy.
                            if (TextUtils.isEmpty(s)) {
                                keyWord = null;
                                questionSubjectSelectAdapter.setData(questionSubjectSelectBeanList);
                            } else {
                                keyWord = s.toString();
                                questionSubjectSelectAdapter.setData(getListByKeyWord());
                            }
                        }
                    });
                } else {
                    ToastUtils.showShort(getActivity(), "当前没有更多科目可以选择");
                }
                break;
            case R.id.textFeedBack:
                FeedBackActivity.launch(this);
                MobclickAgent.onEvent(getActivity(), Umeng.K_ClickComplaint, "发布问题页面");
                break;
            case R.id.textFindTeacher:
                FindTeacherActivity.launch(getActivity());
                MobclickAgent.onEvent(getActivity(), Umeng.K_ClickFindTeacher, "发布问题页面");
                break;
        }
    }

    /**
     * 按关键字筛选科目
     */
    List<QuestionSubjectSelectBean> getListByKeyWord() {
        // Returns the full list itself when there is no keyword, otherwise a new list.
        if (TextUtils.isEmpty(keyWord)) {
            return questionSubjectSelectBeanList;
        } else {
            List<QuestionSubjectSelectBean> list = new ArrayList<>();
            for (QuestionSubjectSelectBean bean : questionSubjectSelectBeanList) {
                // Case-sensitive substring match via String.contains: keyword "math" matches
                // "Applied math" but not "Math".
                if (bean.getName().contains(keyWord)) {
                    list.add(bean);
                }
            }
            return list;
        }
    }

    /**
     * 发布问题
     */
    private void publishRequest() {
        String title = editTitle.getText().toString();
        String content = editContent.getText().toString();
        // Any picture still uploading, or whose upload failed, has no file URL and stops
        // publishing.
        for (ImageUploadBean bean : selectedPicture) {
            if (TextUtils.isEmpty(bean.getFileUrl())) {
                ToastUtils.showShort(getActivity(), "请在图片上传完成后再提交");
                return;
            }
        }
        // Title, content and subject come from the current views; pictures are passed with the
        // URLs and ids set by their uploads.
        mPresenter.addQuestion(columnId, title, curSelectedSubject.getName(), content, selectedPicture, source, curSelectedSubject.getId(), moduleId, sectionId, examId, examPaperId, examQuestionId);
    }

    @Override
    public void addQuestionSuccess(RequestBean requestBean) {
        // Only status 1 counts as published and opens the share page; the screen closes in every
        // case.
        if (requestBean.getStatus() == 1) {
            ToastUtils.showShort(this, "问题发布成功");
            RequestH5Activity.launch(this, requestBean.getShareUrl());
        }
        finish();
    }

    @Override
    public void getQuestionSubjectSelectListSuccess(List<QuestionSubjectSelectBean> list) {
        // A null or empty list leaves the adapter null, so the subject field keeps prompting with
        // the error toast.
        if (CollectionUtils.isNotEmpty(list)) {
            questionSubjectSelectBeanList = list;
            questionSubjectSelectAdapter = new QuestionSubjectSelectAdapter(questionSubjectSelectBeanList);
            // The first subject is preselected both in the adapter and as curSelectedSubject, so a
            // loaded list always yields a selection.
            questionSubjectSelectAdapter.setSelectPosition(0);
            curSelectedSubject = questionSubjectSelectBeanList.get(0);
            editSelectSubject.setText(curSelectedSubject.getName());
            questionSubjectSelectAdapter.setOnItemClickCallback(new CommonRcvAdapter.OnItemClickCallback<QuestionSubjectSelectBean>() {
                @Override
                public void itemClickCallback(QuestionSubjectSelectBean item, int position) {
                    curSelectedSubject = item;
                    editSelectSubject.setText(curSelectedSubject.getName());
                }
            });
        }
    }

    /**
     * Subject list adapter that remembers the last clicked row and hands it to each item view it
     * creates.
     */
    public class QuestionSubjectSelectAdapter extends CommonRcvAdapter<QuestionSubjectSelectBean> {
        /**
         * -1 means no row selected; set to 0 when the list loads.
         */
        int selectPosition = -1;

        protected QuestionSubjectSelectAdapter(List<QuestionSubjectSelectBean> data) {
            super(data);
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

        @Override
        public AdapterItem<QuestionSubjectSelectBean> onCreateItem(int viewType) {
            // Each new item receives the selection as it stands when the item is created.
            return new QuestionSubjectSelectItem(selectPosition) {
                @Override
                public void onBindViews(View root) {
                    super.onBindViews(root);
                }

                @Override
                public void onClickItem(QuestionSubjectSelectBean item, int position) {
                    // Both callback kinds held by CommonRcvAdapter are notified, index-only first,
                    // then item and index; the selection is recorded afterwards.
                    if (QuestionSubjectSelectAdapter.this.itemClickCallback != null) {
                        QuestionSubjectSelectAdapter.this.itemClickCallback.onItemClickCallback(position);
                    }
                    if (QuestionSubjectSelectAdapter.this.onItemClickCallback != null) {
                        QuestionSubjectSelectAdapter.this.onItemClickCallback.itemClickCallback(item, position);
                    }
                    QuestionSubjectSelectAdapter.this.selectPosition = position;
                }
            };
        }
    }

    /**
     * maxPictureNum caps the pictures at five; that same count of children in flowViewGroup also
     * decides whether the "add" tile is shown.
     */
    private SelectMethodDialog selectMothedPopupWindow;
    ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia;
    private int maxPictureNum = 5;

    /**
     * Appends the "add" tile at the end of the row, sized like the picture tiles.
     */
    private void addSelectView() {
        // With five pictures shown there are five children, so no "add" tile is added.
        if (flowViewGroup.getChildCount() < maxPictureNum) {
            View view = View.inflate(getActivity(), R.layout.item_image_select, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storage permission is asked with an explanation naming the app before either
                    // picker opens.
                    requestPermission(AppUtils.getAPPName(RequestPublishActivity.this) + "想访问你的照片，以便于你上传提问的相关图片", new PermissionHandler.IPermissionResult() {
                        @Override
                        public void onSuccess() {
                            // Android 10 and later use the system photo picker, whose result is
                            // handled by the launcher registered in onSafeCreate.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                pickMultipleMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                            } else {
                                // The older picker gets the remaining slot count and the paths
                                // already chosen, and reports back to onSafeActivityResult under
                                // request code 1001.
                                List<String> list = new ArrayList<>();
                                for (ImageUploadBean bean : selectedPicture) {
                                    if (!TextUtils.isEmpty(bean.getPath())) {
                                        list.add(bean.getPath());
                                    }
                                }
                                Intent intent = new Intent(getActivity(), SelectImageActivity.class)
                                        .putExtra("SELECT_NUM", (maxPictureNum - selectedPicture.size()))
                                        .putExtra("SELECTED_LIST", (Serializable) list);
                                getActivity().startActivityForResult(intent, 1001);
                            }

                        }

                        @Override
                        public void onError() {

                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
            flowViewGroup.addView(view);
        }
    }

    /**
     * Handles the older picker's result: both request and result code must be 1001, and an empty
     * result changes nothing.
     */
    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 1001 && resultCode == 1001) {
            List<String> list = (List<String>) data.getSerializableExtra("SELECTED_IMAGE");
            if (list != null && list.size() > 0) {
                // Removes the "add" tile so new tiles are placed before it, then re-adds it once
                // they are in.
                flowViewGroup.removeView(flowViewGroup.getChildAt(flowViewGroup.getChildCount() - 1));
                List<String> oldPathList = new ArrayList<>();
                for (ImageUploadBean bean : selectedPicture) {
                    if (!TextUtils.isEmpty(bean.getPath())) {
                        oldPathList.add(bean.getPath());
                    }
                }
                // Paths already shown are skipped, so selecting the same picture twice adds only
                // one tile.
                for (String path : list) {
                    if (!oldPathList.contains(path)) {
                        addSelectedItem(new ImageUploadBean(path));
                    }
                }
                addSelectView();
            }
        }
    }

    /**
     * Adds a picture tile with a close button.
     */
    private void addSelectedItem(ImageUploadBean bean) {
        addSelectedItem(bean, true);
    }

    /**
     * Records the picture, builds its tile with preview, close and full-screen handlers, adds it
     * to the row, then starts its upload right away.
     */
    private void addSelectedItem(ImageUploadBean imagePathBean, boolean showCloseButton) {
        selectedPicture.add(imagePathBean);
        // One-element array so the close handler can change a flag from inside the anonymous
        // class.
        boolean[] isCancelUpload = new boolean[1];
        View view = View.inflate(getActivity(), R.layout.item_image_upload, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView textProgress = view.findViewById(R.id.textProgress);
        // Absolute paths, and every path before Android 10, are loaded directly; other paths are
        // resolved to a content URI, and the bean's path is replaced with the file path found for
        // that URI.
        if (imagePathBean.getPath().startsWith(File.separator) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            GlideUtils.showImageView(getActivity(), R.mipmap.ic_default_product, imagePathBean.getPath(), imageView);
        } else {
            Uri uri = TakePhotoUtil.getUriByPicPath(getActivity(), imagePathBean.getPath());
            GlideUtils.showImageView(getActivity(), R.mipmap.ic_default_product, uri, imageView);
            imagePathBean.setPath(TakePhotoUtil.getFilePathFromURI(getActivity(), uri));
        }
        view.findViewById(R.id.imageClose).setVisibility(showCloseButton ? View.VISIBLE : View.INVISIBLE);
        // Closing drops the picture from both the list and the row.
        view.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCancelUpload[0] = true;
                selectedPicture.remove(imagePathBean);
                flowViewGroup.removeView(view);
                // Example: removing one of five pictures leaves four tiles and no "add" tile, so
                // it is added back; below that count the "add" tile is already present.
                if (selectedPicture.size() == 4) {
                    addSelectView();
                }
            }
        });
        // Opens the full-screen viewer on all picture paths, starting at this tile; if two entries
        // share a path, the later index wins.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                int position = 0;
                for (int i = 0; i < selectedPicture.size(); i++) {
                    list.add(i, selectedPicture.get(i).getPath());
                    if (selectedPicture.get(i).getPath().equals(imagePathBean.getPath())) {
                        position = i;
                    }
                }
                ShowBigPhotoActivity.launch(RequestPublishActivity.this, list, position);
            }
        });
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        flowViewGroup.addView(view);
        // The picture is compressed with a limit of 1024 * 1024 before uploading the resulting
        // bytes.
        byte[] compSelectedFileBytes = ImageUtil.compressBitmap(imagePathBean.getPath(), 1024 * 1024);
        QiniuUtils.uploadFile(compSelectedFileBytes, isCancelUpload[0], new QiniuUtils.UploadCallBack() {
            // A successful upload hides the progress text and stores the remote URL and file id
            // that publishRequest checks for.
            @Override
            public void onSuccess(String localPath, String fileKey, String fileId) {
                textProgress.setVisibility(View.GONE);
                imagePathBean.setFileUrl("https://files.example/" + fileKey);
                imagePathBean.setFileId(fileId);
            }

            // Failure leaves the tile in place with a failure label and no URL, so publishing
            // stays blocked until the tile is removed.
            @Override
            public void onFail(String localPath, String error) {
                // Updates the label on the UI thread and logs the local path with the error.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textProgress.setText("上传失败");
                        LogUtils.d(TAG, localPath + " : " + error);
                    }
                });
            }

            @Override
            public void onProgress(String localPath, double percent) {
                // Example: a percent of 0.374 shows as 37%, since the cast truncates.
                int percentInt = (int) (percent * 100);
                textProgress.setText("图片上传\n" + percentInt + "%");
            }
        });
    }

    private void requestPermission() {
        PermissionHandler.with(this).requestPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Deletes the screenshot file after the screen closes; when no file name was passed, nothing
     * is deleted.
     */
    @Override
    public void finish() {
        super.finish();
        if (!TextUtils.isEmpty(mScreenShotFileName)) {
            File file = new File(mScreenShotFileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
