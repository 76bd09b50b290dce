/*
 * Formats, parses and compares the app's date strings and builds the list of bookable hours. Every
 * method makes a fresh SimpleDateFormat through format and parse, because that class keeps mutable
 * state and is not thread-safe. Parse failures are printed and turned into a fallback value (the
 * input, false or 0) instead of being thrown.
 */
package com.lorvara.huanyuan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具类
 * <p>
 * Full times are "yyyy-MM-dd HH:mm:ss" (the server's "yyyy-MM-ddTHH:mm:ss" with a space for the T),
 * days are "yyyy-MM-dd", and short days (the false forms) are "MM-dd".
 */
public class DateUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";
    private static final String SHORT_DAY = "MM-dd";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String pattern, String date) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getNowDate() {
        return format(FULL, new Date());
    }

    /**
     * 距今offset天的日期 "yyyy-MM-dd",如-1为昨天
     */
    public static String getDate(int offset) {
        return getForDay(true, offset);
    }

    public static String getToday(boolean full) {
        return getForDay(full, 0);
    }

    public static String getTomorrow(boolean full) {
        return getForDay(full, 1);
    }

    /**
     * 距今offset天的日期: full为true时"yyyy-MM-dd",否则"MM-dd"(交给transfShowDate显示)
     */
    public static String getForDay(boolean full, int offset) {
        Calendar calendar = Calendar.getInstance();
        // add rolls over month and year ends: on Jan 31 an offset of 1 gives 02-01, and -1 on Jan
        // 1 gives Dec 31 of the year before.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return format(full ? DAY : SHORT_DAY, calendar.getTime());
    }

    /**
     * "MM-dd" ==> "MM月dd日"
     */
    public static String transfShowDate(String date) {
        try {
            // The parsed date has no year of its own, which does not matter because only month and
            // day are printed: "03-05" becomes "03月05日".
            return format("MM月dd日", parse(SHORT_DAY, date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" ==> "MM月dd日 HH:mm"
     */
    public static String transfShowDateTwo(String date) {
        try {
            return format("MM月dd日 HH:mm", parse(FULL, date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 第一个时间是否晚于第二个时间(均为"yyyy-MM-dd HH:mm:ss"); false when either cannot be read.
     */
    public static boolean isDateOneBigger(String one, String two) {
        try {
            // Equal times give false.
            return parse(FULL, one).getTime() > parse(FULL, two).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 今天还可选的整点("HH:00"),从下一个整点起,与明天一样在10:00到23:00之间
     */
    public static List<String> todayShow() {
        List<String> list = new ArrayList<>();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Starts at the next full hour but not before 10: at 09:40 the list runs from 10:00 to
        // 23:00 (14 entries), at 15:10 it runs from 16:00 to 23:00, and from 23:00 on it is empty.
        for (int i = Math.max(hour + 1, 10); i <= 23; i++) {
            list.add(i + ":00");
        }
        return list;
    }

    /**
     * 两个时间("yyyy-MM-dd HH:mm:ss")相差的毫秒数 end - now; 0 when either cannot be read.
     */
    public static long getDiff(String now, String end) {
        try {
            // Negative when end is earlier than now.
            return parse(FULL, end).getTime() - parse(FULL, now).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 毫秒数 ==> "HH时mm分ss秒" (hours are not cut at 24)
     */
    public static String getShowStr(long millis) {
        long second = millis / 1000;
        // Worked: 3723000 ms is 3723 s, giving 01时02分03秒; 90000000 ms gives 25时00分00秒. Any part of
        // a second is dropped.
        return String.format(Locale.CHINA, "%02d时%02d分%02d秒", second / 3600, second % 3600 / 60, second % 60);
    }
}
