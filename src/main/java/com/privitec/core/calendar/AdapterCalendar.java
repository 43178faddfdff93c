/*
 * Feeds a three-page ViewPager of day lists (day before, selected day, day after relative to cal)
 * and keeps the selected day on the middle page. After a swipe to page 0 or 2, update shifts cal
 * by one day, re-dates all three lists and jumps back to page 1 without animation. Tapping an
 * upcoming event either cancels its scheduled reminder or offers a choice of reminder offsets.
 * Tapping a past event clears any stale entry and shows a dialog. The scheduled-event map is
 * static, so isScheduled works without an instance. container is set only in instantiateItem, so
 * update methods return an empty title before the first page exists.
 */
package com.privitec.core.calendar;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fiboda.app.R;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.controller.CalendarController;
import com.privitec.controller.models.CalendarEventModel;
import com.privitec.core.ui.dialog.DialogChoice;
import com.privitec.core.ui.dialog.DialogZulu;
import com.privitec.core.util.ZuluSettings;

import java.util.ArrayList;
import java.util.Calendar;

public class AdapterCalendar extends PagerAdapter
{
	/**
	 * Keyed by event ID; replaced from settings in the constructor and in updateNotifications, and
	 * edited in place by schedule and unschedule.
	 */
	private static SparseArray<CalendarEventModel> notifications;

	private CalendarController calendarController;

	private FragmentActivity activity;
	private Calendar cal;
	private String[] itemsSchedule;
	private ViewPager container;
	/**
	 * The same list instance goes to every LayoutCalendarList created here and is returned as-is
	 * by getFilters.
	 */
	private ArrayList<String> filters = new ArrayList<>();

	static
	{
		notifications = new SparseArray<>();
	}

	AdapterCalendar(FragmentActivity activity)
	{
		this.activity = activity;

		calendarController = CalendarController.getInstance();

		cal = Calendar.getInstance();
		notifications = ZuluSettings.getInstance(this.activity).getCalendarNotifications();
		// The order matters: the dialog's which index 0, 1 or 2 is passed to schedule as the time
		// choice and also selects the analytics label Exact, M1 or M5.
		itemsSchedule = new String[] {
				  this.activity.getString(R.string.AtTheTimeOfTheEvent),
				  "1 " + this.activity.getString(R.string.MinutesBeforeTheEvent),
				  "5 " + this.activity.getString(R.string.MinutesBeforeTheEvent),
		};
	}

	public static boolean isScheduled(int id)
	{
		final int index = notifications.indexOfKey(id);
		return index >= 0;
	}

	public void updateNotifications()
	{
		notifications = ZuluSettings.getInstance(activity).getCalendarNotifications();
		updateViews();
	}

	public String reset()
	{
		if (container == null)
			return "";

		cal = Calendar.getInstance();
		// Because getItemPosition returns POSITION_NONE, this makes the pager discard all pages
		// and re-instantiate them from the new cal.
		notifyDataSetChanged();
		container.setCurrentItem(1);
		return getTitle();
	}

	public String updateViews()
	{
		if (container == null)
			return "";

		// Casts rely on instantiateItem adding only LayoutCalendarList views to the pager.
		for (int i = 0;  i < container.getChildCount(); ++i)
			((LayoutCalendarList) container.getChildAt(i)).update();

		return getTitle();
	}

	public ArrayList<String> getFilters() {
		return filters;
	}

	public void updateFilters() {
		if (container == null)
			return;

		for (int i = 0;  i < container.getChildCount(); ++i) {
			((LayoutCalendarList) container.getChildAt(i)).updateFilters();
		}

		notifyDataSetChanged();
	}

