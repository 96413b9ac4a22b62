/*
 * Static helpers that build and show modal dialogs, most by inflating a layout into an Android
 * Dialog with a style from app resources, wiring its buttons and calling show(). Overloads without
 * a Context look up ActivityManager.getInstance().getLastActivity() and forward to a variant that
 * takes a Context, so those overloads show on whatever activity was most recently tracked. Button
 * presses report back through the small callback interfaces declared here and, in most dialogs,
 * dismiss the dialog. No state is kept between calls. The two feedback dialogs that return their
 * Dialog never dismiss on their post button, so the caller owns closing them.
 */
package com.galvarel.online.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.MyCourseSheetBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.FileUtil;
import com.galvarel.library.utils.ImageUtils;
import com.galvarel.library.utils.OnClickListener;
import com.galvarel.library.utils.OpenGLUtils;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.base.adapter.ClassTableDetailAdapter;
import com.galvarel.online.base.AppCommonRes;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.online.ui.me.helper.FeedbackDialog;
import com.galvarel.online.ui.me.view.MyOrderActivity;
import com.galvarel.online.ui.web.WebActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.List;

public class DialogUtil {

    /**
     * Resolves the most recently tracked activity and forwards it, together with the listener, to
     * the Activity overload.
     */
    public static void showLoginDialog(OnDialogDismissListener listener) {
        showLoginDialog(ActivityManager.getInstance().getLastActivity(),listener);
    }

    /**
     * Launches LoginActivity rather than building a dialog. The guard checks the last tracked
     * activity, not the context argument, so it only has an effect when the login screen is
     * already the topmost tracked activity.
     */
    public static void showLoginDialog(Activity context, OnDialogDismissListener listener) {
        // Compares the fully qualified class name so that a second LoginActivity is not started on
        // top of an existing one.
        String lastName = ActivityManager.getInstance().getLastActivity().getComponentName().getClassName();
        if (lastName.equals("com.galvarel.online.ui.login.view.LoginActivity")){
            return;
        }
        LoginActivity.launch(context);
    }

    /**
     * Single no-argument callback. showPermissionDialog calls it when its submit button is
     * pressed, before the dialog is dismissed.
     */
    public interface OnDialogDismissListener {
        void dismiss();
    }

    /**
     * The right label comes before the left one here, which is the reverse of the lStr/rStr
     * overloads further down that take the left label first.
     */
    public static void showDialog(String tips,
                                  String right,
                                  String lef,
                                  final OnBtnClickListener btnListener) {
        showDialog(ActivityManager.getInstance().getLastActivity(),tips,right,lef,btnListener);

    }
    public static void showDialog(Context context, String tips,
                                  String right,
                                  String lef,
                                  final OnBtnClickListener btnListener) {
        showDialog(context,tips,right,lef,btnListener,null);

    }


