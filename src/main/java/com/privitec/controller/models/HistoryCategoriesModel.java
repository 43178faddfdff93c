/*
 * Holds the grouping and the date window for the history categories query and renders them as a
 * comma-joined key. setPeriod computes the window from the configured time zone and whitelabel.
 * The constructor calls setPeriod, so from and to are set before any getter runs.
 */
package com.privitec.controller.models;

import com.privitec.app.AppConfig;
import com.privitec.controller.enums.Whitelabel;
import com.privitec.controller.models.HistoryChartModel.GroupBy;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class HistoryCategoriesModel {

	private static final int MACASO_HOURS_OFFSET = 7;

	private static String chartDateTimeFormat = "yyyy-MM-dd HH:mm:ss";

	private DateTime from;
	private DateTime to;

	private int period = 30;
	private GroupBy groupBy = GroupBy.Traders;

	/**
	 * The window runs from midnight some days back to 23:59:59.999 today in the app time zone,
	 * then converts to UTC. With period 30 it starts at midnight thirty days before today, so it
	 * spans thirty-one calendar days. For the Macaso whitelabel both ends move back seven hours
	 * and the start goes back only period-1 days. The resulting clock times are then read as EST
	 * before the conversion to UTC.
	 */
	public void setPeriod(int value) {
		period = value;

		DateTime now = DateTime.now(DateTimeZone.forTimeZone(AppConfig.INSTANCE.getTimeZone()));

		from = now.withTime(0, 0, 0, 0);
		if (AppConfig.INSTANCE.getWhitelabel() == Whitelabel.Macaso) {
			from =
					from.minusHours(MACASO_HOURS_OFFSET)
							.minusDays(value-1)
							.withZoneRetainFields(DateTimeZone.forTimeZone(TimeZone.getTimeZone("EST")))
							.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("UTC")));
		} else {
			from = from
					.minusDays(value)
					.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("UTC")));
		}

		to = now.withTime(23, 59, 59, 999);
		if (AppConfig.INSTANCE.getWhitelabel() == Whitelabel.Macaso) {

			to =
					to.minusHours(MACASO_HOURS_OFFSET)
							.withZoneRetainFields(DateTimeZone.forTimeZone(TimeZone.getTimeZone("EST")))
							.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("UTC")));

		} else {
			to = to
					.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("UTC")));
		}
	}

	public int getPeriod() {
		return period;
	}

	public HistoryCategoriesModel() {
		setPeriod(30);
	}

	public String getFromFormatted() {
		return from.toString(chartDateTimeFormat);
	}

	public String getToFormatted() {
		return to.toString(chartDateTimeFormat);
	}

	public void setGroupBy(GroupBy value) {
		groupBy = value;
	}

	public GroupBy getGroupBy() {
		return groupBy;
	}

	@Override
	public String toString() {
		// Produces groupBy, the two UTC times and the period, for example Traders,<from>,<to>,30.
		return String.format("%1$s,%2$s,%3$s,%4$s", groupBy, getFromFormatted(), getToFormatted(), period);
	}
}
