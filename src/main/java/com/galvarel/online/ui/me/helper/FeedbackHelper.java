/*
 * Keeps a local log of successful feedback submissions and uses it to decide whether the user has
 * submitted too often today. The log is one JSON document in shared preferences under a single
 * key, read and written with one shared Gson instance. feedbackSuccess appends a timestamped entry
 * and writes the whole log back. isFeedBackTooOften drops entries created before local midnight,
 * saves the trimmed log if anything was removed, and compares what is left with the limit. A
 * selectable-item list adapter and its item bean are nested here as well; a click flips one item's
 * selection while editing is allowed.
 */
package com.galvarel.online.ui.me.helper;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.galvarel.controller.bean.FeedbackLogBean;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.online.adapter.FeedbackListItem;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Desc.     意见反馈的工具类
 */
public class FeedbackHelper {
    private static final String SP_TAG = "FEED_BACK_LOG";
    private static Gson mGson = GsonUtils.getInstance().getGson();

    /**
     * With a limit of 3, three entries created today make isFeedBackTooOften return true, and two
     * do not.
     */
    private static final int FEEDBACK_LIMIT = 3;// 当天反馈次数达到此值即视为过于频繁
    private static final long SINGLE_DAY_TIME_MS = (long) 1 * 24 * 60 * 60 * 1000;// 一天的毫秒数

    /**
     * 成功反馈一次
     */
    public static void feedbackSuccess(String questionType, String questionContent, String questionChannel, String questionUrl, String appVersion) {
        String json = SharedPreferencesUtils.getInstance().getString(SP_TAG);
        FeedbackLogBean feedbackLog = null;
        // An empty stored value means nothing has been logged yet, so a fresh log is started.
        if (json.length() == 0) {
            feedbackLog = new FeedbackLogBean();
        } else {
            try {
                feedbackLog = mGson.fromJson(json, FeedbackLogBean.class);
            } catch (Exception e) {
                // A stored value that Gson cannot parse is replaced by an empty log. The old
                // entries are then overwritten by the write below.
                feedbackLog = new FeedbackLogBean();
            }
        }
        // The entry is stamped with the current wall-clock time, which isFeedBackTooOften later
        // compares against today's midnight.
        feedbackLog.getLogs().add(new FeedbackLogBean.FeedbackLog(System.currentTimeMillis(), questionType, questionContent, questionChannel, questionUrl, appVersion));
        // The whole log is serialized again and replaces the stored string, not just the new
        // entry.
        SharedPreferencesUtils.getInstance().put(SP_TAG, mGson.toJson(feedbackLog));
    }

    /**
     * 反馈的次数太多了
     */
    public static boolean isFeedBackTooOften() {
        String json = SharedPreferencesUtils.getInstance().getString(SP_TAG);
        // With no stored log there is no feedback today, so the check passes.
        if (json.length() == 0) {
            return false;
        }
        try {
            FeedbackLogBean feedbackLog = mGson.fromJson(json, FeedbackLogBean.class);
            List<FeedbackLogBean.FeedbackLog> logs = feedbackLog.getLogs();
            // Entries are removed through the iterator, so the list can be changed while it is
            // being walked.
            Iterator<FeedbackLogBean.FeedbackLog> iterator = logs.iterator();
            long now = System.currentTimeMillis();

            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            // Calendar months are zero-based, so 1 is added to get a value from 1 to 12. For
            // March, 2 becomes 3 and is formatted as "03".
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // 当天零点的时间
            long ts = DateUtil.parseDateToUnixTime("yyyyMMdd", String.format(Locale.US, "%04d%02d%02d", year, month, day));

            // 清除当天之前的反馈记录
            boolean isChanged = false;
            while (iterator.hasNext()) {
                FeedbackLogBean.FeedbackLog next = iterator.next();
                if (next.getCreateTime() < ts) {
                    // An entry stamped before midnight belongs to an earlier day, so it no longer
                    // counts toward today's limit.
                    iterator.remove();
                    isChanged = true;
                }
            }

            // The log is written back only when an entry was removed, which avoids a needless
            // preference write.
            if (isChanged) {
                SharedPreferencesUtils.getInstance().put(SP_TAG, mGson.toJson(feedbackLog));
            }
            // Example: two entries from yesterday and three from today leave three after trimming,
            // and 3 >= 3 returns true.
            return logs.size() >= FEEDBACK_LIMIT;
        } catch (Exception e) {
            // Any exception while parsing or trimming is logged and treated as not too often, so a
            // damaged log never blocks feedback.
            LogUtils.e(e);
            return false;
        }
    }

    /**
     * Adapter over FeedbackItemBean rows. A click toggles a row's selection unless canModi has
     * been set to false.
     */
    public static class FeedbackListAdapter extends CommonRcvAdapter<FeedbackItemBean> {
        /**
         * Defaults to true. When false, clicks leave every row's selection unchanged.
         */
        private boolean canModi = true;

        public FeedbackListAdapter(List<FeedbackItemBean> data) {
            super(data);
        }

        public void setCanModi(boolean canModi) {
            this.canModi = canModi;
        }

        @Override
        public AdapterItem<FeedbackItemBean> onCreateItem(int viewType) {
            return new FeedbackListItem() {
                @Override
                public void onClickItem(FeedbackItemBean model, int position) {
                    if (FeedbackListAdapter.this.canModi) {
                        List<FeedbackItemBean> data = FeedbackListAdapter.this.getData();
                        // Flips the clicked row's flag in the adapter's own list, found by
                        // position, then hands that same list back to setData.
                        data.get(position).setSelect(!data.get(position).isSelect());
                        FeedbackListAdapter.this.setData(data);
                    }
                }
            };
        }
    }

    /**
     * Holds one row's text and whether it is selected. The adapter toggles the selection flag in
     * place.
     */
    public static class FeedbackItemBean {
        private String content;
        private boolean isSelect;

        public FeedbackItemBean(String content, boolean isSelect) {
            this.content = content;
            this.isSelect = isSelect;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

}
