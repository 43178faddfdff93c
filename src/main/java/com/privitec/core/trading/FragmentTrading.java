/*
 * Shows either open positions or pending orders, chosen by the pending flag, in a paged tab view
 * with equity and summary figures above it. In onStart, interactor stats, the position list, the
 * order list and the Context are combined into one BalanceModel stream. That stream is throttled
 * and delivered on the main thread to OnTradesReceived, which fills the summary texts and passes
 * the data to the pager adapter. The behaviorSubject pauses and resumes that stream, and ZuluEvent
 * pauses it on a switch event. Close and edit actions go through confirmation dialogs to the
 * TradingController singleton, which reports back through OnTradeClosed and OnTradeUpdated because
 * onCreate registers this fragment as its listener.
 */
package com.privitec.core.trading;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.controller.TradingController;
import com.privitec.controller.UserController;
import com.privitec.controller.models.BalanceModel;
import com.privitec.controller.models.TradeModel;
import com.privitec.controller.util.Format;
import com.privitec.core.thi.ActivityThi;
import com.privitec.core.ui.CommonFragment;
import com.privitec.core.ui.dialog.DialogZulu;
import com.privitec.core.util.Zulu;
import com.privitec.core.util.ZuluSettings;
import com.privitec.domain.trading.TradesLoadAction;
import com.privitec.domain.trading.TradingInteractor;
import com.privitec.model.Trade;
import com.privitec.model.TraderId;
import com.privitec.util.rx.RxExtensionsKt;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class FragmentTrading extends CommonFragment implements LayoutTradingList.TradingListListener,
		DialogTradeEdit.DialogTradeEditListener, TradingController.TradeCloseListener,
		TradingController.TradeUpdateListener {

	private ViewPager viewPager;

	/**
	 * Gate for the trade stream: a false value ends the current run through takeUntil, and a true
	 * value lets repeatWhen subscribe the chain again. It starts as true.
	 */
	private BehaviorSubject<Boolean> behaviorSubject = BehaviorSubject.createDefault(true);

	private TextView equity;
	private TextView equity_title;
	private TextView summary_positions;
	private TextView summary_lots;
	private TextView summary_pnl;
	private TextView summary_pips;

	@Inject
	TradingInteractor tradingInteractor;

	/**
	 * True shows pending orders and false shows open positions. It picks the title, dialog texts,
	 * analytics event names and the flag passed to closeTrade, and is kept across recreation under
	 * the "list" key.
	 */
	public boolean pending = false;
	/**
	 * Set while the pager or the list is moving. OnTradesReceived drops emissions while it is
	 * true, so views are not rebuilt mid-scroll.
	 */
	public boolean isScrolling = false;

	public static FragmentTrading newInstance(Bundle args) {
		FragmentTrading fs = new FragmentTrading();
		fs.setArguments(args);
		return fs;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// The saved "index" is the adapter item id of the page shown at save time, not a position.
		// It is -1 when nothing was saved, and it replaces the field's initial -11 because
		// onCreate runs after field initialisation.
		oldPage = (savedInstanceState == null || !savedInstanceState.containsKey("index")) ? -1 : savedInstanceState.getInt("index");

		// Saved state wins over the arguments so a recreated fragment keeps its mode. With neither
		// present, positions are shown.
		if (savedInstanceState != null) pending = savedInstanceState.getBoolean("list", false);
		else if (getArguments() != null && getArguments().getBoolean("list", false)) pending = true;
		else pending = false;

		// Weak references let the singleton call back without keeping the fragment reachable after
		// it is gone.
		TradingController.getInstance().setTradeCloseListener(new WeakReference<>(this));
		TradingController.getInstance().setTradeUpdateListener(new WeakReference<>(this));

		// Fills tradingInteractor, which onStart needs when it builds the stream.
		InjectionHelper.getInstance().getUserComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.trading, container, false);

		equity = rootView.findViewById(R.id.trading_equity);
		equity_title = rootView.findViewById(R.id.trading_equity_title);
		summary_positions = rootView.findViewById(R.id.trading_summary_positions);
		summary_lots = rootView.findViewById(R.id.trading_summary_lots);
		summary_pips = rootView.findViewById(R.id.trading_summary_pips);
		summary_pips.setVisibility(View.GONE);
		summary_pnl = rootView.findViewById(R.id.trading_summary_pnl);

		// In order mode the summary row is hidden, so only the pager shows.
		if (pending) {
			View simulateLayout = rootView.findViewById(R.id.trading_summary_layout);
			simulateLayout.setVisibility(View.GONE);
		}

		viewPager = rootView.findViewById(R.id.pager);
		viewPager.setAdapter(new AdapterTrading(getActivity(), this));

		PagerTabStrip tabs = rootView.findViewById(R.id.pages);
		tabs.setTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.accent));

		Button top = rootView.findViewById(R.id.pager_center);
		top.setOnClickListener(v -> {
			// With no pages there is no item id or title to hand to the popup.
			if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() == 0) return;
			int page = viewPager.getCurrentItem();
			int pid = ((AdapterTrading) viewPager.getAdapter()).getItemId(page);
			String name = viewPager.getAdapter().getPageTitle(page).toString();
			// pid is the adapter item id of the current page, and ids below -1 open no popup. In
			// the callbacks a negative pid means everything, 0 means manual positions or pending
			// orders, and a positive pid means one trader whose name goes into the message.
			if (pid >= -1)
				new PopupTrader(getActivity(), pid, name, pending, new PopupTrader.PopupTraderListener() {
					@Override
					public void OnOpenThi(int pid) {
						if (!isAdded()) return;
						startActivity(ActivityThi.newIntent(getActivity(), pid));
					}

					@Override
					public void OnCloseAllTrades(final int pid, String name) {
						if (!isAdded()) return;
						if (UserController.getInstance().getUser().canOpenTrades) {
							String message;
							if (pid < 0) {
								message = pending ? getString(R.string.CloseAllOrdersConfirmation) : getString(R.string.CloseAllPositionsConfirmation);
							} else if (pid == 0) {
								message = pending ? getString(R.string.CancelPendingOrdersConfirmation) : getString(R.string.CloseManualOpenPositionsConfirmation);
							} else {
								message = pending ? String.format(getString(R.string.CloseAllOrdersFromTraderConfirmation), name) :
										String.format(getString(R.string.CloseAllThePositionsFromTraderConfirmation), name);
							}
							DialogZulu dialog = DialogZulu.newInstance(message, getString(R.string.OK), null, getString(R.string.Cancel));
							dialog.setOnClickListener((d, w) -> {
								if (!isAdded()) return;
								if (w == DialogInterface.BUTTON_POSITIVE) {
									// A non-negative pid closes per provider with that id, for
									// example 0 for the manual group. A negative pid sends "all".
									TradingController.getInstance().closeTrade(pid >= 0 ? "perprovider" : "all", null, pid, pending);
									if (pid >= 0)
										InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent(pending ? "order_close_trader" : "position_close_trader"));
									else
										InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent(pending ? "order_close_all" : "position_close_all"));
								}
							});
							dialog.showDialog(getFragmentManager());
						} else
							DialogZulu.newInstance(getString(R.string.TradeCannotBeEdited)).showDialog(getFragmentManager());
					}
				}).show(tabs);
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Dragging and settling both count as scrolling. Only the idle state clears it.
				isScrolling = !(state == ViewPager.SCROLL_STATE_IDLE);

			}
		});

		updateEquity();

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getActivity() != null) getActivity().setTitle(pending ? R.string.Orders : R.string.Positions);

		// The list holds only TraderId.All, so both trade loads ask for every trader.
		ArrayList<TraderId> traderIds = new ArrayList<TraderId>() {{
			add(TraderId.All.INSTANCE);
		}};
		// combineLatest waits until every source has emitted, so the empty startWith lists let
		// stats alone yield a first BalanceModel. A null Context makes fromCallable fail, and
		// retry() calls it again until one is available. The disposable is cleared at ON_STOP, so
		// each onStart builds a fresh subscription. An error is printed and ends that run.
		getLifecycleCompositeDisposable().add(
			Flowable
				.combineLatest(
					tradingInteractor.stats(),
					tradingInteractor.trades(new TradesLoadAction.Positions(traderIds))
						.startWith((List<Trade>) new ArrayList<Trade>()),
					tradingInteractor.trades(new TradesLoadAction.Orders(traderIds))
						.startWith((List<Trade>) new ArrayList<Trade>()),
                    Single.fromCallable(this::getContext).retry().toFlowable(),
                    FragmentTradingKt::createBalance
				)
				.compose(RxExtensionsKt::takeThrottle)
				.takeUntil(behaviorSubject.toFlowable(BackpressureStrategy.BUFFER).filter(b -> !b))
				.repeatWhen(o -> behaviorSubject.toFlowable(BackpressureStrategy.BUFFER).filter(b -> b))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::OnTradesReceived, Throwable::printStackTrace)
			, Lifecycle.Event.ON_STOP
		);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Stores the item id rather than the page index, so the restore in OnTradesReceived finds
		// the page through setPage even if page order changed.
		if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0)
			bundle.putInt("index", ((AdapterTrading) viewPager.getAdapter()).getItemId(viewPager.getCurrentItem()));
		bundle.putBoolean("list", pending);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		TradingController.getInstance().initPreviousPositions();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.trading, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_trading_providers) {
			// data stays null until the first emission. The click is still reported as handled,
			// but no popup opens.
			BalanceModel data = ((AdapterTrading) viewPager.getAdapter()).getData();
			if (data != null)
				new PopupTrading(getActivity(), data, pending, UserController.getInstance().getUser().isTrader, new PopupTrading.PopupTradingListener() {
					@Override
					public void OnProviderSelected(int id) {
						((AdapterTrading) viewPager.getAdapter()).setPage(id);
					}

					@Override
					public void OnProviderHistory(int pid) {
						Bundle args = new Bundle();
						args.putInt("pid", pid);
						setZuluPage(14, args);
					}

					@Override
					public void OnProviderThi(int pid) {
						startActivity(ActivityThi.newIntent(getActivity(), pid));
					}

					@Override
					public void OnSimulatePortfolio() {
						setZuluPage(15, null);
					}
				}).showAsBar(getActivity().findViewById(R.id.main_layout));
			return true;
		}


		return super.onOptionsItemSelected(item);
	}

	@Override
	public void ZuluEvent(int event) {
		// Pauses the stream, refreshes the equity visibility for the current user and clears the
		// adapter's data. The options menu is invalidated for every event.
		if (event == ZULU_SWITCH) {
			behaviorSubject.onNext(false);
			updateEquity();
			((AdapterTrading) viewPager.getAdapter()).setData(null, pending);
		}


		if (getActivity() != null) getActivity().invalidateOptionsMenu();
	}

	public void updateEquity() {
		// Equity and its title show only when the user is a follower.
		equity.setVisibility(!UserController.getInstance().getUser().isFollower ? View.GONE : View.VISIBLE);
		equity_title.setVisibility(!UserController.getInstance().getUser().isFollower ? View.GONE : View.VISIBLE);
	}

	/**
	 * -11 means no page is waiting to be restored.
	 */
	private int oldPage = -11;

	public void OnTradesReceived(final BalanceModel dataBalance) {
		// Dropped emissions are not queued. The next emission carries the full current state.
		if (!isAdded() || isScrolling) return;

		equity.setText(Format.currency(UserController.getInstance().getBaseCurrencySymbol(), "###,##0.00", dataBalance.equity));
		// With 3 open positions this gives "3 " followed by the Positions string. The width of 1
		// adds no padding.
		summary_positions.setText(String.format(Locale.US, "%1d %1s",
				dataBalance.numberOfOpenPositions, getString(R.string.Positions)));
		// Lots arrive in standard lots and are converted to the configured lot size before
		// formatting.
		summary_lots.setText(String.format("%1s %1s", Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(dataBalance.lots)), getString(R.string.Lots)));

		summary_pips.setText(String.format("%1s %1s", dataBalance.pips, getString(R.string.Pips)));
		summary_pnl.setText(Format.currency(UserController.getInstance().getBaseCurrencySymbol(), "###,##0.00", dataBalance.profit));

		// When setData returns true, the saved page is tried first. If setPage fails, page 0 is
		// shown for orders and page 2 for positions; for example, a saved id no longer present in
		// positions mode selects page 2. Otherwise only the current page is refreshed.
		if (((AdapterTrading) viewPager.getAdapter()).setData(dataBalance, pending)) {
			if (!((AdapterTrading) viewPager.getAdapter()).setPage(oldPage)) viewPager.setCurrentItem(pending ? 0 : 2);
		} else {
			((AdapterTrading) viewPager.getAdapter()).update(viewPager.getCurrentItem());

			// The remembered page is restored only once. After a restore attempt, or when none
			// is pending, oldPage goes back to -11 so later emissions keep the user's current
			// page.
			if (oldPage == -11 || ((AdapterTrading) viewPager.getAdapter()).setPage(oldPage)) oldPage = -11;
			else {
				oldPage = -11;
				viewPager.setCurrentItem(pending ? 0 : 2);
			}
		}

		// Sound id 1 calls tradeSound(false) and 2 calls tradeSound(true). Any other value plays
		// nothing.
		switch (dataBalance.soundIdPositions) {
			case 1:
				ZuluSettings.getInstance(getActivity()).tradeSound(false);
				break;
			case 2:
				ZuluSettings.getInstance(getActivity()).tradeSound(true);
				break;
		}

	}

	@Override
	public void OnTradeItemClick(TradeModel item) {
		if (!isAdded()) return;
		if (!UserController.getInstance().getUser().canOpenTrades) {
			DialogZulu.newInstance(getString(R.string.TradeCannotBeEdited)).showDialog(getFragmentManager());
			return;
		}

		// On tablets the edit dialog reports back through onClick. On phones ActivityTradeEdit
		// handles the edit, and nothing returns to this fragment.
		if (Zulu.isTablet) {
			DialogTradeEdit.newInstance(item).showDialog(getFragmentManager(), this);
		} else {
			Intent intent = new Intent(getActivity(), ActivityTradeEdit.class);
			intent.putExtra("trade", item);
			startActivity(intent);
		}
	}

	@Override
	public void OnCloseTrade(String ticket) {
		if (!UserController.getInstance().getUser().canOpenTrades) {
			DialogZulu.newInstance(getString(R.string.TradeCannotBeEdited)).showDialog(getFragmentManager());
			return;
		}
		DialogZulu dialog = DialogZulu.newInstance(getString(R.string.CloseThisPositionConfirmation),
				getString(R.string.OK), null, getString(R.string.Cancel));
		dialog.setOnClickListener((d, w) -> {
			if (!isAdded()) return;
			if (w == DialogInterface.BUTTON_POSITIVE) {
				// Closes the single trade named by the ticket.
				TradingController.getInstance().closeTrade("one", ticket, 0, pending);
				InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent(pending ? "order_close" : "position_close"));
			}
		});
		dialog.showDialog(getFragmentManager());
	}

	@Override
	public void OnTradeClosed(final String message) {
		// The loading dialog is dismissed before the isAdded check. A null message shows the
		// generic error text.
		dismissDialogLoading();
		if (!isAdded()) return;
		SnackbarKt.showSnackbar(this,
				(message == null) ? getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn) : message);
	}

	@Override
	public void OnCloseAllProviderTrades(String pname, final int pid) {
		if (!UserController.getInstance().getUser().canOpenTrades) {
			DialogZulu.newInstance(getString(R.string.TradeCannotBeEdited)).showDialog(getFragmentManager());
			return;
		}
		String message;
		// Same three-way message choice as the pager popup: negative pid for everything, 0 for the
		// manual group, positive pid for a named trader.
		if (pid < 0) {
			message = pending ? getString(R.string.CloseAllOrdersConfirmation) : getString(R.string.CloseAllPositionsConfirmation);
		} else if (pid == 0) {
			message = pending ? getString(R.string.CancelPendingOrdersConfirmation) : getString(R.string.CloseManualOpenPositionsConfirmation);
		} else {
			message = String.format(pending ? getString(R.string.CloseAllOrdersFromTraderConfirmation) : getString(R.string.CloseAllThePositionsFromTraderConfirmation), pname);
		}

		DialogZulu dialog = DialogZulu.newInstance(message, getString(R.string.OK), null, getString(R.string.Cancel));
		dialog.setOnClickListener((d, w) -> {
			if (!isAdded()) return;
			if (w == DialogInterface.BUTTON_POSITIVE) {
				TradingController.getInstance().closeTrade(pid >= 0 ? "perprovider" : "all", null, pid, pending);
				InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent(pending ? "order_close_trader" : "position_close_trader"));
			}
		});
		dialog.showDialog(getFragmentManager());
	}

	@Override
	public void OnScroll(boolean scroll) {
		// Lets the list report its own scrolling, which gates OnTradesReceived just as pager
		// scrolling does.
		isScrolling = scroll;
	}

	/**
	 * Callback from DialogTradeEdit. NEUTRAL asks for confirmation and then closes the trade by
	 * Provider_Ticket. POSITIVE sends the edited trade to updateTrade. Both show the loading
	 * dialog, and OnTradeClosed or OnTradeUpdated dismisses it. Other buttons are ignored.
	 */
	@Override
	public void onClick(int which, final TradeModel trade) {
		switch (which) {
			case DialogInterface.BUTTON_NEUTRAL: {
				DialogZulu dialog = DialogZulu.newInstance(getString(R.string.CloseThisPositionConfirmation),
						getString(R.string.OK), null, getString(R.string.Cancel));
				dialog.setOnClickListener((d, w) -> {
					if (!isAdded()) return;
					if (w == DialogInterface.BUTTON_POSITIVE) {
						showDialogLoading();
						TradingController.getInstance().closeTrade("one", trade.Provider_Ticket, 0, pending);
						InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent(pending ? "order_close" : "position_close"));
					}
				});
				dialog.showDialog(getFragmentManager());
				break;
			}
			case DialogInterface.BUTTON_POSITIVE: {
				// A null trade means the dialog produced no valid values, so nothing is sent.
				if (trade == null) {
					DialogZulu.newInstance(getContext().getString(R.string.InvalidValue)).showDialog(getFragmentManager());
					return;
				}
				showDialogLoading();
				TradingController.getInstance().updateTrade(trade);
				InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent(pending ? "order_update" : "position_update"));
				break;
			}
		}
	}

	@Override
	public void OnTradeUpdated(String message) {
		dismissDialogLoading();
		SnackbarKt.showSnackbar(this,
				(message == null) ? getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn) : message);
	}
}
