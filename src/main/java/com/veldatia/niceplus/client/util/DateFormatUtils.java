package com.veldatia.niceplus.client.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers. Server stamps are "yyyy-MM-dd'T'HH:mm:ss", possibly with milliseconds and a
 * zone ("Z", "+08:00", "+0800"); locally built ones (MessagesBean) have no zone and mean device
 * local time; collected_at looks like "2017-07-25 14:51". Stamps with a zone are converted to
 * device local time for display.
 */
public class DateFormatUtils {

    public static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private static final long FIVE_MINUTES = 5 * 60 * 1000L;

    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mmZ",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd"
    };

    /** "" for a null date. */
    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Parses with pattern (text after the matched part, such as a zone, is ignored), falling back
     * to the stamp formats above. Null when nothing fits.
     */
    public static Date parseFromString(String src, String pattern) {
        if (src == null || src.trim().length() == 0) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        Date date = format.parse(src.trim(), new ParsePosition(0));
        return date != null ? date : parse(src);
    }

    /** Any stamp format above into outPattern; "" for null/empty, src itself if unparseable. */
    public static String string2String(String src, String outPattern) {
        Date date = parse(src);
        return date == null ? emptyIfNull(src) : format(date, outPattern);
    }

    /**
     * src read with inPattern, written with outPattern. For example ("2017-07-25T14:51:00+08:00",
     * "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd") gives "2017-07-25": the zone is not applied, the
     * date part is kept as written. "" for null/empty, src itself if unparseable.
     */
    public static String string2String(String src, String inPattern, String outPattern) {
        Date date = parseFromString(src, inPattern);
        return date == null ? emptyIfNull(src) : format(date, outPattern);
    }

    /**
     * Chat timestamp label: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" earlier this
     * year, else "yyyy-MM-dd HH:mm". src itself if unparseable.
     */
    public static String dateString2String(String createdAt) {
        return label(createdAt, "HH:mm", "昨天 HH:mm", "MM-dd HH:mm", "yyyy-MM-dd HH:mm");
    }

    /**
     * Talk list time: "HH:mm" today, "昨天" yesterday, "MM-dd" earlier this year, else
     * "yyyy-MM-dd". src itself if unparseable.
     */
    public static String showTalkTime(String createdAt) {
        return label(createdAt, "HH:mm", "昨天", "MM-dd", "yyyy-MM-dd");
    }

    private static String label(String createdAt, String today, String yesterday, String thisYear,
            String older) {
        Date date = parse(createdAt);
        if (date == null) {
            return emptyIfNull(createdAt);
        }
        int days = daysAgo(date);
        return format(date, days == 0 ? today : days == 1 ? yesterday
                : sameYear(date) ? thisYear : older);
    }

    /** True when both parse and lie at most five minutes apart (either order). */
    public static boolean isBetweenFiveMinute(String first, String second) {
        Date a = parse(first);
        Date b = parse(second);
        return a != null && b != null && Math.abs(b.getTime() - a.getTime()) <= FIVE_MINUTES;
    }

    /** Whole stamp must match one of PATTERNS; a trailing "Z"/"+08:00" zone is accepted. */
    static Date parse(String src) {
        if (src == null || src.trim().length() == 0) {
            return null;
        }
        String s = src.trim();
        if (s.endsWith("Z") || s.endsWith("z")) {
            s = s.substring(0, s.length() - 1) + "+0000";
        } else {
            s = s.replaceFirst("([+-]\\d{2}):(\\d{2})$", "$1$2");
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date date = format.parse(s, pos);
            if (date != null && pos.getIndex() == s.length()) {
                return date;
            }
        }
        return null;
    }

    /** 0 for today (or later today), 1 for yesterday, 2 for any other day. */
    private static int daysAgo(Date date) {
        Calendar then = startOfDay(date);
        long today = startOfDay(new Date()).getTimeInMillis();
        if (then.getTimeInMillis() == today) {
            return 0;
        }
        then.add(Calendar.DAY_OF_YEAR, 1);
        return then.getTimeInMillis() == today ? 1 : 2;
    }

    private static Calendar startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static boolean sameYear(Date date) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTime(date);
        return c.get(Calendar.YEAR) == year;
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
