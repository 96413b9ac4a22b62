/*
 * Pairs an empty player view with one action that reports how long a course section was studied.
 */
package com.galvarel.online.ui.player.contract;

import com.galvarel.online.base.BaseView;

public class VideoPlayerContract {

    public interface View extends BaseView {
    }

    public interface ViewActions {
        void addStudyRecord(int sectionType, int sectionId, String channelId, String sectionTitle, int studyTime, String courseUrl, int lastStudyTime);
    }


}
