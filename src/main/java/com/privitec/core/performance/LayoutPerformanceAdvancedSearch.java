/*
 * A panel for editing the performance search held by PerformanceController: a timeframe, a sort
 * column, a sort direction and a list of filter rows. updateUI binds the spinners to the
 * controller's search model, so each spinner selection is written straight into that model, and it
 * rebuilds the rows from search.filters. reset clears the controller's search and then calls
 * updateUI. getFilters reads the current rows back into models and adds the name filter. Rows
 * report their own removal through onRemoveFilterView. Spinner listeners are attached only in
 * updateUI, so selections reach the search model only after updateUI has run at least once.
 */
package com.privitec.core.performance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.feature.chart.domain.ChartPeriod;
import com.privitec.controller.PerformanceController;
import com.privitec.controller.models.performance.PerformanceFilterEntryModel;
import com.privitec.controller.models.performance.PerformanceFilterEntryTextModel;
import com.privitec.controller.models.performance.PerformanceFiltersSearchModel;
import com.privitec.controller.models.performance.PerformanceFiltersSortColumn;
import com.privitec.controller.models.performance.PerformanceFiltersSortOrder;
import com.privitec.controller.parser.ParserZulu;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class LayoutPerformanceAdvancedSearch extends FrameLayout implements PerformanceFilterView.PerformanceFilterViewListener
{
	private LinearLayout    filtersLayout;
	private Spinner         timeframeSpinner;
	private Spinner         sortSpinner;
	private Spinner         sortOrderSpinner;
	private TextView        title;
	
	/**
	 * One model instance reused on every getFilters call; setNameFilter only changes its text, and
	 * getFilters appends it only while that text is non-empty.
	 */
	private PerformanceFilterEntryTextModel nameFilter = new PerformanceFilterEntryTextModel("Name");
	
	public LayoutPerformanceAdvancedSearch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Inflating with this as the root attaches the layout's children to this view, which the
		// findViewById calls below rely on.
		inflate(context, R.layout.performance_advanced, this);
		
		filtersLayout = (LinearLayout)findViewById(R.id.perf_adv_filters);
		
		// The add button appends an empty row and does not touch the search model; the row only
		// becomes a filter when getFilters reads it.
		findViewById(R.id.perf_adv_filters_add).setOnClickListener(view ->
		{
			PerformanceFilterView filterView = new PerformanceFilterView(getContext());
			filterView.setListener(LayoutPerformanceAdvancedSearch.this);
			filtersLayout.addView(filterView);
			updateTitle();
			filterView.requestFocus();
		});
		
		findViewById(R.id.perf_adv_filters_clear).setOnClickListener(view -> reset());
		
		timeframeSpinner = (Spinner)findViewById(R.id.perf_adv_filters_timeframe);
		// Positions in R.array.timeframe must follow the order used by both switches in updateUI:
		// 0 is DAY, through 5 for YEAR, and 6 for ALL.
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.spinner_item,
		                                                         getResources().getStringArray(R.array.timeframe));
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		timeframeSpinner.setAdapter(spinnerAdapter);
		
		// Hiding only changes visibility; updateUI still binds the spinner and still writes the
		// timeframe into the search.
		if( AppConfig.INSTANCE.getHidePerformanceFilterTimeframe() )
		{
			findViewById(R.id.perf_adv_filters_timeframe_title).setVisibility(GONE);
			timeframeSpinner.setVisibility(GONE);
		}
		
		sortSpinner = (Spinner)findViewById(R.id.perf_adv_filters_sort);
		sortOrderSpinner = (Spinner)findViewById(R.id.perf_adv_filters_sort_order);
		// Only the sort order adapter is set here; the sort column adapter is built in updateUI
		// because its items depend on the configured restrictions.
		spinnerAdapter = new ArrayAdapter<>(context, R.layout.spinner_item,
		                                    getResources().getStringArray(R.array.sort_order));
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sortOrderSpinner.setAdapter(spinnerAdapter);
		
		if( AppConfig.INSTANCE.getHidePerformanceFilterSort() )
		{
			findViewById(R.id.perf_adv_filters_sort_title).setVisibility(GONE);
			sortSpinner.setVisibility(GONE);
			sortOrderSpinner.setVisibility(GONE);
		}
		
		title = (TextView)findViewById(R.id.perf_adv_filters_title);
	}
	
	/**
	 * Sets the name filter
	 *
	 * @param name the name to search for
	 */
	public void setNameFilter(String name)
	{
		nameFilter.text = name;
	}
	
	/**
	 * Updates the ui to have the current set values
	 */
	public void updateUI()
	{
		// The controller's search object is shared, so the listeners below change it in place and
		// no separate save step exists.
		PerformanceFiltersSearchModel search = PerformanceController.getInstance().getSearch();
		
		// Timeframe
		timeframeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Maps a spinner position to a day count; any position above 5 falls through to
				// ALL.
				switch( position )
				{
					case 0:
						search.timeframe = ChartPeriod.DAY.getDays();
						break;
					case 1:
						search.timeframe = ChartPeriod.WEEK.getDays();
						break;
					case 2:
						search.timeframe = ChartPeriod.MONTH.getDays();
						break;
					case 3:
						search.timeframe = ChartPeriod.QUARTER.getDays();
						break;
					case 4:
						search.timeframe = ChartPeriod.HALF_YEAR.getDays();
						break;
					case 5:
						search.timeframe = ChartPeriod.YEAR.getDays();
						break;
					default:
						search.timeframe = ChartPeriod.ALL.getDays();
						break;
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		
		// The inverse of the listener's mapping; a period not matched by any case selects position
		// 6, the ALL entry.
		switch( ChartPeriod.valueOf(search.timeframe) )
		{
			case DAY:
				timeframeSpinner.setSelection(0);
				break;
			
			case WEEK:
				timeframeSpinner.setSelection(1);
				break;
			
			case MONTH:
				timeframeSpinner.setSelection(2);
				break;
			
			case QUARTER:
				timeframeSpinner.setSelection(3);
				break;
			
			case HALF_YEAR:
				timeframeSpinner.setSelection(4);
				break;
			
			case YEAR:
				timeframeSpinner.setSelection(5);
				break;
			
			case ALL:
			default:
				timeframeSpinner.setSelection(6);
				break;
		}
		
		// Sort
		List<String> sortSpinnerItems = CollectionsKt.filter(
				CollectionsKt.listOf(getResources().getStringArray(R.array.sort_by)),
				it -> !AppConfig.INSTANCE.getPerformanceFilterRestrictions().contains(it));
		// sortSpinnerItems holds the raw R.array.sort_by names minus the restricted ones and stays
		// index-aligned with this adapter's labels. Each name must match a
		// PerformanceFiltersSortColumn constant, because enum valueOf throws
		// IllegalArgumentException otherwise; a column with no case of its own is labelled
		// Ranking.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, CollectionsKt.map(
				sortSpinnerItems, (String it) ->
				{
					switch( PerformanceFiltersSortColumn.valueOf(it) )
					{
						case ROI:
							return getResources().getString(R.string.ROI);
						case Followers:
							return getResources().getString(R.string.Investors);
						case ProfitPips:
							return getResources().getString(R.string.Pips);
						case Trades:
							return getResources().getString(R.string.Trades);
						case AveragePipsPerTrade:
							return getResources().getString(R.string.AvgPips);
						case WinningTradesPercent:
							return getResources().getString(R.string.WinPercentage);
						case OverallDrawDownPips:
							return getResources().getString(R.string.MaxDDPips);
						case TradingWeeks:
							return getResources().getString(R.string.Weeks);
						case AmountFollowing:
							return getResources().getString(R.string.AmountFollowing);
						case LiveInvestorsProfit:
							return getResources().getString(R.string.LiveInvestorsProfit);
						default:
							return getResources().getString(R.string.Ranking);
					}
				}));
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sortSpinner.setAdapter(adapter);
		
		sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions index sortSpinnerItems, which lines up with the adapter; getOrNull
				// returns null rather than throwing when the position is out of range.
				String it = CollectionsKt.getOrNull(sortSpinnerItems, position);
				if( it == null )
					return;
				search.sortExpression = PerformanceFiltersSortColumn.valueOf(it);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		
        // For example, with five visible columns and a current sortExpression that is restricted,
        // indexOf gives -1, so position 4 is selected.
        int sortPos = sortSpinnerItems.indexOf(search.sortExpression.name());
        // default to last sort option when the current one is not in the list
        sortSpinner.setSelection(sortPos >=0 ? sortPos : sortSpinner.getAdapter().getCount()-1);
		
		// Sort order
		sortOrderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Position 0 means Ascending and any other position means Descending, so the order
				// of R.array.sort_order must match.
				if( position == 0 )
				{
					search.sortDirection = PerformanceFiltersSortOrder.Ascending;
				}
				else
				{
					search.sortDirection = PerformanceFiltersSortOrder.Descending;
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		
		switch( search.sortDirection )
		{
			case Ascending:
				sortOrderSpinner.setSelection(0);
				break;
			case Descending:
			default:
				sortOrderSpinner.setSelection(1);
				break;
		}
		
		// Filters
		filtersLayout.removeAllViews();
		// removeAllViews runs first so that repeated updateUI calls rebuild the rows instead of
		// appending duplicates.
		for( PerformanceFilterEntryModel filter : search.filters )
		{
			PerformanceFilterView filterView = new PerformanceFilterView(getContext(), filter);
			filterView.setListener(this);
			filtersLayout.addView(filterView);
		}
		
		updateTitle();
	}
	
	/**
	 * Clears the controller's search, then redraws every control from the cleared model.
	 */
	public void reset()
	{
		PerformanceController.getInstance().clearSearch();
		updateUI();
	}
	
	/**
	 * Sets the layout title depending on whether there are any filters
	 */
	private void updateTitle()
	{
		title.setText(filtersLayout.getChildCount() == 0 ? R.string.UseAdvancedFilters : R.string.Filters);
	}
	
	/**
	 * Get the current list of filters
	 *
	 * @return An ArrayList<PerformanceFilterEntryModel> containing all the active filters or null
	 * in case the filters are invalid
	 */
	public ArrayList<PerformanceFilterEntryModel> getFilters()
	{
		// A single invalid row makes the whole call return null with no rows removed. Rows whose
		// getFilter is null are only collected during the loop and removed afterwards, because
		// removing children while indexing through them would skip the next child.
		ArrayList<PerformanceFilterView> invalidFilterViews = new ArrayList<>();
		ArrayList<PerformanceFilterEntryModel> validFilters = new ArrayList<>();
		for( int i = 0; i < filtersLayout.getChildCount(); i++ )
		{
			PerformanceFilterView filter = (PerformanceFilterView)filtersLayout.getChildAt(i);
			// Invalidates if any invalid
			if( !filter.isValid() )
			{
				return null;
			}
			else
			{
				final PerformanceFilterEntryModel model = filter.getFilter();
				if( model != null )
				{
					validFilters.add(model);
				}
				else
				{
					invalidFilterViews.add(filter);
				}
			}
		}
		
		// Remove filter views that have no filter set
		for( PerformanceFilterView filterView : invalidFilterViews )
		{
			filtersLayout.removeView(filterView);
		}
		updateTitle();
		
		// Add the name
		if( ParserZulu.stringNotNullOrEmpty(nameFilter.text) )
		{
			// For example, after setNameFilter("abc") the list ends with nameFilter; after
			// setNameFilter("") it is left out.
			validFilters.add(nameFilter);
		}
		else
		{
			validFilters.remove(nameFilter);
		}
		
		return validFilters;
	}
	
	@Override
	public void onRemoveFilterView(View filterView)
	{
		// Called by a row's listener; the title is refreshed because this may remove the last row.
		filtersLayout.removeView(filterView);
		updateTitle();
	}
}
