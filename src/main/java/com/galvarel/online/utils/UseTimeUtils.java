/*
 * Keeps a running total of app usage in seconds in SharedPreferencesUtils. recordStartUseTime
 * stores a start timestamp, and addUseTime adds the whole seconds elapsed since then to
 * Total_Use_Time.
 */
package com.galvarel.online.utils;

import com.galvarel.library.utils.SharedPreferencesUtils;

/**
 * 使用时长工具类
 */
public class UseTimeUtils {

    /**
     * 记录开始使用的时间
     */
    public static void recordStartUseTime() {
        SharedPreferencesUtils.getInstance().put("Start_Use_Time",  System.currentTimeMillis());
    }

    /**
     * 计算使用时长并添加到总使用时长中
     */
    public static void addUseTime() {
        long startUseTime = SharedPreferencesUtils.getInstance().getLong("Start_Use_Time"); // 获取开始时间
        // Integer division truncates, so 2999 ms adds 2 seconds. Start_Use_Time is not reset, so
        // calling addUseTime twice without a new recordStartUseTime counts the same span twice.
        int useTime = (int) ((System.currentTimeMillis() - startUseTime) / 1000);// 使用了多久
        int totalTime = SharedPreferencesUtils.getInstance().getInt("Total_Use_Time", 0) + useTime;
        SharedPreferencesUtils.getInstance().put("Total_Use_Time",totalTime); //更新总使用时长
    }

    /**
     * 获取总使用时长
     * @return 总使用时长，单位：秒
     */
    public static int getTotalUseTime(){
        return SharedPreferencesUtils.getInstance().getInt("Total_Use_Time", 0);
    }

    /**
     * 清空记录的总使用时长
     */
    public static void resetTotalUseTime(){
        SharedPreferencesUtils.getInstance().put("Total_Use_Time",0);
    }


}
