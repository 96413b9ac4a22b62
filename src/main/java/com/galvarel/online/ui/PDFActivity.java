/*
 * Displays a local PDF file whose title and path arrive as intent extras, and lets the user hand
 * the same file to another app. launch packs the extras, and onSafeCreate reads them and sets a
 * transparent, light status bar. initView then binds the title, back button, viewer and more
 * button. If the path names no existing file, the screen shows a toast and closes before the
 * viewer is set up. The more button calls openExteral, which builds a view intent for the file and
 * shows a toast when no app can start it.
 */
package com.galvarel.online.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;

import java.io.File;

public class PDFActivity extends BaseActivity implements OnLoadCompleteListener {
    private String title;
    private String path;
    private PDFView pdfView;
    private ImageView imageMore;


    /**
     * path must be non-null, because initView passes it straight to the File constructor.
     */
    public static void launch(Context context, String title, String path) {
        Intent intent = new Intent(context, PDFActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        int statusColor = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), statusColor, 0);
        StatusBarUtil.setLightMode(getActivity());
        title = getIntent().getStringExtra("title");
        path = getIntent().getStringExtra("path");
        initView();
    }

    private void initView() {
        TextView textTitle = findViewById(R.id.textTitle);
        textTitle.setText(title);
        findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        File file = new File(path);
        // Closing here leaves pdfView and imageMore unset, so the more button is never wired up
        // for a missing file.
        if (!file.exists()) {
            ToastUtils.showLong(this, "文件不存在");
            finish();
            return;
        }

        pdfView = findViewById(R.id.pdfView);
        // Opens at the first page with swiping enabled; this activity receives loadComplete when
        // loading ends.
        pdfView.fromFile(file)
                .defaultPage(0)
                .onLoad(this)
                .enableSwipe(true)
                .load();


        imageMore = findViewById(R.id.imageMore);
        imageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExteral();
            }
        });
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_pdf;
    }


    private void openExteral() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            File file = new File(path);

            // Worked case: for "/docs/a.pdf" the text after the last dot is "pdf", which gives the
            // MIME type "application/pdf". If there is no dot, or the only dot is at index 0, the
            // default "pdf" is kept.
            int start = path.lastIndexOf(".");
            String type = "pdf";
            if (start > 0) {
                type = path.substring(start + 1, path.length()); //为文件的后缀名 如 a.docx 则type="docx"
            }
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                // 临时授予 URI 读写权限
                grantUriPermission("com.galvarel.online", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_ACTIVITY_NO_HISTORY);
            } else {
                uri = Uri.fromFile(file);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }

            intent.setDataAndType(uri, "application/" + type);
            // NEW_TASK starts the viewer in its own task, and NO_HISTORY keeps it out of the
            // history stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (Exception e) {
            // When no app can handle the intent, startActivity throws ActivityNotFoundException,
            // which ends up here and is shown as a toast.
            e.printStackTrace();
            ToastUtils.showLong(this, "您手机目前没有支持打开此资料的外部应用");
        }
    }
}
