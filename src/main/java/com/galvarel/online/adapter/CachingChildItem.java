/*
 * Renders one in-progress download section: its title, downloaded and total size, a state label
 * and a progress bar whose drawable follows the state. On each bind in the downloading state,
 * onUpdateViews estimates a speed from the bytes finished since the previous such bind. It then
 * saves the current finished count in SharedPreferences under lastFinished. That single key is
 * shared by every row, so the count a row reads was written by whichever downloading row was bound
 * just before it.
 */
package com.galvarel.online.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.online.R;
import com.galvarel.online.db.model.NewSectionDBBean;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.text.DecimalFormat;

public class CachingChildItem extends AdapterItem<NewSectionDBBean> {

    private TextView textName;
    private TextView textState;
    private TextView textProgress;

    private ProgressBar progressBar;

    public LinearLayout linCheckBox;
    public CheckBox checkbox;

    @Override
    public void onBindViews(View convertView) {
        super.onBindViews(convertView);

        textName = convertView.findViewById(R.id.textName);
        textState = convertView.findViewById(R.id.textState);
        textProgress = convertView.findViewById(R.id.textProgress);
        progressBar = convertView.findViewById(R.id.progressBar);
        linCheckBox = convertView.findViewById(R.id.linCheckBox);

        checkbox = convertView.findViewById(R.id.checkbox);
    }

    @Override
    public void onUpdateViews(NewSectionDBBean model, int position) {
        super.onUpdateViews(model, position);

        textName.setText(model.getMainTitle());

        DecimalFormat df = new DecimalFormat("#.#");

        // Both sizes use the same MB formatting; for example, 1,048,576 of 3,145,728 bytes shows
        // 1M/3M.
        textProgress.setText(df.format(1.0f * model.getFinished() / 1024 / 1024) + "M/" + df.format(1.0f * model.getLength() / 1024 / 1024) + "M");

        int state = model.getState();

        // Only a starting value: every branch of the switch below assigns its own drawable.
        int imageRes = R.drawable.progressbar_download_enable;

        // 0: waiting, 1: downloading, 2: paused, 3: error
        switch (state) {
            case 0:
                textState.setText("等待中");
                imageRes = R.drawable.progressbar_download_disable;
                break;
            case 1:
                imageRes = R.drawable.progressbar_download_enable;
                // speed is estimated from the bytes finished since the previous update
                long lastFinished = SharedPreferencesUtils.getInstance().getLong("lastFinished", 0L);
                // A speed is computed only when a previous count exists and the gain is at most 50
                // MB. A negative gain also passes this test, but then shows 0k/s through the speed
                // > 0 check below.
                if (lastFinished > 0 && model.getFinished() - lastFinished <= 50 * 1024 * 1024) {
                    // The byte gain is converted to KB and truncated to int; for example, a gain
                    // of 512,000 bytes gives 500 and shows 500k/s.
                    int speed = (int) (1.0f * (model.getFinished() - lastFinished) / 1024);
                    if (speed > 0) {
                        // Values above 1000 KB switch to megabytes with one decimal; for example,
                        // 1536 shows 1.5M/s and 2048 shows 2M/s.
                        if (speed > 1000) {
                            textState.setText(df.format(1.0f * speed / 1024) + "M/s");
                        } else {
                            textState.setText(speed + "k/s");
                        }
                    } else {
                        textState.setText("0k/s");
                    }
                } else {
                    textState.setText("0k/s");
                }
                // Written on every downloading bind, even when 0k/s was shown, so the next bind
                // measures its gain from this count.
                SharedPreferencesUtils.getInstance().put("lastFinished", model.getFinished());
                break;
            case 2:
                textState.setText("已暂停");
                imageRes = R.drawable.progressbar_download_disable;
                break;
            case 3:
                textState.setText("下载异常");
                imageRes = R.drawable.progressbar_download_disable;
                break;
            default:
                imageRes = R.drawable.progressbar_download_disable;
                break;
        }

        // The new drawable takes the current drawable's bounds, so swapping it keeps the bar's
        // drawn size.
        Drawable drawable = progressBar.getResources().getDrawable(imageRes);
        drawable.setBounds(progressBar.getProgressDrawable().getBounds());
        progressBar.setProgressDrawable(drawable);

        // Computed in double and then truncated; for example, 1,500 of 4,000 bytes gives 37.5 and
        // a progress of 37.
        int progress = (int) (model.getFinished() * 1.0 / model.getLength() * 100);
        progressBar.setProgress(progress);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_select_caching_child_list;
    }

    @Override
    public void onClickItem(NewSectionDBBean model, int position) {

    }

    @Override
    public void onLongClickItem(NewSectionDBBean model, int position) {

    }
}
