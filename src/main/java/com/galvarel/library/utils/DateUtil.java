/*
 * Static helpers that convert between epoch values, formatted date strings and readable durations.
 * Formatters and calendars are created on each call and use the default time zone unless a method
 * sets GMT. Inputs come in two units: some methods take milliseconds, while others take seconds
 * and multiply by 1000 first. Parse helpers catch failures and return a fallback (current time,
 * the input, null, 0, -1 or an empty string) instead of throwing. The only shared state is the
 * static remainMin, written by formatLimitTime and formatDigTreasurePassedTime.
 */
package com.galvarel.library.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * 将String类型的值转换为日期类型的时间
     *
     * @param date        需要转换的字符串
     * @param datePattern 需要转换的字符串所对应的格式
     */
    public static Date string2Date(String date, String datePattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
        try {
            // On a parse failure the current time is returned rather than an exception being
            // thrown.
            return dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     *获得当前年份
     */
    public static int getCurYear(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取某个年月的天数
     *
     * @param m 1 - 12
     */
    public static int getDaysByYearMonth(int y, int m) {

        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, y);
        // Calendar months are 0-based, hence m - 1; m = 1 selects January.
        a.set(Calendar.MONTH, m - 1);
        // roll changes only the day field and wraps inside the month, so rolling day 1 back by one
        // lands on that month's last day: m = 2 in a leap year gives 29 and m = 4 gives 30.
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        return a.get(Calendar.DATE);
    }

    /**
     * 根据时间戳获取时间
     */
    public static String getSimpleDatetime(long timestamp) {
        Date time = new Date(timestamp);
        // Uses the default locale's standard date-time style, so the output text varies by device
        // locale.
        return DateFormat.getDateTimeInstance().format(time);
    }

    /**
     * 根据时间戳获取时间
     */
    public static String getDefaultDatetime(long timestamp) {
        Date time = new Date(timestamp);
        // Z appends the numeric zone offset of the default time zone, such as +0800.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(time);
    }

    /**
     * 根据时间戳获取时间
     */
    public static String[] getIsThisYearDatetime(long timestamp) {
        Date time = new Date(timestamp);
        Date curTime = new Date();
        String pattern = "yyyy-MM-dd";
        // Date.getYear compares years in the local zone; when the timestamp falls in the current
        // year the year is dropped, giving MM-dd in result[0] and HH:mm in result[1].
        if(curTime.getYear() == time.getYear()) {
            pattern = "MM-dd";
        }
        DateFormat formatDate = new SimpleDateFormat(pattern);
        DateFormat formatTime = new SimpleDateFormat("HH:mm");
        String[] result = new String[2];
        result[0] = formatDate.format(time);
        result[1] = formatTime.format(time);
        return result;
    }

    public static String getTimestampDatetime(long timestamp) {
        Date time = new Date(timestamp);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    public static String getTimestampDatetime(String patten, long timestamp) {
        Date time = new Date(timestamp);
        // The caller's pattern is used as given; an invalid pattern throws
        // IllegalArgumentException out of this method.
        return new SimpleDateFormat(patten).format(time);
    }

    /**
     * 获取yyyy-MM-dd HH:mm:ss Z类型的时间字符串
     *
     * @param data 时间
     */
    public static String getTimeString(String data) {
        // Input must be compact: four-digit year through milliseconds, with no separators,
        // followed by a zone offset such as +0800. It is reparsed and written back with separators
        // and the offset.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSSZ");
        try {
            Date d = format.parse(data);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(d);
        } catch (ParseException e) {
            // 解析失败时返回原字符串
        } catch (NullPointerException n) {
            // A null input reaches this branch and is turned into an empty string; an unparsable
            // one falls through and is returned as it came.
            data = "";
        }

        return data;

    }

    /**
     * 格式化日期
     *
     * @param time 时间戳，精确到秒
     */
    public static String formatData(String pattern, long time) {
        // time is in seconds; 0 is treated as missing and yields an empty string instead of the
        // epoch date.
        if (time == 0) {
            return "";
        }
        String curTime = "";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        curTime = format.format(new Date(time * 1000));
        return curTime;
    }

    public static String getCurTime(String pattern) {
        String curTime = "";
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        curTime = format.format(date);
        return curTime;
    }


    /**
     * 把字符转成日期
     */
    public static String getDateFormat(String date) {
        String ret = null;
        int year = 0;
        int month = 0;
        int day = 0;

        try {
            // Expects at least eight leading digits as yyyyMMdd; a shorter or non-numeric string
            // throws and the method returns null.
            year = Integer.parseInt(date.substring(0, 4));
            month = Integer.parseInt(date.substring(4, 6));
            day = Integer.parseInt(date.substring(6, 8));

            Calendar m = Calendar.getInstance();

            // The month is converted to 0-based, and because the Calendar is lenient, an
            // out-of-range month or day rolls into the next period instead of failing.
            m.set(year, month - 1, day);
            Date d = m.getTime();

            ret = new SimpleDateFormat("yyyy-MM-dd").format(d);

        } catch (Exception e) {
            ret = null;
        }

        return ret;
    }

    /**
     * 把将时间戳转换戳转成日期
     * <p/>
     * 时间戳,精确到秒
     */
    public static String getTimeStampFormat(String time) {
        String ret = null;

        try {
            // Seconds are scaled to milliseconds; a null or non-numeric string makes parseLong
            // throw and the method returns null.
            Date d = new Date(Long.parseLong(time) * 1000);
            ret = new SimpleDateFormat("yyyy-MM-dd").format(d);
        } catch (Exception e) {
            ret = null;
        }

        return ret;
    }

    public static String getTimeStampFormat(long time) {
        String ret = null;

        try {
            Date d = new Date(time * 1000);
            ret = new SimpleDateFormat("yyyy-MM-dd").format(d);
        } catch (Exception e) {
            ret = null;
        }

        return ret;
    }

    /**
     * 把将时间戳转换戳转成日期,上午还是下午24小时表示法
     * <p/>
     * 时间戳,精确到秒
     */
    public static String getTimeStampFormatWithH(String time) {
        String ret = null;

        try {
            Date d = new Date(Long.parseLong(time) * 1000);
            // kk counts hours 1 to 24, so a time just after midnight prints as 24:mm rather than
            // 00:mm.
            ret = new SimpleDateFormat("kk:mm").format(d);
        } catch (Exception e) {
            ret = null;
        }

        return ret;
    }

    /**
     * 时间转换成时间戳
     *
     * @param time yyyy-MM-dd格式
     * @return 时间戳
     */
    public static long date2TimeStamp(String time) {
        // Returns seconds, unlike the two-argument overload, which returns milliseconds; 0 comes
        // back on any failure.
        long timestamps = 0;
        try {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdr.parse(time);
            timestamps = date.getTime() / 1000;// 获取时间戳，除以1000是精确到秒
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return timestamps;
    }

    /**
     * 时间转换成时间戳
     *
     * @param time    指定格式的时间
     * @param pattern 时间格式
     * @return 时间戳
     */
    public static long date2TimeStamp(String time, String pattern) {
        long timestamps = 0;
        try {
            SimpleDateFormat sdr = new SimpleDateFormat(pattern);
            Date date = sdr.parse(time);
            // Milliseconds here, not seconds; 0 comes back on any failure.
            timestamps = date.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return timestamps;
    }


    public static long string2longTime(String time, String pattern) {
        long timestamps = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date date = sdf.parse(time);
            // Same result as date2TimeStamp(String, String): milliseconds, or 0 on failure.
            timestamps = date.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return timestamps;
    }


    /**
     * 将long类型的时间戳类型转化为时间
     *
     * @param timestamp 时间戳
     * @param pattern   时间格式
     */
    public static String getDateToString(String pattern, long timestamp) {
        Date date = new Date(timestamp);
        return new SimpleDateFormat(pattern).format(date);
    }


    public static String getLongToAge(long timestamp) {
        // timestamp is a birth time in seconds. Subtracting it from now gives the age as a span,
        // which is formatted as a year counted from 1970; a span of 25 years lands in year 1995,
        // so 1995 - 1970 gives "25". The year is read in the local zone, so near a birthday the
        // result can shift by the zone offset.
        int now = Integer.parseInt(getDateToString("yyyy", System.currentTimeMillis() - timestamp * 1000));
        return (now - 1970) + "";
    }

    /**
     * 将long类型的时间戳类型转化为时间
     *
     * @param timestamp 时间戳
     */
    public static String getDateToString(long timestamp) {
        return getDateToString("yyyy-MM-dd HH:mm:ss", timestamp);
    }

    /**
     * 将时间戳转为时间
     *
     * @param time 时间戳，精确到秒
     */
    public static String parseLongToTime(long time) {
        return parseLongToTime("yyyy-MM-dd", time);
    }

    /**
     * 将时间戳转为时间，24小时内显示为几小时前或几分钟前
     *
     * @param time 时间戳，精确到秒
     */
    public static String parseLongToTime(String pattern, long time) {
        String ret = "";
        long curTime = System.currentTimeMillis();
        // time is in seconds; a future time gives a negative gap, which is clamped to 0 and shown
        // as "1分钟前".
        long timestamp = time * 1000;
        long expire = curTime - timestamp;
        if (expire < 0) {
            expire = 0;
        }
        // Under 24 hours the output is relative. Example: 7200 s ago is over one hour, so 7200000
        // / 3600000 gives "2小时前". 30 s ago is 0 whole minutes and is shown as "1分钟前". Exactly one
        // hour is not over one hour and shows "60分钟前".
        if (expire < 86400000l) {// 24小时内
            if (expire > 60 * 60 * 1000l) {// 超过1小时
                ret = expire / (3600 * 1000) + "小时前";
            } else {
                ret = (expire / (1000 * 60)) == 0 ? 1 + "分钟前" : expire / (1000 * 60) + "分钟前";
            }
        } else {
            // At 24 hours or more the absolute date is formatted with the caller's pattern.
            ret = getDateToString(pattern, timestamp);
        }
        return ret;
    }

    /**
     * 日期转化为Unix时间戳
     *
     * @param pattern 时间格式
     * @param time    指定的时间
     * @return 时间戳
     */
    public static long parseDateToUnixTime(String pattern, String time) {
        long ret = 0L;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date d = sdf.parse(time);
            // Returns milliseconds, or 0 on failure, the same as string2longTime.
            ret = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @param milliseconds 传入毫秒数
     */
    public static String formatDuring(long milliseconds) {
        // Each unit is the remainder of the next larger one. Example: 90061000 ms gives 1 day, 1
        // hour, 1 minute and 1 second.
        long days = milliseconds / (24 * 60 * 60 * 1000);
        long hours = (milliseconds % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long min = (milliseconds % (60 * 60 * 1000)) / (60 * 1000);
        long s = (milliseconds % (60 * 1000)) / 1000;
        return days + " days " + hours + " hours " + min + " minutes " + s + " seconds ";
    }

    /**
     * 将毫秒数转为时加分钟格式
     */
    public static String formatDuringToMS(long milliseconds) {
        // Days are discarded, so 25 hours shows as 01:00:00. Example: 3725000 ms gives hours 1,
        // min 2, s 5 and "01:02:05"; 65000 ms has no hours and gives "01:05".
        long hours = (milliseconds % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long min = (milliseconds % (60 * 60 * 1000)) / (60 * 1000);
        long s = (milliseconds % (60 * 1000)) / 1000;
        String minutes = min + "";
        if (min < 10) {
            minutes = "0" + min;
        }
        String second = s + "";
        if (s < 10) {
            second = "0" + s;
        }

        if (hours > 0) {
            if (hours < 10) {
                return "0" + hours + ":" + minutes + ":" + second;
            }
            return hours + ":" + minutes + ":" + second;
        }
        return minutes + ":" + second;

    }


    /**
     * 格式化时间，参数单位为秒，不足60秒按60秒计
     */
    public static String formatClockTime(int milliseconds) {
        // The value is treated as seconds, despite the parameter name; anything under 60 is raised
        // to 60, so 10 gives "0天0小时1分钟", and 3661 gives "0天1小时1分钟".
        if(milliseconds < 60){
            milliseconds = 60;
        }
        long d = milliseconds / (24 * 60 * 60);
        long h = (milliseconds % (24 * 60 * 60)) / (60 * 60);
        long m = (milliseconds % (60 * 60)) / (60);
        return d +"天"+ h + "小时" + m + "分钟";
    }

    public static String formatMsTime(long time)
    {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // GMT keeps a millisecond duration from being shifted by the local offset. Example:
        // 3725000 gives "01:02:05". Durations of 24 hours or more wrap around, since HH stops at
        // 23.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(time);
    }

    public static String formatTime(long time , String pattern){
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // Same GMT trick as formatMsTime but with a caller-supplied pattern.
        return formatter.format(time);
    }

    /**
     * Static and shared by formatLimitTime and formatDigTreasurePassedTime; each call overwrites
     * it before reading it.
     */
    private static int remainMin = 0;//余下的分钟

    /**
     * 格式化时间
     * @param timeStr  例如:"有效期(1.5小时)"  前半部分字符串即timeStr="有效期"
     * @param duration 时长，单位秒；0 表示本场，1 表示永久
     */
    public static String formatLimitTime(String timeStr,int duration) {
        String duration_str="";
        // 0 and 1 are reserved markers, not durations, so a real duration of 1 second can't be
        // expressed.
        if(duration==0){//本场
            duration_str=timeStr+"："+"本场";
        }else if(duration==1){//永久
            duration_str=timeStr+"："+"永久";
        }else{
            int hours=duration/3600;
            if(hours<1){//一小时之内
                // Under an hour the seconds are truncated to whole minutes, so 59 gives "0分钟".
                int mins=duration/60;
                duration_str=timeStr+"："+mins+"分钟";
            }else{
                // Example: 5400 s gives hours 1 and remain_sec 1800, so the result is
                // "timeStr：1小时30分钟"; 7200 s is on the hour and gives "timeStr：2小时".
                int remain_sec=duration % 3600;//余下的秒钟
                if(remain_sec==0){//正点
                    duration_str=timeStr+"："+hours+"小时";
                }else{
                    remainMin=remain_sec/60;
                    duration_str=timeStr+"："+hours+"小时"+remainMin+"分钟";
                }
            }
        }
        return duration_str;

    }
    /**
     * 挖宝剩余时间
     * @param duration 时长，单位秒
     */
    public static String formatDigTreasurePassedTime(int duration) {
        String duration_str="";
            // Under an hour the prefix is 挖宝 without 剩余, while an hour or more uses 挖宝剩余. Example:
            // 3900 s gives "挖宝剩余1小时5分钟".
            int hours=duration/3600;
            if(hours<1){//一小时之内
                int mins=duration/60;
                duration_str="挖宝"+mins+"分钟";
            }else{
                int remain_sec=duration % 3600;//余下的秒钟
                if(remain_sec==0){//正点
                    duration_str="挖宝剩余"+hours+"小时";
                }else{
                    remainMin=remain_sec/60;
                    duration_str="挖宝剩余"+hours+"小时"+remainMin+"分钟";
                }
            }
        return duration_str;

    }
    /**
     * 格式预计结束时间 time： mm:ss
     */
    public static String formatMinsnSecs(String timeStr , int time,boolean isTwoBit){
        int min = 0;
        int sec = 0;
        // Negative input is clamped: -5 gives min 0, and -5 % 60 = -5 is raised to 0, so the
        // result is "00:00".
        min = time / 60;
        if(min < 0){
            min = 0;
        }
        String minStr = "";
        if(min < 10){
            // isTwoBit pads single-digit minutes; seconds are always padded. Example: 125 gives
            // "02:05" with padding and "2:05" without.
            if(isTwoBit){
                minStr = "0" + min;
            }else{
                minStr = min + "";
            }
        }else{
            minStr = min + "";
        }

        sec = time % 60;
        if(sec < 0){
            sec = 0;
        }
        String secStr = "";
        if(sec < 10){
            secStr = "0" + sec;
        }else{
            secStr = sec + "";
        }

        // timeStr is a prefix placed in front of the mm:ss text.
        return timeStr + minStr + ":" + secStr;
    }


    /**
     * 格式化时间成几分几秒
     */
    public static String formatMinsnSecsChs(String timeStr , int time,boolean isTwoBit){
        int min = 0;
        int sec = 0;
        min = time / 60;
        if(min < 0){
            min = 0;
        }
        String minStr = "";
        if(min < 10){
            if(isTwoBit){
                minStr = "0" + min;
            }else{
                minStr = min + "";
            }
        }else{
            minStr = min + "";
        }

        // Same minute and second split as formatMinsnSecs; only the output uses 分 and 秒. Example:
        // 125 gives "02分05秒".
        sec = time % 60;
        if(sec < 0){
            sec = 0;
        }
        String secStr = "";
        if(sec < 10){
            secStr = "0" + sec;
        }else{
            secStr = sec + "";
        }

        return timeStr + minStr + "分" + secStr+"秒";
    }

    /**
     * 将时间转换成微信朋友圈的格式化时间
     */
    public static String formatMsgTime(long time) {
		/* 时间格式样例 yy-MM-dd HH:mm */
        long currentTimeMillie = System.currentTimeMillis();
        // Two-digit years from yy are compared as integers, so the current and message years must
        // fall in the same century for the year branch to work.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
        String currentTime = simpleDateFormat.format(new Date(currentTimeMillie));
        String messageTime = simpleDateFormat.format(new Date(time));
        String curTimeDate = currentTime.split(" ")[0];
        String msgTimeDate = messageTime.split(" ")[0];
        String msgTimeTime = messageTime.split(" ")[1];
        String curTimeTimes[] = curTimeDate.split("-");
        String msgTimeTimes[] = msgTimeDate.split("-");

        String msgTimeHourAndMin[] = msgTimeTime.split(":");
        // 年不相同
        if (Integer.parseInt(curTimeTimes[0]) > Integer.parseInt(msgTimeTimes[0])) {
            int parseInt = Integer.parseInt(curTimeTimes[0]) - Integer.parseInt(msgTimeTimes[0]);
            if (parseInt == 1) {
                if (Integer.parseInt(curTimeTimes[1]) > Integer.parseInt(msgTimeTimes[1])) {
                    return parseInt + "年前";
                } else {
                    return (Integer.parseInt(curTimeTimes[1]) + 12 - Integer.parseInt(msgTimeTimes[1])) + "月前";
                }
            } else {
                // Two or more years apart, one year is taken off when the message's month has not
                // yet been reached this year.
                if (Integer.parseInt(curTimeTimes[1]) < Integer.parseInt(msgTimeTimes[1])) {
                    return (parseInt - 1) + "年前";
                } else {
                    return parseInt + "年前";
                }
            }
        } else {
            // 年相同 月不相同
            if (Integer.parseInt(curTimeTimes[1]) > Integer.parseInt(msgTimeTimes[1])) {
                int parseInt = Integer.parseInt(curTimeTimes[1]) - Integer.parseInt(msgTimeTimes[1]);
                if (Integer.parseInt(curTimeTimes[2]) < Integer.parseInt(msgTimeTimes[2])) {
                    return (parseInt - 1) + "月前";
                }
                return parseInt + "月前";
            } else {
                // 年相同 月相同 天不相同
                if (Integer.parseInt(curTimeTimes[2]) > Integer.parseInt(msgTimeTimes[2])) {
                    int parseInt = Integer.parseInt(curTimeTimes[2]) - Integer.parseInt(msgTimeTimes[2]);
                    if (parseInt > 7) {
                        return parseInt / 7 + "周前";
                    } else if (parseInt == 1) {
                        return "昨天";
                    } else {
                        return parseInt + "天前";
                    }
                }
            }

        }
        // The same day, or any case where the message is not earlier by the checks above, shows
        // only HH:mm.
        return msgTimeHourAndMin[0] + ":" + msgTimeHourAndMin[1];
    }

    /**
     * 秒数转为 HH:mm:ss，超过99小时显示 99:59:59
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00:00";
        else {
            minute = time / 60;
            // Under an hour the hour part is fixed at 00. Example: 59 gives "00:00:59".
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // More than 99 hours is capped at a fixed 99:59:59.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // Seconds are what remains after hours and minutes. Example: 3725 gives minute 62,
                // hour 1, minute 2, second 5 and "01:02:05".
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * 秒数转为 "x天 HH:mm:ss"
     */
    public static String secToTimeDay(int time) {
        String timeStr = null;
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "0天" + " 00:00:00";
        else {
            minute = time / 60;
            // Under an hour the day and hour parts are fixed, as in secToTime.
            if (minute < 60) {
                second = time % 60;
                timeStr = "0天" + " 00:"  + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // Days are split off once hours reach 24. Example: 90061 s gives "1天
                // 01:01:01".
                if(hour >= 24){
                    day = hour / 24;
                    hour = hour % 24;
                }
                minute = minute % 60;
                // The day term must be subtracted because hour was already reduced modulo 24;
                // without it the seconds would keep the whole days.
                second = time - hour * 3600 - minute * 60-day * 24*60*60;
                timeStr = day + "天 " +unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * 0 到 9 补零为两位
     */
    public static String unitFormat(int i) {
        String retStr = null;
        // Only 0 to 9 are padded; negative values and values of 10 or more are returned unpadded.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }



    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间转为毫秒数，解析失败返回 -1
     */
    public static  long dateParse2milis(String dateTime){
          long milis;
          //得到实例对象
          Calendar d = Calendar.getInstance();
          try
          {
              SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
              // Parses in the default time zone, so the millisecond result depends on the device
              // zone.
              d.setTime(sFormat.parse(dateTime));
          }
          catch (ParseException e)
          {
              e.printStackTrace();
              // -1 marks failure; callers must check for it before treating the result as a time.
              return -1;
          }

          //得到毫秒数
          milis=d.getTimeInMillis();

          return milis;
      }
    public  static String getDateRange(String startDate,String endDate){
        Date startTime = null;
        Date endTime = null;
        String dateStr = "";
        try
        {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            startTime = formatter.parse(startDate);
            endTime = formatter.parse(endDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return "";
        }

        // Returns "" for an unparsable input or an end before the start.
        if(startTime==null||endTime==null){return"";}
        if (startTime.getTime() > endTime.getTime())//开始时间大于结束时间
        {
            return "";
        }
        else
        {
            SimpleDateFormat formatter1 = new SimpleDateFormat("MM-dd HH:mm");
            SimpleDateFormat end = new SimpleDateFormat("HH:mm");
            String startTime_str = formatter1.format(startTime);
            StringBuffer sNew = new StringBuffer();
            sNew.append(startTime_str).append("-");
            // Same calendar day: the end shows only HH:mm, as in "03-05 09:00-11:30"; otherwise
            // the end repeats the MM-dd HH:mm form.
            if (startTime.getYear() == endTime.getYear() && startTime.getMonth() == endTime.getMonth() && startTime.getDate() == endTime.getDate())
            {
                sNew.append(end.format(endTime));
            }
            else
            {
                sNew.append(formatter1.format(endTime));
            }
            return sNew.toString();
        }

    }

    public static String getCurrentTime() {
        // Uses the default locale explicitly; the date is in the default time zone.
        SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sf.format(new Date(System.currentTimeMillis()));
    }

    /**
     *获取当前月份
     */
     public static int getCurMONTH(){
         Calendar calendar = Calendar.getInstance();
         // Calendar months are 0-based, so January returns 0 and December 11.
         return  calendar.get(Calendar.MONTH);
     }

    /**
     *获取当前日期
     */
    public static int getCurDay(){
        Calendar calendar = Calendar.getInstance();
        // Day of month, from 1 to 31, in the default time zone.
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 根据 1980 年内（东八区）的日期毫秒数输出对应星座
     */
    public static String queryConstellation(long millis){
        // The ranges are half-open and contiguous. The first branch covers both the earliest range
        // and everything from the last boundary on, so 魔羯座, which spans the year end, matches at
        // both ends; a value before the first boundary matches no branch and yields null.
        if(millis>=346262400000L||(millis>=315504000000L&&millis<317145600000L)){
            return "魔羯座";
        }else  if(millis>=317145600000L&&millis<319737600000L){
            return "水瓶座";
        }else  if(millis>=319737600000L&&millis<322329600000L){
            return"双鱼座" ;
        }else  if(millis>=322329600000L&&millis<325008000000L){
            return"白羊座" ;
        }else  if(millis>=325008000000L&&millis<327686400000L){
            return"金牛座" ;
        }else  if(millis>=327686400000L&&millis<330364800000L){
            return"双子座" ;
        }else  if(millis>=330364800000L&&millis<333043200000L){
            return"巨蟹座" ;
        }else  if(millis>=333043200000L&&millis<335808000000L){
            return"狮子座" ;
        }else  if(millis>=335808000000L&&millis<338486400000L){
            return"处女座" ;
        }else  if(millis>=338486400000L&&millis<341078400000L){
            return"天秤座" ;
        }else  if(millis>=341078400000L&&millis<343670400000L){
            return"天蝎座" ;
        }else  if(millis>=343670400000L&&millis<346262400000L){
            return"射手座" ;
        }
        return null;
    }
}
