/*
 * Shows a scrollable list of performance rows loaded through the shared PerformanceController,
 * with a name search box and a right-side drawer of advanced filters. A search or filter apply
 * clears the adapter, shows the footer spinner and asks the controller to load; results come back
 * through OnPerformanceReceived, and scrolling to the footer asks for more. Row actions come back
 * through OnPerformanceProvider, which opens trader details or a follow/unfollow flow whose dialog
 * answers through OnProviderAdd and OnProviderRemove. The controller listener is registered in
 * onCreate and removed in onDestroy, while views and the drawer listener are rebuilt with each
 * view.
 */
package com.privitec.core.performance;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.followTrader.FollowNavigator;
import com.privitec.app.provider.StringProvider;
import com.privitec.controller.PerformanceController;
import com.privitec.controller.models.PerformanceProviderModel;
import com.privitec.controller.models.performance.PerformanceFilterEntryModel;
import com.privitec.controller.models.performance.PerformanceFiltersSortColumn;
import com.privitec.controller.models.performance.PerformanceFiltersSortOrder;
import com.privitec.core.settings.follow.DialogTraderFollow;
import com.privitec.core.thi.ActivityThi;
import com.privitec.core.ui.CommonFragment;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.core.ui.FooterLoading;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.LseResult;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.model.FollowTrader;
import com.privitec.model.TimePeriod;
import com.privitec.model.TraderId;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import javax.inject.Inject;

