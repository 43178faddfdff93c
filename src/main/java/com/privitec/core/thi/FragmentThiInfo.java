/*
 * Shows a trader's profile panel: header images and badges, a generated list of label/value rows,
 * and links to other profiles of the same trader. The host calls init with a provider id, which
 * pushes the id into a behavior processor; while the fragment is started, a subscription looks up
 * the base currency once and then streams that trader's open positions, summing them into the
 * open-positions row. setInfo rebuilds the rows from a ThiModel and keeps the profit,
 * open-positions and max-drawdown value views, so updateMetric can later switch them between pips
 * (metric 1) and money (any other value). Also-known-as links either open another trader screen
 * or, for unranked entries, fetch summary data through ThiController and show it in a dialog from
 * the listener callbacks.
 */
package com.privitec.core.thi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fiboda.app.R;
import com.github.aakira.compoundicontextview.CompoundIconTextView;
import com.privitec.app.AppConfig;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.dialog.LoadingDialog;
import com.privitec.controller.ImageController;
import com.privitec.controller.ThiController;
import com.privitec.controller.enums.ProviderLiveStatus;
import com.privitec.controller.models.PositionsModel;
import com.privitec.controller.models.ThiModel;
import com.privitec.controller.models.ThiProviderAlsoKnownAsModel;
import com.privitec.controller.util.Format;
import com.privitec.core.ui.dialog.DialogZulu;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.trading.TradingInteractor;
import com.privitec.kokufanayo.calculation.profit.OpenProfitSumsResult;
import com.privitec.model.TimePeriod;
import com.privitec.model.Trade;
import com.privitec.model.TraderId;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Locale;