	public String update()
	{
		if (container == null)
			return "";

		// Page 0 means the user swiped back one day, page 2 forward one day; page 1 needs no
		// shift.
		if (container.getCurrentItem() == 0)
		{
			try
			{
				// Calendar is lenient by default, so day 0 rolls back into the previous month,
				// e.g. 1 March minus one becomes the last day of February.
				cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1);
				((LayoutCalendarList) container.getChildAt(1)).setTime((Calendar) cal.clone());
				// Recentres without smooth scrolling so the jump back to the middle page is not
				// visible.
				container.setCurrentItem(1, false);

				// temp is moved to cal plus one for page 2, then two days back to cal minus one
				// for page 0.
				Calendar temp = (Calendar) cal.clone();
				temp.set(Calendar.DAY_OF_MONTH, temp.get(Calendar.DAY_OF_MONTH) + 1);
				((LayoutCalendarList) container.getChildAt(2)).setTime((Calendar) temp.clone());
				temp.set(Calendar.DAY_OF_MONTH, temp.get(Calendar.DAY_OF_MONTH) - 2);
				((LayoutCalendarList) container.getChildAt(0)).setTime((Calendar) temp.clone());

				calendarController.checkCalendar(cal);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (container.getCurrentItem() == 2)
		{
			try
			{
				cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);
				((LayoutCalendarList) container.getChildAt(1)).setTime((Calendar) cal.clone());
				container.setCurrentItem(1, false);

				Calendar temp = (Calendar) cal.clone();
				temp.set(Calendar.DAY_OF_MONTH, temp.get(Calendar.DAY_OF_MONTH) + 1);
				((LayoutCalendarList) container.getChildAt(2)).setTime((Calendar) temp.clone());
				temp.set(Calendar.DAY_OF_MONTH, temp.get(Calendar.DAY_OF_MONTH) - 2);
				((LayoutCalendarList) container.getChildAt(0)).setTime((Calendar) temp.clone());

				// The new centre day is handed to the calendar controller after all three pages
				// are re-dated.
				calendarController.checkCalendar(cal);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return getTitle();
	}

	public String getTitle()
	{
		// Any failure, including a null container or a missing middle child, yields an empty
		// title.
		try
		{
			return ((LayoutCalendarList) container.getChildAt(1)).getTime();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return "";
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public int getCount()
	{
		// The page count stays at three; moving through days changes cal rather than adding pages.
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position)
	{
		// The pager is first captured here, which is why the update methods check container for
		// null.
		container = (ViewPager) view;

		Calendar pageCal = (Calendar) cal.clone();
		// Offsets the page's day by position minus one, e.g. with cal on 10 May, position 0 shows
		// 9 May and position 2 shows 11 May.
		pageCal.set(Calendar.DAY_OF_MONTH, pageCal.get(Calendar.DAY_OF_MONTH) + position - 1);

		final LayoutCalendarList list = new LayoutCalendarList(activity, filters, event -> {
			// Events at or after the current time in epoch milliseconds count as upcoming.
			if (isUpcoming(event.timestamp))
			{
				if (isScheduled(event.ID))
				{
					unschedule(event);
					updateViews();
					SnackbarKt.showSnackbar(activity, R.string.TheNotificationHasBeenCanceled);
				}
				else
				{
					DialogChoice.newInstance("" + event.title, itemsSchedule)
							  .setOnClickListener((dialog, which) -> {
								  schedule(event, which);
								  updateViews();
								  SnackbarKt.showSnackbar(activity, activity.getString(R.string.YourNotificationHasBeenScheduled));

								  switch (which) {
									  case 1:
										  InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("calendar_schedule").withParam("item_name", "M1"));
										  break;
									  case 2:
										  InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("calendar_schedule").withParam("item_name", "M5"));
										  break;
									  case 0:
									  default:
										  InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("calendar_schedule").withParam("item_name", "Exact"));
										  break;
								  }
							  }).showDialog(activity.getSupportFragmentManager());
				}
			}
			else
			{
				// A past event may still hold a scheduled entry; removing it refreshes the pages
				// so the entry no longer shows.
				if (unschedule(event))
					updateViews();

				DialogZulu.newInstance(activity.getString(R.string.CannotSendNotificationsForPastEvents))
						  .showDialog(activity.getSupportFragmentManager());
			}
		});

		list.setTime(pageCal);
		// Places the list at child index position when that slot exists, else appends; update and
		// getTitle read pages back by child index.
		if (position >= view.getChildCount())
			view.addView(list);
		else
			view.addView(list, position);

		return list;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object)
	{
		view.removeView((LayoutCalendarList) object);
	}

	private boolean isUpcoming(long timestamp)
	{
		return timestamp >= System.currentTimeMillis();
	}

	/**
	 * Returns true only when an entry existed, after removing it, cancelling its notification and
	 * persisting the reduced map.
	 */
	private boolean unschedule(CalendarEventModel event)
	{
		if (notifications.indexOfKey(event.ID) >= 0)
		{
			notifications.remove(event.ID);

			ZuluSettings.getInstance(activity).cancelCalendarNotification(event);
			ZuluSettings.getInstance(activity).setCalendarNotifications(notifications);
			return true;
		}

		return false;
	}

	/**
	 * time is the dialog choice index; the map is updated first and then passed to settings along
	 * with the event.
	 */
	private void schedule(CalendarEventModel event, int time)
	{
		notifications.put(event.ID, event);
		ZuluSettings.getInstance(activity).addCalendarNotification(notifications, event, time);
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Forcing POSITION_NONE makes every notifyDataSetChanged rebuild all pages, which reset
		// and updateFilters depend on.
		return POSITION_NONE;
	}

	/**
	 * No pager state is saved, so pages are always built from the adapter's current cal.
	 */
	@Override
	public Parcelable saveState() { return null; }

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}
}