public class FragmentPerformance extends CommonFragment
    implements PerformanceTouchListener, PerformanceController.PerformanceListener,
    FooterLoading.FooterLoadingListener, DialogTraderFollow.DialogTraderListener {

  /**
   * Used for every drawer open and visibility check; DrawerLayout.openDrawer throws if no drawer
   * child has this gravity.
   */
  private static final int DRAWER_GRAVITY = Gravity.RIGHT;

  /**
   * Replaced by a new instance in resetAdapter each time the view is created.
   */
  AdapterPerformance adapter;

  LayoutPerformanceAdvancedSearch advancedSearch;

  ListView lv;

  FooterLoading footer;

  EditText search;

  PerformanceController pc;

  /**
   * Stays null until the options menu is created, which is why the drawer listener checks it
   * before changing its title.
   */
  MenuItem filtersMenuItem;

  private DrawerLayout drawer;

  /**
   * Read from the arguments in onCreateView and handed to each new adapter.
   */
  private Boolean showTutorial;

  @Inject SettingsInteractor settingsInteractor;
  @Inject StringProvider stringProvider;
  @Inject UserRepository userRepository;

  public static FragmentPerformance newInstance(Bundle bundle) {
    FragmentPerformance fragment = new FragmentPerformance();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * With setRetainInstance(true), onCreate is not repeated on a configuration change, so the
   * controller listener is added once per instance while the views are rebuilt around it.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pc = PerformanceController.getInstance();
    pc.addPerformanceListener(this);
    setHasOptionsMenu(true);
    setRetainInstance(true);
    // The injected fields are only used by the follow and unfollow callbacks, so injection here
    // comes before any of them can run.
    InjectionHelper.getInstance().getUserComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The arguments must be set, as newInstance does; a bundle without the key reads as false.
    showTutorial = getArguments().getBoolean("tutorial");

    View rootView = inflater.inflate(R.layout.performance, container, false);

    drawer = rootView.findViewById(R.id.performance_drawer_layout);

    // Locked closed, so a swipe cannot open the drawer; the menu item opens it through openDrawer,
    // which the lock mode does not block.
    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    drawer.addDrawerListener(drawerListener);

    advancedSearch = rootView.findViewById(R.id.performance_advanced_search);

    search = rootView.findViewById(R.id.performance_search);
    search.setOnEditorActionListener((v, actionId, event) -> {
      // The keyboard's search action, or the key-down half of an Enter key event, triggers a search,
      // so the matching key-up does not load twice. A handled search action is consumed, so no Enter
      // key follows it; other events are left unconsumed.
      if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
        drawer.closeDrawers();
        advancedSearch.setNameFilter(v.getText().toString());
        ArrayList<PerformanceFilterEntryModel> filters = advancedSearch.getFilters();
        // A null filter list means a field holds an invalid value. The search is dropped, and the
        // adapter keeps its current rows.
        if (filters == null) {
          SnackbarKt.showSnackbar(FragmentPerformance.this, R.string.InvalidValue);
          return false;
        }
        searching();
        pc.loadPerformance(filters);
      }
      return actionId == EditorInfo.IME_ACTION_SEARCH;
    });

    // Clears any name typed before the view was rebuilt.
    search.setText(null);

    if (AppConfig.INSTANCE.getShowPerformanceRiskDisclaimer()) {
      rootView.findViewById(R.id.performance_disclaimer)
          .setVisibility(View.VISIBLE);
    }

    lv = rootView.findViewById(R.id.performance_list);
    // The footer is both the scroll listener that asks for more rows and the list's footer view;
    // it is added before resetAdapter sets the adapter.
    footer = new FooterLoading(getActivity(), this);
    lv.setOnScrollListener(footer);
    lv.addFooterView(footer);

    resetAdapter();

    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getView() != null) {
      // Posted so the loading dialog is dismissed after the view is laid out; the activity check
      // covers a fragment detached before the runnable runs.
      getView().post(() -> {
        if (getActivity() != null)
          ((CommonFragmentActivity) getActivity()).dismissLoadingDialog();
      });
    }
  }

  @Override public void onStart() {
    super.onStart();
    footer.setFooterLoading(true, true);
    // Every start reloads the list and shows the footer spinner first. The argument differs from
    // the load-more path, which passes LoadMore.
    pc.loadPerformance(PerformanceController.Search);
    // Refreshes the filter fields after the reload request, for example after the view was
    // rebuilt.
    advancedSearch.updateUI();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    pc.removePerformanceListener(this);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.performance, menu);
    filtersMenuItem = menu.findItem(R.id.menu_performance_filter);
  }

  /**
   * The filter item has two roles: with the drawer closed it opens it, and with the drawer open
   * (titled Search by the drawer listener) it applies the filters. Invalid filters keep the drawer
   * open so the field can be corrected.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_performance_filter) {
      if (drawer.isDrawerVisible(DRAWER_GRAVITY)) {
        ArrayList<PerformanceFilterEntryModel> filters = advancedSearch.getFilters();
        if (filters == null) {
          SnackbarKt.showSnackbar(FragmentPerformance.this, R.string.InvalidValue);
        } else {
          searching();
          pc.loadPerformance(filters);
          drawer.closeDrawers();
        }
      } else {
        drawer.openDrawer(DRAWER_GRAVITY);
      }
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Pairs with addDrawerListener in onCreateView, so a rebuilt view never carries two listeners.
    drawer.removeDrawerListener(drawerListener);
  }

  /**
   * Returns true only when the back press was used to close an open drawer; false lets the host
   * handle it.
   */
  @Override public boolean BackPressed() {
    if (drawer.isDrawerVisible(DRAWER_GRAVITY)) {
      drawer.closeDrawers();
      return true;
    }
    return false;
  }

  void resetAdapter() {
    // The host activity must be a CommonFragmentActivity, or this cast fails.
    adapter = new AdapterPerformance((CommonFragmentActivity) getActivity(), this, showTutorial);
    lv.setAdapter(adapter);
  }

  /**
   * Gets the screen ready for a fresh result set: hides the keyboard, refreshes the menu, shows
   * the spinner and empties the adapter. Callers run it before loadPerformance so the rows land in
   * an empty adapter.
   */
  void searching() {
    if (!isAdded()) {
      return;
    }
    if (getActivity() != null) {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null)
        imm.hideSoftInputFromWindow(footer.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      getActivity().invalidateOptionsMenu();
    }
    footer.setFooterLoading(true, true);
    adapter.reset();
  }

  @Override public void OnPerformanceReceived(ArrayList<PerformanceProviderModel> performance,
                                              PerformanceFiltersSortColumn sorting,
                                              PerformanceFiltersSortOrder order,
                                              TimePeriod timePeriod, boolean loadMore) {
    // The controller is a shared instance, so a result can arrive after the fragment is detached;
    // without this guard getResources would fail.
    if (!isAdded()) {
      return;
    }
    // Hides the spinner; loadMore is passed on so the footer can tell a page append from a new
    // search.
    footer.setFooterLoading(false, loadMore);
    String time;
    // Maps the period to its short label for the adapter's column; any period not listed falls to
    // the Overall label.
    switch (timePeriod) {
      case ONE_DAY:
        time = getResources().getString(R.string.OneDayAbbreviation);
        break;
      case ONE_MONTH:
        time = getResources().getString(R.string.OneMonthAbbreviation);
        break;
      case THREE_MONTHS:
        time = getResources().getString(R.string.ThreeMonthsAbbreviation);
        break;
      case HALF_YEAR:
        time = getResources().getString(R.string.SixMonthsAbbreviation);
        break;
      case ONE_YEAR:
        time = getResources().getString(R.string.OneYearAbbreviation);
        break;
      default:
        time = getResources().getString(R.string.Overall);
    }
    adapter.setData(performance, sorting, order, time);
    // Keeps the row the footer reports as first at the same pixel offset after the data changes.
    // getChildAt takes an index among visible children: with getFirst() 12 and first visible
    // position 10, child 2 is read and its top reused. If that row is off screen the child is null
    // and the row is placed at the top.
    View first = lv.getChildAt(footer.getFirst() - lv.getFirstVisiblePosition());
    int top = 0;
    if (first != null)
      top = first.getTop();
    lv.setSelectionFromTop(footer.getFirst(), top);
  }

  @Override public void OnPerformanceError(String error) {
    if (!isAdded()) {
      return;
    }
    // Stops the spinner on any load error; no rows are changed.
    footer.setFooterLoading(false, false);
  }

  @Override public void OnPerformanceProvider(final PerformanceProviderModel provider, int action) {
    if (!isAdded()) {
      return;
    }
    switch (action) {
      //open provider
      case SHOW:
        startActivity(ActivityThi.newIntent(getActivity(), provider.providerId));
        break;
      //add provider
      case ADD:
        // A config flag picks the add flow: the simple follow screen with the default time frame,
        // or the same dialog used for removal. Removal always uses the dialog.
        if (AppConfig.INSTANCE.getSupportsSimpleFollow()) {
          FollowNavigator.INSTANCE.showSimpleFollow(getActivity(), TraderId.valueOf(provider.providerId), provider.providerName,
                  TimePeriod.Companion.valueOf(AppConfig.INSTANCE.getDefaultTimeFrame()));
        } else {
          // This fragment is the dialog's listener, so the user's choice returns through
          // OnProviderAdd or OnProviderRemove.
          DialogTraderFollow.newInstance(DialogTraderFollow.ACTION_ADD, provider.providerId, provider.providerName)
                  .showDialog(getFragmentManager(), this);
        }
        break;
      //Remove provider
      case DELETE:
        DialogTraderFollow
            .newInstance(DialogTraderFollow.ACTION_REMOVE, provider.providerId, provider.providerName)
            .showDialog(getFragmentManager(), this);
        break;
    }
  }

  /**
   * Called by the footer when scrolling reaches the end of the list.
   */
  @Override public void OnFooterLoadMore() {
    pc.loadPerformance(PerformanceController.LoadMore);
  }

  @Override public void ZuluEvent(int eventId) {
  }

  @Override
  public void OnProviderAdd(FollowTrader followTrader) {
    // Each follow result passes through the current user so a success can be logged with account
    // fields; the result itself is returned unchanged. The subscriber then shows a loading dialog
    // while loading and dismisses it with a success or error snackbar. The subscription is added
    // to the fragment's lifecycle disposable.
    getLifecycleCompositeDisposable().add(settingsInteractor.follow(followTrader, null)
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap(it -> userRepository.user().toFlowable().map(user -> {
          if (it instanceof LseResult.Success) {
            InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("follow")
                .withParam("account_pricing_scheme", user.getPricingSchemeId())
                .withParam("account_type", user.isLive() ? "live" : "demo")
                .withParam("user_type", user.isFollower() ? "follower" : "trader")
                .withParam("flavor_id", user.getFlavorId())
            );
          }
          return it;
        }))
        .subscribe(
            res -> {
              if (res instanceof LseResult.Loading) {
                showDialogLoading();
              } else if (res instanceof LseResult.Success) {
                dismissDialogLoading();
                SnackbarKt.showSnackbar(this, R.string.TheTraderHasBeenSuccessfullyAddedToYour);
              } else if (res instanceof LseResult.Error) {
                dismissDialogLoading();
                SnackbarKt.showSnackbar(this, stringProvider.getFollowErrorString(((LseResult.Error) res).getThrowable()));
              }
            }
        )
    );
  }

  @Override
  public void OnProviderRemove(int id) {
    // The unfollow event is sent on subscribe, before the outcome is known; results then drive the
    // same loading, success and error handling as following.
    getLifecycleCompositeDisposable().add(settingsInteractor.unfollow(TraderId.valueOf(id))
        .doOnSubscribe(it -> InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("unfollow")))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            res -> {
              if (res instanceof LseResult.Loading) {
                showDialogLoading();
              } else if (res instanceof LseResult.Success) {
                dismissDialogLoading();
                SnackbarKt.showSnackbar(this, R.string.TheTraderHasBeenRemovedSuccessfullyFromYour);
              } else if (res instanceof LseResult.Error) {
                dismissDialogLoading();
                SnackbarKt.showSnackbar(this, stringProvider.getUnfollowErrorString(((LseResult.Error) res).getThrowable()));
              }
            }
        )
    );
  }

  /**
   * Switches the filter item's title to Search while the drawer is open and back to Filters when
   * it closes, matching the two roles in onOptionsItemSelected.
   */
  private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
    @Override public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override public void onDrawerOpened(@NonNull View drawerView) {
      if (filtersMenuItem != null)
        filtersMenuItem.setTitle(R.string.Search);
    }

    @Override public void onDrawerClosed(@NonNull View drawerView) {
      if (filtersMenuItem != null)
        filtersMenuItem.setTitle(R.string.Filters);
    }

    @Override public void onDrawerStateChanged(int newState) {
    }
  };
}