import javax.inject.Inject;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class FragmentThiInfo extends Fragment
		implements ThiController.ThiSmallListener {

	/**
	 * Row indices into the thi_prov_info string array. The setInfo loop matches its index against
	 * these constants, so the array order must follow them: index 0 is the amount-following row
	 * and index 20 is leverage.
	 */
	private @interface Info {
		int
			AMOUNT_FOLLOWING = 0,
			LIVE_INVESTORS_PROFIT = 1,
			PROFIT =  2,
			OPEN_POSITIONS = 3,
			BALANCE = 4,
			WEEKS =  5,
			ROI =  6,
			MAX_DD =  7,
			MAX_DD_PER =  8,
			BEST_TRADE =  9,
			WORST_TRADE = 10,
			FOLLOWERS = 11,
			HAS_LIVE_FOLLOWERS =  12,
			LAST_UPDATED =  13,
			TRADES =  14,
			MAX_OPEN_TRADES =  15,
			AVG_PIPS_PER_TRADE =  16,
			WINNING_TRADES =  17,
			NECESSARY_MIN_EQUITY =  18,
			AVG_TRADE_TIME = 19,
			LEVERAGE  = 20;
	}

	private ImageView img, logo, flag, dollar, expertAdvisorBadge, profitSharingOnly, veteran;
	private LinearLayout infoLayout ;
	@Inject
	SettingsInteractor settingsInteractor;
	/**
	 * Latest open positions, rebuilt on each emission. It is null until the first one arrives, and
	 * updateMetric checks for that before recomputing totals.
	 */
	private PositionsModel positionsModel;
	/**
	 * Assigned in init before the provider id is emitted, so the lambda in onStart's stream always
	 * finds it set.
	 */
	private ThiController thiController;

	/**
	 * A value of 1 selects pips; any other value, including the default 0, selects money. It comes
	 * from the "metric" argument in onCreate and from updateMetric.
	 */
	private Integer metric = 0 ;

	private int pid = 0 ;

	@Inject
	TradingInteractor tradingInteractor;

	/**
	 * Created in onViewCreated. alsoKnown shows it, and the ThiSmall callbacks dismiss it.
	 */
	LoadingDialog loadingDialog;

	/**
	 * These three views are value cells created by setInfo. They stay null until setInfo adds the
	 * matching rows, and they are reassigned only when those rows are created again.
	 */
	private TextView totalProfitTextView;
	private TextView openPositionsTextView;
	private TextView maxDDTextView;
	private TextView errorTextView;

	/**
	 * The last model passed to setInfo, stored even while the fragment is detached. updateMetric
	 * does nothing while it is null, and the money formatting reads its currency symbol.
	 */
	private ThiModel dataThi;
	/**
	 * Replays its latest id to new subscribers. An id set by init before onStart, or before a
	 * stop/start cycle, is therefore still delivered when onStart subscribes again.
	 */
	private final BehaviorProcessor<Integer> provIdBSubject = BehaviorProcessor.create();
	/**
	 * Cleared rather than disposed in onStop, so the same container accepts new subscriptions on
	 * the next onStart.
	 */
	private CompositeDisposable composite = new CompositeDisposable();

	private ActivityThi.FragmentListener fragmentListener ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, metric stays 0, which means money display.
		if (getArguments() != null) {
			metric = getArguments().getInt("metric");
		}
        // Fills the injected interactors. It must run before onStart, whose stream calls
        // tradingInteractor.
        InjectionHelper.getInstance().getUserComponent().inject(this);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.thi_info, container, false);
		img =  v.findViewById(R.id.thi_prov_img) ;
		logo =  v.findViewById(R.id.thi_prov_logo) ;
		
		if(AppConfig.INSTANCE.getHideBrokerLogo()) {
			logo.setVisibility(GONE);
		}
		flag =  v.findViewById(R.id.thi_prov_flag) ;
		dollar =  v.findViewById(R.id.thi_prov_dollar) ;
		expertAdvisorBadge = v.findViewById(R.id.thi_prov_ea) ;
		profitSharingOnly = v.findViewById(R.id.thi_profit_sharing_only) ;
		veteran  = v.findViewById(R.id.thi_prov_veteran);
		infoLayout = v.findViewById(R.id.prov_info) ;

		errorTextView = v.findViewById(R.id.errorMessage);

		// The disclaimer is only ever switched on here. Otherwise it keeps the visibility set in
		// the layout.
		if (AppConfig.INSTANCE.getShowPerformanceRiskDisclaimer()) {
			v.findViewById(R.id.performance_disclaimer).setVisibility(VISIBLE);
		}

		return v;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Built here because it needs the view's context.
		loadingDialog = new LoadingDialog(view.getContext());
	}

	@Override
	public void onStart() {
		super.onStart();
		// For each provider id, take(1) keeps only the first base-currency name, then the stream
		// switches to the trader's positions priced in that currency. Because of flatMap, a second
		// id from another init call adds a stream instead of replacing the first. Work runs on the
		// io scheduler and results arrive on the main thread. An error shows the error text and
		// ends the subscription until the next onStart.
		composite.add(provIdBSubject
				.flatMap(providerId -> thiController.baseCurrencyName().toFlowable(BackpressureStrategy.LATEST).take(1)
						.flatMap(baseCurrency -> tradingInteractor.traderPositionsFlowable(TraderId.valueOf(providerId), baseCurrency)))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onThiPositionsReceived, throwable -> onError()));
	}

	@Override
	public void onStop() {
		super.onStop();
		// Disposes the running stream while keeping the container usable.
		composite.clear();
	}

	/**
	 * Must run after onCreateView, because the provider image is loaded into img. The controller
	 * receives only a weak reference to this fragment as its listener, so it does not keep the
	 * fragment reachable.
	 */
	public void init(int pid, ActivityThi.FragmentListener fragmentListener) {

		this.pid = pid;
		thiController = ThiController.getInstance(pid);

		// Emitted only after thiController is set, since the stream in onStart dereferences it.
		provIdBSubject.onNext(pid);

		thiController.setThiSmallListener(new WeakReference<>((ThiController.ThiSmallListener) this));

		ImageController.getInstance().displayImage("type=provider&id=%s&size=L",pid,img);
		this.fragmentListener = fragmentListener;
	}

	/**
	 * Reveals the error text. Nothing in this class hides it again.
	 */
	public void onError()
	{
		errorTextView.setVisibility(VISIBLE);
	}

	/**
	 * The row only updates if setInfo has already created it. Positions that arrive earlier are
	 * kept in positionsModel, and the row shows 0 until the next emission or an updateMetric call.
	 */
	public void onThiPositionsReceived(OpenProfitSumsResult<Trade> data) {
		positionsModel = new PositionsModel().setData(data.getTradeList())  ;

		if(openPositionsTextView != null) {
			// In pips mode the total_pips strings are summed: values "12.5" and "-20" give -7.5,
			// which is drawn in the losing colour. A total of 0, including an empty list, counts
			// as winning, because only negative totals are losing.
			if (metric == 1) {

				double totalProfit = 0;

				for (PositionsModel.PositionModel dat : positionsModel.positions) {
					// parseDouble throws on a null or non-numeric string. Inside the subscriber,
					// that ends the stream through the error handler.
					double profit = Double.parseDouble(dat.total_pips);
					totalProfit = totalProfit + profit;
				}
				openPositionsTextView.setTextColor(ContextCompat.getColor(getContext(), totalProfit < 0 ? R.color.losing : R.color.winning));
				openPositionsTextView.setText(String.format("%s %s",
						Format.number("###,##0.##", totalProfit), getString(R.string.Pips)));

			} else {

				double totalProfit = 0;
				for (PositionsModel.PositionModel dat : positionsModel.positions) {
					double profit = Double.parseDouble(dat.total_money);
					totalProfit = totalProfit + profit;

				}

				openPositionsTextView.setTextColor(ContextCompat.getColor(getContext(), totalProfit < 0 ? R.color.losing : R.color.winning));

				// dataThi is non-null here, because openPositionsTextView is assigned only by
				// setInfo after it stores dataThi.
				openPositionsTextView.setText(Format.currency(dataThi.currencySymbol, "###,##0.00", totalProfit));
			}
		}
	}

	/**
	 * The metric is stored even when no data is present yet. setInfo itself always writes money
	 * values, so pips appear only when this method runs after setInfo, and in later position
	 * updates.
	 */
	public void updateMetric(Integer metric){

		this.metric = metric;

		if(dataThi != null) {

			// Pips mode rewrites profit, max drawdown and the open-positions total.
			if (metric == 1) {

				if (totalProfitTextView != null) {
					totalProfitTextView.setTextColor(ContextCompat.getColor(getContext(), dataThi.pipsProfit < 0 ? R.color.losing : R.color.winning));
					totalProfitTextView.setText(String.format("%s %s", Format.number("###,##0.0", dataThi.pipsProfit), getString(R.string.Pips)));
				}

				if(maxDDTextView != null) {

					// Percent first, then pips in brackets: for example "12% (340 Pips)".
					if (AppConfig.INSTANCE.getShowDDPercent()) {
						maxDDTextView.setText(String.format("%s%% (%s %s)",
								Format.number("###,##0", dataThi.maxDrawDownPercent),
								Format.number("###,##0.##", dataThi.maxDrawnDownPips), getString(R.string.Pips)));
					} else {
						maxDDTextView.setText(String.format("%s %s",
								Format.number("###,##0.##", dataThi.maxDrawnDownPips), getString(R.string.Pips)));
					}

				}

				// Recomputed from the stored positions rather than waiting for the next emission.
				if(positionsModel != null && openPositionsTextView != null) {
					double totalProfit = 0;

					for (PositionsModel.PositionModel dat : positionsModel.positions) {
						double profit = Double.parseDouble(dat.total_pips);
						totalProfit = totalProfit + profit;
					}
					openPositionsTextView.setTextColor(ContextCompat.getColor(getContext(), totalProfit < 0 ? R.color.losing : R.color.winning));
					openPositionsTextView.setText(String.format("%s %s",
							Format.number("###,##0.##", totalProfit), getString(R.string.Pips)));
				}

			} else {

				// Money mode repeats the formatting that setInfo uses, so switching back restores
				// the original texts.
				if(totalProfitTextView != null) {
					totalProfitTextView.setTextColor(ContextCompat.getColor(getContext(), dataThi.moneyProfit < 0 ? R.color.losing : R.color.winning));
					totalProfitTextView.setText(Format.currency(dataThi.currencySymbol, "###,##0.00", dataThi.moneyProfit));
				}
				if(maxDDTextView != null) {
					maxDDTextView.setText(Format.currency(dataThi.currencySymbol, "###,##0.00", dataThi.maxDrawnDownMoney));
				}

				if(positionsModel != null && openPositionsTextView != null) {
					double totalProfit = 0;
					for (PositionsModel.PositionModel dat : positionsModel.positions) {
						double profit = Double.parseDouble(dat.total_money);
						totalProfit = totalProfit + profit;

					}

					openPositionsTextView.setTextColor(ContextCompat.getColor(getContext(), totalProfit < 0 ? R.color.losing : R.color.winning));

					openPositionsTextView.setText(Format.currency(dataThi.currencySymbol, "###,##0.00", totalProfit));
				}
			}
		}
	}

	/**
	 * The model is stored before the isAdded check, so updateMetric can still use it. The layout
	 * is rebuilt only while the fragment is attached. This needs infoLayout from onCreateView and
	 * fragmentListener from init.
	 */
	public void setInfo(ThiModel data) {

	    dataThi = data;

        if(!isAdded()) {
            return;
        }
		// Clearing first keeps repeated calls from stacking duplicate rows.
		infoLayout.removeAllViews();
		ImageController.getInstance().displayImage("type=broker&id=%s&size=S",dataThi.brokerId,logo);

		if(!AppConfig.INSTANCE.getHideTraderFlag()) {

			flag.setVisibility(VISIBLE);

			// Android resource names can't be Java keywords, so the country code "do" is mapped to
			// the drawable "doo".
			if(dataThi.countryIsoCode.toLowerCase(Locale.US).equalsIgnoreCase("do")){
				flag.setImageResource(getResources().getIdentifier("doo", "drawable", getActivity().getPackageName()));

			}else {
				// Codes are lowercased and hyphens become underscores to form a valid drawable
				// name.
				flag.setImageResource(getResources().getIdentifier(dataThi.countryIsoCode.toLowerCase(Locale.US).replaceAll("-", "_"), "drawable", getActivity().getPackageName()));

			}
		}
		else{
			flag.setVisibility(GONE);
		}

		if(dataThi.isEA){
			expertAdvisorBadge.setVisibility(VISIBLE);
		}

		if(dataThi.isProfitSharingOnly){
			profitSharingOnly.setVisibility(VISIBLE);
		}

		// Tells the host whether this trader is profit-sharing only. It would fail if init was
		// never called.
		fragmentListener.getSupportFragmentOnly(dataThi.isProfitSharingOnly);
		
		if(!AppConfig.INSTANCE.getHideBadges()) {
		    
			if (dataThi.tradingOwnMoney == ProviderLiveStatus.Live) {
				dollar.setVisibility(VISIBLE);
				dollar.setImageResource(R.drawable.ic_dollar_green_text);
			} else if (dataThi.tradingOwnMoney == ProviderLiveStatus.DemoWithLiveFollower) {
				dollar.setVisibility(VISIBLE);
				dollar.setImageResource(R.drawable.ic_dollar_blue_text);
			}

			// The veteran badge needs a rank from 1 to 100 and at least 100 weeks. A ranking of 0
			// never qualifies.
			if (dataThi.ranking > 0 && dataThi.ranking <= 100 && dataThi.weeks >= 100) {
				veteran.setVisibility(VISIBLE);
			}
		}
		
		// The array length sets how many rows are tried, and each index is matched against Info.
		String[] infoTitle = getResources().getStringArray(R.array.thi_prov_info);

		final String timeFrameRo10;
		// This label is appended to the ROI and live-investors-profit titles. Periods not listed
		// fall back to Overall.
		switch (TimePeriod.Companion.valueOf(AppConfig.INSTANCE.getDefaultTimeFrame())) {
			case ONE_DAY:
				timeFrameRo10 = getResources().getString(R.string.OneDayAbbreviation);
				break;
			case ONE_MONTH:
				timeFrameRo10 = getResources().getString(R.string.OneMonthAbbreviation);
				break;
			case THREE_MONTHS:
				timeFrameRo10 = getResources().getString(R.string.ThreeMonthsAbbreviation);
				break;
			case HALF_YEAR:
				timeFrameRo10 = getResources().getString(R.string.SixMonthsAbbreviation);
				break;
			case ONE_YEAR:
				timeFrameRo10 = getResources().getString(R.string.OneYearAbbreviation);
				break;
			default:
				timeFrameRo10 = getResources().getString(R.string.Overall);
				break;
		}

		// Each Info; hidden rows are skipped and not added to the layout
		for (@Info int i =0; i< infoTitle.length ; i++) {

		    // The row uses LinearLayout's default horizontal orientation. The title has width 0
		    // with weight 1, so it fills the space left of the value, which wraps its content.
		    LinearLayout infoLayoutChild = new LinearLayout(getActivity());
		    infoLayoutChild.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			TextView view = new TextView(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			view.setLayoutParams(layoutParams);
			view.setGravity(Gravity.LEFT);
			view.setTextSize(getResources().getInteger(R.integer.thi_info_txt));
			view.setTextColor(ContextCompat.getColor(getContext(), R.color.text_label));
			view.setPadding(0, (int) (getResources().getDimension(R.dimen.padding) * 1.5), 0, (int) (getResources().getDimension(R.dimen.padding) * 1.5));
			view.setText(infoTitle[i]);
			infoLayoutChild.addView(view);

			TextView view2 = new TextView(getActivity());
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			view2.setLayoutParams(layoutParams2);
			view2.setTextSize(getResources().getInteger(R.integer.thi_info_txt));
			view.setPadding(0, (int) (getResources().getDimension(R.dimen.padding) * 1.5), 0, (int) (getResources().getDimension(R.dimen.padding) * 1.5));
			view2.setTextColor(ContextCompat.getColor(getContext(), R.color.text));

			// A continue skips both addView calls, so a hidden row never appears. A break falls
			// through and adds the row.
			switch (i) {
				case Info.LEVERAGE:
					if (AppConfig.INSTANCE.getHideLeverage())
						continue;

					if (Double.isNaN(dataThi.leverage.intValue()))
						view2.setText("N/A");
					else
						view2.setText(dataThi.leverage + ":1");

					break;

                case Info.AMOUNT_FOLLOWING:

                    if (AppConfig.INSTANCE.getHideAmountFollowing()) {
                        continue;
                    }

                    view2.setText(Format.currency(AppConfig.INSTANCE.getFlavorBaseCurrency(), "###,##0", dataThi.amountFollowing));
                    break;

				case Info.WEEKS:
					view2.setText(Format.number("###,##0", dataThi.weeks));
					break;

				case Info.PROFIT:

					if (AppConfig.INSTANCE.getHideProfit()) {
						continue;
					}

					view2.setTextColor(ContextCompat.getColor(getContext(), dataThi.moneyProfit < 0 ? R.color.losing : R.color.winning));
					view2.setText(Format.currency(dataThi.currencySymbol, "###,##0.00", dataThi.moneyProfit));

					// Kept so updateMetric can switch this value to pips.
					totalProfitTextView = view2;
					break;

				case Info.OPEN_POSITIONS:
                    // Starts at zero; the real total comes from onThiPositionsReceived or
                    // updateMetric.
                    view2.setText(Format.currency(dataThi.currencySymbol, "###,##0.00", 0d));
                    openPositionsTextView = view2;
					break;

				case Info.BALANCE:

					if (AppConfig.INSTANCE.getHideBalance()) {
						continue;
					}

					if (Double.isNaN(dataThi.balance))
						view2.setText("N/A");
					else
						view2.setText(Format.currency(dataThi.currencySymbol, "###,##0.00", dataThi.balance));
					break;

				case Info.ROI:

                    // With the rename option, the row shows ror as a percentage since inception.
                    // Otherwise it needs more than 14 weeks and a numeric roi: a trader with 10
                    // weeks gets no ROI row.
                    if(AppConfig.INSTANCE.getRenameRoiToRoiSinceInception()){
                        view.setText(getString(R.string.ROISinceInception));
                        view2.setText(String.format("%s%%", Format.number("###,##0", dataThi.ror)));

                    } else if (dataThi.weeks > 14 && !Double.isNaN(dataThi.roi)) {
                        view.setText(getString(R.string.ROI) + " (" + timeFrameRo10 + ")");
                        view2.setText(String.format("%s%%",
                                Format.number("###,##0.##", dataThi.roi)));
                    } else {
                        continue;
                    }

					break;

				case Info.MAX_DD:

					view2.setText(Format.currency(dataThi.currencySymbol, "###,##0.00", dataThi.maxDrawnDownMoney));
                    // Written as money here; updateMetric may later rewrite it in pips.
                    maxDDTextView = view2;
                    break;

				case Info.MAX_DD_PER:
					if (AppConfig.INSTANCE.getHideOverallDrawDownPerCent()) {
						continue;
					}

					// The field is compared as text, and only the literal "NaN" becomes N/A.
					if (dataThi.overallDrawDownPercent.equals("NaN"))
						view2.setText("N/A");
					else
						view2.setText(String.format("%s%%", Format.number("###,##0.00", dataThi.overallDrawDownPercent)));
					break;

				case Info.AVG_PIPS_PER_TRADE:
					view2.setText(Format.number("###,##0.##", dataThi.averagePipsPerTrade));
					break;

				case Info.WINNING_TRADES:
					view2.setText(String.format("%s (%s%%)", Format.number("###,##0", dataThi.winningTrades), Format.number("###,##0", dataThi.winningTradePercentage)));
					break;

				case Info.MAX_OPEN_TRADES:
					view2.setText(Format.number("###,##0", dataThi.maxOpenTrades));
					break;

				case Info.TRADES:
				    // When the configured locale equals Japanese's language code "ja", the count
				    // gets the counter suffix 回.
				    view2.setText(String.format("%s%s",
                            dataThi.trades,
                            AppConfig.INSTANCE.getLocale().equals(Locale.JAPAN.getLanguage())
                                ? " 回"
                                : ""));
					break;

				case Info.LIVE_INVESTORS_PROFIT:
					view.setText(getString(R.string.LiveInvestorsProfit) + " (" + timeFrameRo10 + ")");

					view2.setText(Format.currency(AppConfig.INSTANCE.getFlavorBaseCurrency(), "###,##0.00", dataThi.liveInvestorsProfit));
                    break;

				case Info.HAS_LIVE_FOLLOWERS:
					if(AppConfig.INSTANCE.getHideHasLiveFollowers()) {
						continue;
					}

					view2.setText(getString(dataThi.hasLiveFollowers ? R.string.Yes: R.string.No));
					break;

				case Info.FOLLOWERS:
					if(AppConfig.INSTANCE.getHideFollowers()) {
						continue;
					}

					view2.setText(String.valueOf(dataThi.followers));
					break;

				case Info.WORST_TRADE:
					if(AppConfig.INSTANCE.getHideProviderWorstTrade()) {
						continue;
					}
					view2.setText(String.format("%s %s", Format.number("###,##0.##", dataThi.worstTrade), getString(R.string.Pips)));
					break;

				case Info.BEST_TRADE:
					if(AppConfig.INSTANCE.getHideProviderBestTrade()) {
						continue;
					}
					view2.setText(String.format("%s %s", Format.number("###,##0.##", dataThi.bestTrade), getString(R.string.Pips)));
					break;

				case Info.LAST_UPDATED:

					// The offset is converted from milliseconds to whole hours: 7200000 ms gives
					// 2, shown as "UTC+2". A zero offset shows only "UTC", and a negative value
					// carries its own minus sign.
					int offset = (int) AppConfig.INSTANCE.getTimeZone().getOffset(dataThi.updatedOn) / 1000 / 60/60;
					view2.setText(String.format("%s UTC%s", Format.date(Format.datetime, dataThi.updatedOn), offset == 0 ? "" : (offset > 0 ? "+" : "") + offset));
					break;

				case Info.NECESSARY_MIN_EQUITY:
					if(AppConfig.INSTANCE.getHideNecessaryMinimumEquity()) {
						continue;
					}
					view2.setText(Format.currency(AppConfig.INSTANCE.getFlavorBaseCurrency(), "###,##0", dataThi.necessaryMinimumEquity));
					break;

				case Info.AVG_TRADE_TIME:
					view2.setText(String.valueOf(dataThi.averageTradeTime));
					break;

				// Indices not covered by Info still get a row, with an empty value.
				default:
					view2.setText("");
					break;
			}

			infoLayoutChild.addView(view2);

			infoLayout.addView(infoLayoutChild);
		}

		// Adds a heading, then one clickable link per alias followed by a divider. Each link's tag
		// holds its model, so the click handler reads the entry from the clicked view.
		if(!AppConfig.INSTANCE.getHideProviderAlsoKnownAs()) {

			if (dataThi.alsoKnownAs.size() > 0) {

				TextView akaTxt = new TextView(getActivity());
				LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				akaTxt.setLayoutParams(layoutParams3);
				akaTxt.setTextSize(getResources().getInteger(R.integer.thi_info_txt));
				akaTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.text_label));
				akaTxt.setPadding(0, (int) getResources().getDimension(R.dimen.padding), 0, (int) getResources().getDimension(R.dimen.padding));
				akaTxt.setText(R.string.AlsoKnownAs);
				infoLayout.addView(akaTxt);

				for (final ThiProviderAlsoKnownAsModel alsoKnowAs : dataThi.alsoKnownAs) {

					CompoundIconTextView link = new CompoundIconTextView(getActivity());

					LinearLayout.LayoutParams layoutParamsLink = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					link.setLayoutParams(layoutParamsLink);
					link.setBackgroundResource(R.drawable.selectable_background_2);
					link.setTag(alsoKnowAs);
					link.setOnClickListener(v -> alsoKnown((ThiProviderAlsoKnownAsModel) v.getTag()));
					link.setPadding((int) getResources().getDimension(R.dimen.padding), (int) getResources().getDimension(R.dimen.padding), (int) getResources().getDimension(R.dimen.padding), (int) getResources().getDimension(R.dimen.padding));
					link.setTextSize(getResources().getInteger(R.integer.thi_info_txt));

					// A ranking of "N/A" or "0" is treated as unranked: the name is shown without
					// a rank, in the label colour. alsoKnown uses the same test.
					if (alsoKnowAs.ranking.compareToIgnoreCase("N/A") == 0 || alsoKnowAs.ranking.compareToIgnoreCase("0") == 0) {
						link.setTextColor(ContextCompat.getColor(getContext(), R.color.text_label));
						link.setText("" + alsoKnowAs.providerName);
					} else {
						link.setText(getString(R.string.RankingSymbol, alsoKnowAs.ranking) + " - " + alsoKnowAs.providerName);
					}

					// Risky providers get a bomb icon on the left.
					if (alsoKnowAs.isRiskyProvider) {
						link.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.padding));
						link.setIconSizeResource(R.dimen.icon_xxsmall, R.dimen.icon_xxsmall);
						link.setVectorDrawableLeft(R.drawable.ic_bomb);
					}

					infoLayout.addView(link);

					View divider = View.inflate(getContext(), R.layout.divider_horizontal_inverse, null);

					infoLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.divider)));
				}

			}
		}
	}

	/**
	 * Unranked entries show the loading dialog and request summary data, which comes back through
	 * OnThiSmallReceived or OnThiSmallError; both dismiss the dialog. Ranked entries open the
	 * trader screen for that provider with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void alsoKnown(ThiProviderAlsoKnownAsModel alsoKnownAsModel){
		if(alsoKnownAsModel.ranking.compareToIgnoreCase("N/A") == 0 || alsoKnownAsModel.ranking.compareToIgnoreCase("0") == 0){
			loadingDialog.show();
			thiController.loadThiSmall(alsoKnownAsModel.providerId);

		} else {
			startActivity(ActivityThi.newIntent(getActivity(), alsoKnownAsModel.providerId).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}

	@Override
	public void OnThiSmallReceived(String pips, String drowDown, String weeks) {

	    // Returns early when detached, because getString and the fragment manager need an attached
	    // fragment.
	    if(!isAdded()) {
            return;
        }

		loadingDialog.dismiss();

		// The DisabledTraderDialog format string receives pips, drawdown and weeks, in that order.
		DialogZulu.newInstance(String.format(getString(R.string.DisabledTraderDialog),pips,drowDown,weeks)).showDialog(getFragmentManager());

	}

	@Override
	public void OnThiSmallError(String error) {

	    if(!isAdded()) {
            return;
        }

		loadingDialog.dismiss();

		// The controller's error text is not shown; a generic retry message is used instead.
		SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
	}
}