    /**
     * Full form of the right/left tip dialog. Building and showing are wrapped in one try block so
     * that a failure still reaches the caller through the listener.
     */
    public static void showDialog(final Context context, String tips,
                                  String right,
                                  String lef,
                                  final OnBtnClickListener btnListener,
                                  DialogInterface.OnDismissListener onDismissListener) {
        // Any exception thrown while building or showing is printed and treated as a right-button
        // press, so the caller's confirm path still runs even though no dialog appeared.
        try {
            final Dialog niftyDialogBuilder = new Dialog(context, R.style.tip_dialog_style);
            @SuppressLint("InflateParams")
            View view = View.inflate(context, R.layout.dialog_tip, null);
            TextView textTip = view.findViewById(R.id.text_tip);
            // A null tips value leaves whatever text the dialog_tip layout already holds.
            if (tips != null) {
                textTip.setText(tips);
            }

            Button btn_left = view
                    .findViewById(R.id.btn_left);
            btn_left.setText(lef);
            Button btn_right = view
                    .findViewById(R.id.btn_right);
            btn_right.setText(right);

            btn_right.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Here the dialog is dismissed before the callback runs. The seven-argument
                    // variant below does the reverse, calling the callback first and dismissing
                    // afterwards.
                    niftyDialogBuilder.dismiss();
                    btnListener.rightClick();
                }
            });
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    niftyDialogBuilder.dismiss();
                    btnListener.leftClick();
                }
            });

            // With both the back key and outside touches disabled, the two buttons are the only
            // way to close the dialog.
            niftyDialogBuilder.setCancelable(false);
            niftyDialogBuilder.setCanceledOnTouchOutside(false);
            // Because both buttons dismiss the dialog, an attached dismiss listener fires after
            // either choice, following the dismiss call that precedes each button callback.
            if (onDismissListener != null){
                niftyDialogBuilder.setOnDismissListener(onDismissListener);
            }
            niftyDialogBuilder.setContentView(view);
            niftyDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
            if (btnListener != null) {
                btnListener.rightClick();
            }
        }

    }

    /**
     * rightClick is bound to btn_right and leftClick to btn_left in the tip dialogs. In
     * showAgreementDialog, btn_submit maps to leftClick and tv_quit maps to rightClick.
     */
    public interface OnBtnClickListener {
        void rightClick();

        void leftClick();
    }

    /**
     * Uses the last tracked activity and the default left and right labels supplied by the next
     * overload.
     */
    public static void showDialog(String tips, final OnBtnClickListener btnListener) {
        showDialog(ActivityManager.getInstance().getLastActivity(),tips,btnListener);
    }

    public static void showDialog(Context context, String tips, final OnBtnClickListener btnListener) {
        // Supplies the cancel label for the left button and the confirm label for the right
        // button.
        showDialog(context,tips,btnListener,"取消","确定");
    }
    public static void showDialog(Context context, String tips, final OnBtnClickListener btnListener,
                                  String lStr, String rStr) {
        // Passes false and an empty title, so the title view is hidden.
        showDialog(context,tips,false,"",btnListener,lStr,rStr);
    }

    /**
     * Full form with an optional title. Unlike the five-argument variant, it has no try block and
     * no dismiss listener.
     */
    public static void showDialog(Context context, String tips,
                                  boolean isShowTitle,
                                  String title,
                                  final OnBtnClickListener btnListener,
                                  String lStr, String rStr) {
        final Dialog niftyDialogBuilder = new Dialog(context, R.style.tip_dialog_style);
        View view = View.inflate(context, R.layout.dialog_tip, null);
        TextView textTip = view.findViewById(R.id.text_tip);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // The title is shown only when the flag is set and the text is non-empty. Otherwise it is
        // GONE, so it takes no space in the layout.
        if (isShowTitle && !TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        if (tips != null) {
            textTip.setText(tips);
        }
        Button btn_left = view
                .findViewById(R.id.btn_left);
        Button btn_right = view
                .findViewById(R.id.btn_right);
        btn_left.setText(lStr);
        btn_right.setText(rStr);
        btn_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The callback runs before dismiss, so if the callback throws, the dialog is left
                // on screen.
                btnListener.rightClick();
                niftyDialogBuilder.dismiss();
            }
        });
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnListener.leftClick();
                niftyDialogBuilder.dismiss();
            }
        });

        niftyDialogBuilder.setCancelable(false);
        niftyDialogBuilder.setCanceledOnTouchOutside(false);
        niftyDialogBuilder.setContentView(view);
        niftyDialogBuilder.show();
    }



    /**
     * Forwards the section list to the Context overload using the last tracked activity.
     */
    public static void showClassTableDetailDialog(List<MyCourseSheetBean.SectionBean.SectionListBean> sectionList) {
        showClassTableDetailDialog(ActivityManager.getInstance().getLastActivity(),sectionList);
    }
    public static void showClassTableDetailDialog(Context context, List<MyCourseSheetBean.SectionBean.SectionListBean> sectionList) {
        final Dialog niftyDialogBuilder = new Dialog(context, R.style.tip_dialog_style);
        @SuppressLint("InflateParams")
        View view = View.inflate(context, R.layout.dialog_class_table_detail, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The list is given a fixed height: 170 dp for exactly one section, and twice that for any
        // other size, including an empty list. A list of three or more sections therefore scrolls
        // inside the RecyclerView. The -1 width is MATCH_PARENT.
        if (sectionList.size() == 1){
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, ScreenUtils.dp2px(context,170)));
        }else {
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, ScreenUtils.dp2px(context,170)*2));
        }
        // RecyclerViewUtil.init attaches the adapter, which is built over the same section list.
        RecyclerViewUtil.init(context,recyclerView,new ClassTableDetailAdapter(context,sectionList));
        // Unlike the tip dialogs, this detail view can be closed with the back key or by touching
        // outside it.
        niftyDialogBuilder.setCancelable(true);
        niftyDialogBuilder.setCanceledOnTouchOutside(true);
        niftyDialogBuilder.setContentView(view);
        niftyDialogBuilder.show();
    }

    /**
     * Update prompt with two modes. In the optional mode, the user may skip or download. In the
     * forced mode, only the update button is shown and the dialog cannot be closed.
     */
    public static void showVersionUpdateTipDialog(Context context, String tips,
                                                  String versionCode,
                                                  String leftStr,
                                                  String rightStr,
                                                  boolean isForcedUpdating,
                                                  final OnBtnClickListener btnListener) {
        final Dialog niftyDialogBuilder = new Dialog(context, R.style.tip_dialog_style);
        @SuppressLint("InflateParams")
        View view = View.inflate(context, R.layout.dialog_version_update, null);
        TextView textVersion = view.findViewById(R.id.textVersion);
        final TextView text_tip = view.findViewById(R.id.text_tip);
        // The version string is appended after a fixed prefix, so versionCode "2.5.1" shows as the
        // prefix followed by "2.5.1".
        textVersion.setText("新版本V" + versionCode);
        // Left alignment suits multi-line release notes passed in as tips.
        text_tip.setGravity(Gravity.LEFT);
        if (tips != null) {
            text_tip.setText(tips);
        }
        Button btn_left = view
                .findViewById(R.id.btn_left);
        btn_left.setText(leftStr);
        // In forced mode the left button is hidden. Together with the non-cancelable settings
        // below, the right button is then the only control left.
        if (isForcedUpdating){
            btn_left.setVisibility(View.GONE);
        }

        Button btn_right = view
                .findViewById(R.id.btn_right);
        btn_right.setText(rightStr);
        btn_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnListener.rightClick();
                // In forced mode the dialog stays open: the tip text is replaced by an in-progress
                // message and the bottom bar becomes INVISIBLE, which keeps its space but blocks a
                // second press. In optional mode a download toast is shown and the dialog is
                // dismissed.
                if (isForcedUpdating){
                    text_tip.setText("正在更新中，请勿关闭应用...");
                    view.findViewById(R.id.linBottom).setVisibility(View.INVISIBLE);
                }else {
                    ToastUtils.showLong(context,"正在下载最新安装包");
                    niftyDialogBuilder.dismiss();
                }
            }
        });
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button tolerates a null listener and still dismisses the dialog.
                if (btnListener != null){
                    btnListener.leftClick();
                }

                niftyDialogBuilder.dismiss();
            }
        });

        niftyDialogBuilder.setCancelable(false);
        niftyDialogBuilder.setCanceledOnTouchOutside(false);
        niftyDialogBuilder.setContentView(view);
        niftyDialogBuilder.show();
    }

    public static void showConfirmOrderDialog() {
        showConfirmOrderDialog(ActivityManager.getInstance().getLastActivity());
    }
    /**
     * Order confirmation prompt. The close image only dismisses it, while the main button
     * dismisses it and then opens MyOrderActivity with the argument 0.
     */
    public static void showConfirmOrderDialog(final Context context) {
        final Dialog niftyDialogBuilder = new Dialog(context, R.style.tip_dialog_style);
        @SuppressLint("InflateParams")
        View view = View.inflate(context, R.layout.dialog_confirm_order, null);
        view.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niftyDialogBuilder.dismiss();
            }
        });
        view.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niftyDialogBuilder.dismiss();
                // Launching happens after dismiss, using the context the dialog was built with.
                MyOrderActivity.launch(context,0);
            }
        });
        niftyDialogBuilder.setCancelable(false);
        niftyDialogBuilder.setCanceledOnTouchOutside(false);
        niftyDialogBuilder.setContentView(view);
        niftyDialogBuilder.show();
    }


    public static Dialog showReHandingFeedBackDialog(final OnPostBtnClickListener onBtnClickListener) {
        return showReHandingFeedBackDialog(ActivityManager.getInstance().getLastActivity(),onBtnClickListener);
    }
    /**
     * Collects a free-text reason. The post button never dismisses, so the returned Dialog must be
     * dismissed by the caller once it has handled the text.
     */
    public static Dialog showReHandingFeedBackDialog(final Context context, final OnPostBtnClickListener onBtnClickListener) {
        final Dialog niftyDialogBuilder = new Dialog(context, R.style.tip_dialog_style);
        @SuppressLint("InflateParams")
        View view = View.inflate(context, R.layout.dialog_rehanding_feedback, null);
        final EditText editContent = view.findViewById(R.id.editContent);
        view.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niftyDialogBuilder.dismiss();
            }
        });
        view.findViewById(R.id.btnPost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and keeps the dialog open. Otherwise the listener
                // receives the text as its single vararg, str[0].
                if (TextUtils.isEmpty(editContent.getText())){
                    ToastUtils.showShort(context,"请输入原因");
                    return;
                }
                onBtnClickListener.btnClick(editContent.getText().toString());

            }
        });
        niftyDialogBuilder.setCancelable(false);
        niftyDialogBuilder.setCanceledOnTouchOutside(false);
        niftyDialogBuilder.setContentView(view);
        niftyDialogBuilder.show();
        return niftyDialogBuilder;
    }

    public static Dialog showModifyFeedBackScoreDialog(final OnPostBtnClickListener onBtnClickListener) {
        return showModifyFeedBackScoreDialog(ActivityManager.getInstance().getLastActivity(),onBtnClickListener);
    }
    /**
     * Collects a 0–5 star rating plus an explanation. As with the reason dialog, posting leaves
     * the returned Dialog open for the caller to dismiss.
     */
    public static Dialog showModifyFeedBackScoreDialog(final Context context, final OnPostBtnClickListener onBtnClickListener) {
        final Dialog niftyDialogBuilder = new Dialog(context, R.style.tip_dialog_style);
        @SuppressLint("InflateParams")
        View view = View.inflate(context, R.layout.dialog_modify_feedback_score, null);
        final RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        final TextView textScore = view.findViewById(R.id.textScore);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                textScore.setVisibility(View.VISIBLE);
                // The float rating is truncated by the int cast, so 3.5 stars shows the label for
                // case 3. A rating of 0 hides the label after it was made visible above. Values
                // outside 0–5 match no case and keep the previous text visible.
                switch ((int)rating){
                    case 0:
                        textScore.setVisibility(View.GONE);
                        break;
                    case 1:
                        textScore.setText("很不满意");
                        break;
                    case 2:
                        textScore.setText("不太满意");
                        break;
                    case 3:
                        textScore.setText("差强人意");
                        break;
                    case 4:
                        textScore.setText("满意");
                        break;
                    case 5:
                        textScore.setText("十分满意");
                        break;
                }
            }
        });
        final EditText editContent = view.findViewById(R.id.editContent);
        view.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niftyDialogBuilder.dismiss();
            }
        });
        view.findViewById(R.id.btnPost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a non-zero rating and non-empty text are required before the listener is
                // called. Each failing check shows its own toast and returns without closing the
                // dialog.
                if (ratingBar.getRating() == 0){
                    ToastUtils.showShort(context,"请选择评分");
                    return;
                }
                if (TextUtils.isEmpty(editContent.getText())){
                    ToastUtils.showShort(context,"请输入修改说明");
                    return;
                }
                // The float is turned into a string by concatenation, so 4 stars arrives as "4.0"
                // in str[0], with the explanation in str[1].
                onBtnClickListener.btnClick(ratingBar.getRating()+"",editContent.getText().toString());

            }
        });
        niftyDialogBuilder.setCancelable(false);
        niftyDialogBuilder.setCanceledOnTouchOutside(false);
        niftyDialogBuilder.setContentView(view);
        niftyDialogBuilder.show();
        return niftyDialogBuilder;
    }

    public static void showFeedBackPostSuccessDialog() {
        showFeedBackPostSuccessDialog(ActivityManager.getInstance().getLastActivity());
    }

    /**
     * One-button acknowledgement. The button is the only way to close it, because the back key and
     * outside touches are disabled.
     */
    public static void showFeedBackPostSuccessDialog(final Context context) {
        final Dialog niftyDialogBuilder = new Dialog(context, R.style.tip_dialog_style);
        @SuppressLint("InflateParams")
        View view = View.inflate(context, R.layout.dialog_post_score_success, null);
        view.findViewById(R.id.btnPost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niftyDialogBuilder.dismiss();
            }
        });
        niftyDialogBuilder.setCancelable(false);
        niftyDialogBuilder.setCanceledOnTouchOutside(false);
        niftyDialogBuilder.setContentView(view);
        niftyDialogBuilder.show();
    }

    /**
     * Vararg callback whose argument count depends on the dialog: one string from the reason
     * dialog, and rating then text from the score dialog.
     */
    public interface OnPostBtnClickListener {
        void btnClick(String... str);
    }

    /**
     * Passed straight into FeedbackDialog, which is the only code that invokes these methods.
     */
    public interface OnGradeBtnClickListener {
        void btnClick(String... str);

        void btnCancel();

        void onDismiss();
    }

    public static void showCourseGradeDialog(OnGradeBtnClickListener onBtnClickListener, int type) {
        // Defaults are an empty course name, courseType 0 and isPayLesson false. No context is
        // passed, so the last tracked activity is used.
        showCourseGradeDialog(onBtnClickListener,type,"",0,false);
    }

    public static void showCourseGradeDialog(Activity context,OnGradeBtnClickListener onBtnClickListener, int type) {
        showCourseGradeDialog(context,onBtnClickListener,type,"",0,false);
    }

    public static void showCourseGradeDialog(OnGradeBtnClickListener onBtnClickListener, int type,
                                             String courseName, int courseType,
                                             boolean isPayLesson) {
        // A null activity is forwarded on purpose and resolved by the final overload.
        showCourseGradeDialog(null,onBtnClickListener,type,courseName,courseType,isPayLesson);
    }

    public static void showCourseGradeDialog(Activity context,OnGradeBtnClickListener onBtnClickListener, int type,
                                             String courseName, int courseType,
                                             boolean isPayLesson) {
        showCourseGradeDialog(context,onBtnClickListener,type,courseName,courseType,isPayLesson,null);
    }

    public static void showCourseGradeDialog(Activity context,OnGradeBtnClickListener onBtnClickListener, int type,
                                             String courseName, int courseType,
                                             boolean isPayLesson,
                                             List<String> deleteCoursewareIds) {
        // A null context is replaced by the last tracked activity, so every overload ends up with
        // a usable activity for FeedbackDialog.
        if (context == null){
            context = ActivityManager.getInstance().getLastActivity();
        }
        new FeedbackDialog(context,onBtnClickListener,type,courseName,courseType,isPayLesson,deleteCoursewareIds).show();
    }

    /**
     * 广告弹窗
     *
     * @param headAdvertisementListBean
     */
    public static void showAdvertisementDialog(final Activity context, final IndexBean.HomeBean.HeadAdvertisementListBean headAdvertisementListBean) {
        // Full-image advert. A tap on the image opens its mobile URL in WebActivity and dismisses
        // the dialog, while the close image just dismisses it.
        final Dialog niftyDialogBuilder = new Dialog(context, R.style.tip_dialog_style);
        @SuppressLint("InflateParams")
        View view = View.inflate(context, R.layout.dialog_advertisement, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        // The image is loaded from the advert's mobile image URL, with R.mipmap.ic_load_error
        // passed as the fallback resource.
        GlideUtils.showImageView(context, R.mipmap.ic_load_error, headAdvertisementListBean.getMobileImgUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An advert without a mobile URL ignores taps, and the dialog stays open until
                // closed.
                if (TextUtils.isEmpty(headAdvertisementListBean.getMobileUrl())) {
                    return;
                }
                // The numeric id is turned into a string by concatenation. The template type,
                // share flag and image title are passed through unchanged, and the last argument
                // is null.
                WebActivity.launchFromAdv(context, headAdvertisementListBean.getMobileUrl(), headAdvertisementListBean.getId() + "", headAdvertisementListBean.getTemplateType(),
                        headAdvertisementListBean.getIsShare(), headAdvertisementListBean.getImgTitle(),null);
                niftyDialogBuilder.dismiss();
            }
        });
        view.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niftyDialogBuilder.dismiss();
            }
        });
        niftyDialogBuilder.setCancelable(false);
        niftyDialogBuilder.setCanceledOnTouchOutside(false);
        niftyDialogBuilder.setContentView(view);
        niftyDialogBuilder.show();
    }

    /**
     * Uses permission_dialog_style rather than the tip style. The listener is called before
     * dismiss and must be non-null, because it is called without a check.
     */
    public static void showPermissionDialog(Activity context, final OnDialogDismissListener listener) {
        final Dialog niftyDialogBuilder = new Dialog(context, R.style.permission_dialog_style);

        @SuppressLint("InflateParams")
        View view = View.inflate(context, R.layout.pop_app_permission, null);
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dismiss();
                niftyDialogBuilder.dismiss();
            }
        });
        niftyDialogBuilder.setCancelable(false);
        niftyDialogBuilder.setCanceledOnTouchOutside(false);
        niftyDialogBuilder.setContentView(view);
        niftyDialogBuilder.show();
    }

    /**
     * Agreement prompt whose title contains two tappable bracketed phrases. Accept and quit are
     * reported through OnBtnClickListener and then dismiss the dialog.
     */
    public static void showAgreementDialog(Activity context, ClickableSpan clickableSpan1, ClickableSpan clickableSpan2, final OnBtnClickListener listener) {
        final Dialog niftyDialogBuilder = new Dialog(context, R.style.permission_dialog_style);

        @SuppressLint("InflateParams")
        View view = View.inflate(context, R.layout.pop_agreement, null);
        TextView tv_title = view.findViewById(R.id.tv_title);

        // The title is assembled from the same bracketed literals that are registered as spans
        // below, so the span text can be found inside it.
        String title = "请务必仔细阅读" +
                "《隐私政策》" +
                "及" +
                "《用户协议》" +
                "重点关注以下内容：";
        // Builds that are not custom apps get an extra leading clause in front of the shared
        // sentence.
        if (!AppCommonRes.getInstance().isCustomApp()) {
            title = "在您使用示例课堂的服务前，" + title;
        }
        // Each bracketed phrase is linked to its own ClickableSpan and coloured #FFC121: the first
        // span goes with the first phrase and the second span with the second.
        TextViewUtils.ClickableSpansBean clickableSpans = new TextViewUtils.ClickableSpansBean();
        clickableSpans.add("《隐私政策》", clickableSpan1, "#FFC121");
        clickableSpans.add("《用户协议》", clickableSpan2, "#FFC121");
        TextViewUtils.setClickableSpans(tv_title, title, clickableSpans);
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit button reports leftClick and the quit text reports rightClick, which
                // differs from the left/right button layout of the tip dialogs.
                listener.leftClick();
                niftyDialogBuilder.dismiss();
            }
        });
        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.rightClick();
                niftyDialogBuilder.dismiss();
            }
        });
        niftyDialogBuilder.setCancelable(false);
        niftyDialogBuilder.setCanceledOnTouchOutside(false);
        niftyDialogBuilder.setContentView(view);
        niftyDialogBuilder.show();
    }

    //H5课程成绩分享弹窗
    public static void showH5ShareDialog(String imgUrl, final int type, boolean isDayScore, final OnH5ShareBtnClickListener onH5ShareBtnClickListener) {
        // Every use of a context in this method calls getLastActivity again instead of using the
        // context once. The callers therefore rely on the same activity staying on top while the
        // dialog is built.
        final Dialog niftyDialogBuilder = new Dialog(ActivityManager.getInstance().getLastActivity(), R.style.tip_dialog_style);
        View view = View.inflate(ActivityManager.getInstance().getLastActivity(), R.layout.dialog_h5_share, null);
        // This layout is the area rendered to a bitmap when a share option is tapped, so
        // everything placed inside it appears in the shared image.
        final View shareLayout = view.findViewById(R.id.rel);
        ImageView imageView = view.findViewById(R.id.imageView);
        GlideUtils.showImageView(ActivityManager.getInstance().getLastActivity(), R.mipmap.ic_load_error, imgUrl, imageView);
        //个人信息初始化
        ImageView imageHead = view.findViewById(R.id.imageHead);
        TextView textName = view.findViewById(R.id.textName);

        // A day score shows the day of the month and a "MMM.yyyy" month-and-year line. Any other
        // score shows the full "yyyy.MM.dd" date wrapped in dashes with a suffix.
        if (isDayScore) {
            TextView textDay = view.findViewById(R.id.textDay);
            TextView textMAndY = view.findViewById(R.id.textMAndY);
            textDay.setText(DateUtil.getCurDay() + "");
            textMAndY.setText(DateUtil.getDateToString("MMM.yyyy", new Date().getTime()));
        } else {
            TextView textDate = view.findViewById(R.id.textDate);
            textDate.setText("- " + DateUtil.getDateToString("yyyy.MM.dd", new Date().getTime()) + "获得 -");
        }
        // The avatar and name are filled only when an account is logged in. A non-empty user name
        // is preferred, and the nickname is used otherwise.
        if (AccountManager.getInstance().getLoginAccount() != null) {
            GlideUtils.showImageViewToCircle(ActivityManager.getInstance().getLastActivity(), R.mipmap.my_touxiang, AccountManager.getInstance().getLoginAccount().getPhoto(), imageHead);
            if (!TextUtils.isEmpty(AccountManager.getInstance().getLoginAccount().getUserName())) {
                textName.setText(AccountManager.getInstance().getLoginAccount().getUserName());
            } else {
                textName.setText(AccountManager.getInstance().getLoginAccount().getNickName());
            }

        }

        view.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niftyDialogBuilder.dismiss();
            }
        });
        view.findViewById(R.id.linWxFriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onH5ShareBtnClickListener != null) {
                    // The bitmap is captured at click time, before dismiss, so it reflects what is
                    // currently drawn, including any image that has finished loading. The codes
                    // are 1 for linWxFriend, 2 for linWx and 3 for linLocal.
                    onH5ShareBtnClickListener.btnClick(1, ImageUtils.getViewBp(shareLayout));
                }

                niftyDialogBuilder.dismiss();
            }
        });
        view.findViewById(R.id.linWx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onH5ShareBtnClickListener != null) {
                    onH5ShareBtnClickListener.btnClick(2, ImageUtils.getViewBp(shareLayout));
                }

                niftyDialogBuilder.dismiss();
            }
        });
        view.findViewById(R.id.linLocal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onH5ShareBtnClickListener != null) {
                    onH5ShareBtnClickListener.btnClick(3, ImageUtils.getViewBp(shareLayout));
                }

                niftyDialogBuilder.dismiss();
            }
        });
        niftyDialogBuilder.setCancelable(false);
        niftyDialogBuilder.setCanceledOnTouchOutside(false);
        niftyDialogBuilder.setContentView(view);
        niftyDialogBuilder.show();
    }

    //自定义分享海报弹窗
    public static void showCustomSharePosterDialog(String imgUrl, final Context context) {
        // Poster preview with a save action. The image is fetched as a bitmap first, and both
        // display and saving depend on it.
        final Dialog niftyDialogBuilder = new Dialog(context, R.style.tip_dialog_style);
        View view = View.inflate(context, R.layout.dialog_custome_share_poster, null);
        final ImageView imageView = view.findViewById(R.id.imageView);

        // A one-element array lets the anonymous Glide target store the bitmap, since captured
        // locals must be effectively final. It stays null until loading finishes, which is why the
        // save button checks it.
        final Bitmap[] bitmap = {null};

        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        bitmap[0] = resource;
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        // Images taller than the OpenGL render limit are reloaded at a reduced
                        // size that keeps the aspect ratio. For example, 1000×8000 with a limit of
                        // 4096 gives newW = 1000*4096/8000 = 512 and newH = 4096. Multiplying
                        // before dividing avoids truncating the ratio to 0. The stored bitmap
                        // stays full size, so saving keeps the original resolution.
                        if (h > OpenGLUtils.getOpenglRenderLimitValue()){
                            int newW = w*OpenGLUtils.getOpenglRenderLimitValue()/ h;
                            int newH = OpenGLUtils.getOpenglRenderLimitValue();
                            Glide.with(context)
                                    .asBitmap()
                                    .override(newW,newH)
                                    .load(imgUrl)
                                    .into(imageView);
                        }else {
                            imageView.setImageBitmap(resource);
                        }

                    }
                });

        // Uses the library's OnClickListener and overrides onSafeClick instead of onClick.
        view.findViewById(R.id.imageClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onSafeClick(View v) {
                niftyDialogBuilder.dismiss();
            }
        });
        view.findViewById(R.id.btnSave).setOnClickListener(new OnClickListener() {
            @Override
            public void onSafeClick(View v) {
                // A save requested before the bitmap arrives shows a wait toast and leaves the
                // dialog open.
                if (bitmap[0] == null) {
                    ToastUtils.showLong(context, "海报生成中，请稍候");
                    return;
                }
                // The bitmap is written under the app's external pictures directory, with the
                // current time formatted as "yyyy-MM-dd HH:mm:ss" as its name argument.
                String path = FileUtil.saveBitmap(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath(), DateUtil.getCurTime("yyyy-MM-dd HH:mm:ss"), bitmap[0]);
                try {
                    // A failed MediaStore insert is reported and the dialog stays open.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), path, "分享海报", "分享海报");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showLong(context, "保存失败");
                    return;
                }
                // After a successful insert, a media-scanner broadcast is sent for the saved
                // file's URI, then a success toast is shown and the dialog is dismissed.
                Uri uri = Uri.fromFile(new File(path));
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                ToastUtils.showLong(context, "保存成功");
                niftyDialogBuilder.dismiss();
            }
        });
        // The back key closes this dialog, but outside touches do not.
        niftyDialogBuilder.setCancelable(true);
        niftyDialogBuilder.setCanceledOnTouchOutside(false);
        niftyDialogBuilder.setContentView(view);
        niftyDialogBuilder.show();
    }


    /**
     * type is 1, 2 or 3 depending on which share row was tapped in showH5ShareDialog, and bp is
     * the rendered share layout.
     */
    public interface OnH5ShareBtnClickListener {
        void btnClick(int type, Bitmap bp);
    }


    /**
     * Reuses the dialog_tip layout with fixed text. The left button leads to system settings and
     * the right button dismisses the dialog.
     */
    public static void showRequestPermissionsDialog(final Activity activity) {
        final Dialog retryDialog = new Dialog(activity, R.style.tip_dialog_style);
        @SuppressLint("InflateParams")
        View view = View.inflate(activity, R.layout.dialog_tip, null);
        final TextView text_tip = view.findViewById(R.id.text_tip);
        text_tip.setText("权限获取失败，请先前往系统设置中开启应用权限");
        Button btn_left = view
                .findViewById(R.id.btn_left);
        btn_left.setText("去开启权限");
        Button btn_right = view
                .findViewById(R.id.btn_right);
        btn_right.setText("取消");
        btn_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The tip text is changed and the dialog is dismissed in the same click.
                text_tip.setText("需要开启应用权限才能继续使用");
                retryDialog.dismiss();
            }
        });
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog first. It then opens this package's application-details
                // settings screen, with FLAG_ACTIVITY_NEW_TASK set, and asks ActivityManager to
                // finish all its activities.
                retryDialog.dismiss();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" scheme URI built from the activity's own package name selects this
                // app's settings page.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                ActivityManager.getInstance().finishAllActivity();
            }
        });
        // Non-cancelable, so one of the two buttons must be chosen.
        retryDialog.setCancelable(false);
        retryDialog.setCanceledOnTouchOutside(false);
        retryDialog.setContentView(view);
        retryDialog.show();
    }
}
