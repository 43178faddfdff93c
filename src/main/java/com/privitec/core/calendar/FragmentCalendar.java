/*
 * Screen hosting the AdapterCalendar day pager with a title, a progress bar and an optional inline
 * filters panel. Each page selection calls the adapter's update to recentre the pager and refresh
 * the title. The today menu item resets to the current day, and the filters item opens
 * DialogCalendarFilters on the adapter's filter list. While started, it subscribes to the calendar
 * controller's observable on an IO thread. Each emission, delivered on the main thread, hides the
 * progress bar and refreshes the pages. ZULU_CALENDAR events reload scheduled notifications, and
 * filter changes rerun filtering.
 */
package com.privitec.core.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.fiboda.app.R;
import com.privitec.controller.CalendarController;
import com.privitec.core.ui.CommonFragment;
import com.privitec.core.util.Zulu;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FragmentCalendar extends CommonFragment implements LayoutCalendarFilters.LayoutCalendarFiltersListener
{
	private ProgressBar progress;

	private TextView title;
	private ViewPager viewPager;

	public static FragmentCalendar newInstance(Bundle args)
	{
		FragmentCalendar fragment = new FragmentCalendar();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.calendar, container, false);

		// The panel may be absent from the inflated layout, hence the null check below.
		LayoutCalendarFilters mLayoutCalendarFilters = view.findViewById(R.id.calendar_filters);
		title =  view.findViewById(R.id.calendar_title);
		progress = view.findViewById(R.id.progress);

		viewPager = view.findViewById(R.id.pager);
		viewPager.setAdapter(new AdapterCalendar(getActivity()));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position)
			{
				if (viewPager.getAdapter() != null)
					title.setText(((AdapterCalendar) viewPager.getAdapter()).update());
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});

		if (mLayoutCalendarFilters !=null) {
			mLayoutCalendarFilters.setListener(this);
			if (viewPager.getAdapter() != null) {
				mLayoutCalendarFilters.setFilters(((AdapterCalendar)viewPager.getAdapter()).getFilters());
			}
		}

		// Starts on the middle page so the previous and next day are each one swipe away.
		viewPager.setCurrentItem(1);

		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// The page listener holds this view's title and pager, so it is removed together with the
		// view.
		viewPager.clearOnPageChangeListeners();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.calendar, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.menu_calendar_today:
				if (viewPager.getAdapter() != null)
					title.setText(((AdapterCalendar) viewPager.getAdapter()).reset());
				return true;
			case R.id.menu_calendar_filters:
				if (viewPager.getAdapter() != null)
					DialogCalendarFilters.newInstance(((AdapterCalendar) viewPager.getAdapter()).getFilters()).setListener(FragmentCalendar.this).showDialog(getFragmentManager());
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		// The filters menu item is hidden on tablets.
		if (Zulu.isTablet)
		{
			menu.findItem(R.id.menu_calendar_filters).setVisible(false);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Disposed at ON_STOP, so each onStart adds one fresh subscription rather than stacking
		// them.
		getLifecycleCompositeDisposable().add(
				CalendarController.getInstance().calendarObservable()
				  .subscribeOn(Schedulers.io())
				  .observeOn(AndroidSchedulers.mainThread())
					.subscribe(events -> onCalendarEvents()), Lifecycle.Event.ON_STOP);
	}

	@Override
	public void ZuluEvent(int event)
	{
		switch (event)
		{
			// calendar notifications changed
			case ZULU_CALENDAR:
				if (viewPager.getAdapter() != null)
					((AdapterCalendar) viewPager.getAdapter()).updateNotifications();
				break;
			default:
				break;
		}
	}

	public void onCalendarEvents()
	{
		// Emissions can arrive after the fragment is detached; this guard keeps them from touching
		// its views.
		if (!isAdded())
			return;

		progress.setVisibility(View.GONE);

		if (viewPager.getAdapter() != null)
			title.setText(((AdapterCalendar) viewPager.getAdapter()).updateViews());
	}

	@Override
	public void OnFiltersChanged() {
		// Rebuilds every page with the shared filter list after the listener reports a change.
		if (viewPager.getAdapter() != null)
			((AdapterCalendar) viewPager.getAdapter()).updateFilters();
	}
}
