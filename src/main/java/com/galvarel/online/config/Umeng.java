/*
 * Collects the string ids the app passes to analytics calls, split into two groups by prefix. Each
 * constant's value is its own name without the prefix, so reports show the same text the code
 * uses.
 */
package com.galvarel.online.config;

/**
 * Umeng analytics event ids. K_* are events sent with MobclickAgent.onEvent; V_* name the screen a
 * course page was entered from (the "enter" extra), which PurchasedClassActivity sends as an
 * event id too.
 */
public class Umeng {

    /**
     * Event ids: changing a value changes the name reports group under, while renaming the
     * constant does not.
     */
    public static final String K_CheckSchedule = "CheckSchedule";
    public static final String K_ClickAsk = "ClickAsk";
    public static final String K_ClickComplaint = "ClickComplaint";
    public static final String K_ClickExerciseColumn = "ClickExerciseColumn";
    public static final String K_ClickFindTeacher = "ClickFindTeacher";
    public static final String K_ClickForum = "ClickForum";
    public static final String K_ClickMyClass = "ClickMyClass";
    public static final String K_ClickMyColumn = "ClickMyColumn";
    public static final String K_ClickStudyColumn = "ClickStudyColumn";
    public static final String K_DoExercises = "DoExercises";
    public static final String K_MyEntry = "MyEntry";
    public static final String K_ReadPDF = "ReadPDF";
    public static final String K_ReadPDFbyDownloaded = "ReadPDFbyDownloaded";
    public static final String K_RecordtheWish = "RecordtheWish";
    public static final String K_WatchByCacheList = "WatchByCacheList";
    public static final String K_WatchLive = "WatchLive";
    public static final String K_WatchPlayback = "WatchPlayback";
    public static final String K_WatchVideo = "WatchVideo";

    /**
     * Entry-screen values, carried in the enter extra and also sent as event ids, so each must
     * stay valid in both roles.
     */
    public static final String V_CachedList = "CachedList";
    public static final String V_ClassSchedule = "ClassSchedule";
    public static final String V_Home = "Home";
    public static final String V_MyClass = "MyClass";
    public static final String V_ProductList = "ProductList";
}
