/*
 * Turns the gap between two instants into one coarsest whole unit and, from that, a localized
 * "time ago" phrase. getDateTimeAgo measures calendar-aware differences and keeps the largest
 * nonzero unit, returning it with a Period tag; getAgoString feeds that pair into the matching
 * plural resource. The one-argument forms measure against the current clock.
 */
package com.privitec.app.util;

import android.content.Context;

import com.fiboda.app.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;

import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Seconds;
import org.joda.time.Weeks;
import org.joda.time.Years;

public class DateTimeUtils {

    /**
     * Unit tags whose values are each unit's rough length in seconds, with a year as 365 days and
     * a month as 30; here they serve only as distinct switch labels. SOURCE retention keeps the
     * annotation out of compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Period {
        int YEARS = 365 * 24 * 60 * 60;
        int MONTHS = 30 * 24 * 60 * 60;
        int WEEKS = 7 * 24 * 60 * 60;
        int DAYS = 24 * 60 * 60;
        int HOURS = 60 * 60;
        int MINUTES = 60;
        int SECONDS = 1;
    }

    /**
     * Result pair: a count and the Period constant naming its unit, e.g. time 3 with HOURS for
     * three hours.
     */
    public static class DateTimeAgo {
        private final int time;
        private final int period;

        DateTimeAgo(int time, int period) {
            this.time = time;
            this.period = period;
        }

        public int getTime() {
            return time;
        }

        public int getPeriod() {
            return period;
        }
    }

    public static DateTimeAgo getDateTimeAgo(long oldDate) {
        return getDateTimeAgo(System.currentTimeMillis(), oldDate);
    }

    /**
     * Both millisecond values pass through a default-time-zone Calendar into Joda LocalDateTime,
     * so units are counted on the local calendar; absolute values make argument order irrelevant,
     * and a future oldDate reads like a past one.
     */
    public static DateTimeAgo getDateTimeAgo(long nowDate, long oldDate) {
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(nowDate);

        Calendar oldCalendar = Calendar.getInstance();
        oldCalendar.setTimeInMillis(oldDate);

        LocalDateTime now = LocalDateTime.fromCalendarFields(nowCalendar);
        LocalDateTime old = LocalDateTime.fromCalendarFields(oldCalendar);

        // Each count is the whole units in the full gap, measured independently; the chain below
        // keeps the coarsest nonzero one. Example: 10 days apart gives years 0, months 0, weeks 1,
        // so the result is (1, WEEKS).
        int years = Math.abs(Years.yearsBetween(now, old).getYears());
        int months = Math.abs(Months.monthsBetween(now, old).getMonths());
        int weeks = Math.abs(Weeks.weeksBetween(now, old).getWeeks());
        int days = Math.abs(Days.daysBetween(now, old).getDays());
        int hours = Math.abs(Hours.hoursBetween(now, old).getHours());
        int minutes = Math.abs(Minutes.minutesBetween(now, old).getMinutes());
        int seconds = Math.abs(Seconds.secondsBetween(now, old).getSeconds());

        if (years > 0) {
            return new DateTimeAgo(years, Period.YEARS);
        } else if (months > 0) {
            return new DateTimeAgo(months, Period.MONTHS);
        } else if (weeks > 0) {
            return new DateTimeAgo(weeks, Period.WEEKS);
        } else if (days > 0) {
            return new DateTimeAgo(days, Period.DAYS);
        } else if (hours > 0) {
            return new DateTimeAgo(hours, Period.HOURS);
        } else if (minutes > 0) {
            return new DateTimeAgo(minutes, Period.MINUTES);
        } else {
            // Under one minute the seconds count is returned, which is 0 when the instants are
            // less than a second apart.
            return new DateTimeAgo(seconds, Period.SECONDS);
        }
    }

    /**
     * getQuantityString uses the count both to pick the plural form and as the format argument, so
     * 1 hour and 5 hours can read differently.
     */
    public static String getAgoString(Context context, long fromDate) {
        DateTimeAgo dateTimeAgo = getDateTimeAgo(fromDate);
        String agoString;
        switch (dateTimeAgo.getPeriod()) {
            case Period.SECONDS:
                agoString = context.getResources().getQuantityString(R.plurals.seconds_ago,
                        dateTimeAgo.getTime(), dateTimeAgo.getTime());
                break;
            case Period.MINUTES:
                agoString = context.getResources().getQuantityString(R.plurals.minutes_ago,
                        dateTimeAgo.getTime(), dateTimeAgo.getTime());
                break;
            case Period.HOURS:
                agoString = context.getResources().getQuantityString(R.plurals.hours_ago,
                        dateTimeAgo.getTime(), dateTimeAgo.getTime());
                break;
            case Period.DAYS:
                agoString = context.getResources().getQuantityString(R.plurals.days_ago,
                        dateTimeAgo.getTime(), dateTimeAgo.getTime());
                break;
            case Period.WEEKS:
                agoString = context.getResources().getQuantityString(R.plurals.weeks_ago,
                        dateTimeAgo.getTime(), dateTimeAgo.getTime());
                break;
            case Period.MONTHS:
                agoString = context.getResources().getQuantityString(R.plurals.months_ago,
                        dateTimeAgo.getTime(), dateTimeAgo.getTime());
                break;
            case Period.YEARS:
                agoString = context.getResources().getQuantityString(R.plurals.years_ago,
                        dateTimeAgo.getTime(), dateTimeAgo.getTime());
                break;
            default:
                agoString = context.getResources().getString(R.string.AFewSecondsAgo);
                break;
        }
        return agoString;
    }
}
