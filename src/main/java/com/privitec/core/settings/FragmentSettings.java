/*
 * Builds the follower settings screen and keeps it in sync with the server through
 * SettingsInteractor. onCreateView binds the views and wires the controls. Each interactor call
 * turns its Loading, Error or Success result into the loading dialog and a snackbar. For
 * followers, onViewCreated subscribes to a stream that pairs the user with the followed traders
 * and combos and hands each pair to updateUI, which rebuilds both lists. A second stream fills the
 * receive-trades toggle, the max-open-lots field and the profiling spinner. The
 * showFollowerSettings flag links updateUI to the menu, and refreshSubject links the menu to the
 * refresh pipeline. As the follow dialog's listener, the fragment also receives the add and remove
 * callbacks.
 */
package com.privitec.core.settings;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static androidx.lifecycle.Lifecycle.Event.ON_DESTROY;
import static androidx.lifecycle.Lifecycle.Event.ON_STOP;
import static com.privitec.app.extension.SnackbarKt.showSnackbar;
import static com.privitec.app.feature.dialog.DialogAction.OK;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.fiboda.app.R;
import com.jakewharton.rxbinding2.widget.RxAdapterView;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.feature.dialog.MessageDialog;
import com.privitec.app.feature.followCombo.FollowComboNavigator;
import com.privitec.app.feature.followTrader.FollowNavigator;
import com.privitec.app.feature.notifications.NotificationNavigator;
import com.privitec.app.provider.StringProvider;
import com.privitec.controller.ImageController;
import com.privitec.controller.UserController;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;
import com.privitec.core.settings.follow.DialogTraderFollow;
import com.privitec.core.thi.ActivityThi;
import com.privitec.core.ui.CommonFragment;
import com.privitec.core.util.Zulu;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.LceResult;
import com.privitec.domain.LseResult;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.model.BrokerAccountSettings;
import com.privitec.model.BrokerMaxOpenLots;
import com.privitec.model.FollowTrader;
import com.privitec.model.FollowingCombo;
import com.privitec.model.FollowingTrader;
import com.privitec.model.LotCalculationMode;
import com.privitec.model.MaxOpenTrades;
import com.privitec.model.TimePeriod;
import com.privitec.model.TraderId;
import com.privitec.util.LotSize;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import zulu.trade.uielements.popup.picker.ZuluLotPicker;

/**
 * Follower settings screen
 */
public class FragmentSettings extends CommonFragment implements DialogTraderFollow.DialogTraderListener {

    /**
     * Filled by the injection call in onCreate, so none of the injected fields may be used before
     * onCreate has run; onCreateView already depends on them.
     */
    @Inject
    SettingsInteractor settingsInteractor;
    @Inject
    UserRepository userRepository;
    @Inject
    StringProvider stringProvider;
    /**
     * The layout that holds the application settings. onDestroy clears its own compositeDisposable
     * before the fragment is torn down.
     */
    private LayoutApplicationSettings applicationSettings;
    /**
     * Selection 0 means beginner and 1 means otherwise. Its tag holds the int last applied from
     * broker settings, and the selection filter in onCreateView compares against that tag.
     */
    private Spinner profiling;
    private ToggleButton btn_account;
    /**
     * Shows the account's max open lots and opens a lot picker when tapped. It gets its text and
     * click listener only after broker settings load.
     */
    private EditText mol;
    private ProgressBar bar_prog;
    private TextView traders_settings_title_textView;
    private TextView combos_settings_title_textView;
    private TextView traders_empty_list_textView;
    private TextView combos_empty_list_textView;
    private TextView margin_title;
    private TextView margin_value;
    private LinearLayout layout_traders_portfolio;
    private Button btn_add_traders;
    private LinearLayout layout_combos_portfolio;
    /**
     * Each refresh menu tap pushes a value here, and onViewCreated turns each value into one
     * refreshSettings call.
     */
    private PublishSubject<Boolean> refreshSubject = PublishSubject.create();
    /**
     * Written by updateUI and read by onPrepareOptionsMenu to show or hide the refresh item. It
     * starts false, so the item stays hidden until updateUI has run once.
     */
    private boolean showFollowerSettings = false;
    private Button btn_add_combos;

    /**
     * The bundle is stored as the fragment arguments, so the system can rebuild the fragment with
     * the same values.
     */
    public static FragmentSettings newInstance(final Bundle bundle) {
        final FragmentSettings fragment = new FragmentSettings();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag the options menu callbacks below are never called, and the refresh
        // item never appears.
        setHasOptionsMenu(true);

        InjectionHelper.getInstance().getUserComponent().inject(this);
    }

    /**
     * Binds every view field used later by updateUI and attaches the listeners. It returns the
     * view without loading any data; loading starts in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.settings, container, false);

        btn_add_traders = view.findViewById(R.id.traders_add);

        // The add-traders click handler is set again each time the user stream emits, and this
        // subscription is tied to ON_STOP.
        getLifecycleCompositeDisposable().add(userRepository.user().toObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    btn_add_traders.setOnClickListener(v -> setZuluPage(26, null));
                }), ON_STOP);

        btn_add_combos = view.findViewById(R.id.combos_add);
        btn_add_combos.setOnClickListener(v -> setZuluPage(28, null));

        margin_title = view.findViewById(R.id.settings_margin_title);
        margin_value = view.findViewById(R.id.settings_margin_value);
        bar_prog = view.findViewById(R.id.settings_margin_prog);
        layout_traders_portfolio = view.findViewById(R.id.settings_traders_portfolio_layout);
        traders_settings_title_textView = view.findViewById(R.id.traders_settings_title_textView);
        layout_combos_portfolio = view.findViewById(R.id.settings_combos_portfolio_layout);
        combos_settings_title_textView = view.findViewById(R.id.combos_settings_title_textView);
        combos_empty_list_textView = view.findViewById(R.id.combos_empty_list_textView);
        traders_empty_list_textView = view.findViewById(R.id.traders_empty_list_textView);

        // setZuluPage is called with fixed page numbers here and in the two add buttons above; the
        // numbers are passed through unchanged.
        view.findViewById(R.id.settings_simulate).setOnClickListener(v -> setZuluPage(15, null));

        profiling = view.findViewById(R.id.profiling_spinner);
        // skipInitialValue drops the event sent on subscribe. The filter drops selections equal to
        // the tagged server value, and the map turns index 0 into true and any other index into
        // false. flatMap then starts one updateProfiling call per remaining selection.
        getLifecycleCompositeDisposable().add(RxAdapterView.itemSelections(profiling).skipInitialValue().filter(integer -> integer != (Integer) profiling.getTag()).map(integer -> integer == 0).flatMap(showBeginnerTips -> {
            return settingsInteractor.updateProfiling(showBeginnerTips).toObservable();
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(lseResult -> {
                    // The same three-way handling repeats for every call in this screen: Loading
                    // shows the dialog, while Error and Success both dismiss it, and only Error
                    // shows the generic retry snackbar.
                    if (lseResult instanceof LseResult.Loading) {
                        showDialogLoading();
                    } else if (lseResult instanceof LseResult.Error) {
                        dismissDialogLoading();
                        showSnackbar(getContext(), R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
                    } else if (lseResult instanceof LseResult.Success) {
                        dismissDialogLoading();
                    }
                }));
        btn_account = view.findViewById(R.id.settings_account_toggle);
        btn_account.setOnClickListener(v -> {
            // Every tap starts a new toggleAccount subscription, added to the lifecycle composite
            // with no lifecycle event argument.
            getLifecycleCompositeDisposable().add(settingsInteractor.toggleAccount().observeOn(AndroidSchedulers.mainThread())
                            .subscribe(lceResult -> {
                                if (lceResult instanceof LceResult.Loading) {
                                    showDialogLoading();
                                } else if (lceResult instanceof LceResult.Error) {
                                    dismissDialogLoading();
                                    showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
                                } else if (lceResult instanceof LceResult.Success) {
                                    dismissDialogLoading();
                                    // The Success payload is the new receive-trades state, so true
                                    // picks the receiving message and false the not-receiving one.
                                    Boolean receiveTrades = ((LceResult.Success<Boolean>) lceResult).getData();
                                    showSnackbar(this, receiveTrades ? R.string.YourAccountIsNowReceivingTrades : R.string.YourAccountWillNotReceiveAnyTrades);
                                }
                            }));
        });
        mol = view.findViewById(R.id.settings_account_mol);
        // The notification row gets its click handler only when push notifications are enabled in
        // AppConfig and the current account is a push account. updateUI makes the row visible
        // under the same two conditions.
        if(AppConfig.INSTANCE.getEnablePushNotifications()) {
            if (UserController.getInstance().getUser().getCurrentAccount().isPushAccount()) {
                final RelativeLayout settingsNotifications = view.findViewById(R.id.settings_push_layout);
                settingsNotifications.setOnClickListener(v -> NotificationNavigator.INSTANCE.showNotificationsPreferences(getContext()));
            }
        }

        applicationSettings = view.findViewById(R.id.settings_application_layout);
        applicationSettings.setApplicationSettingsListener(new LayoutApplicationSettings.ApplicationSettingsListener() {
            @Override
            public void OnLanguageUpdate(String language) {
                updateLanguage(language);
            }

            @Override
            public void OnKeepScreenOn(boolean on) {
                // The window flag belongs to the hosting activity, so without an activity the
                // callback does nothing.
                if (getActivity() == null) {
                    return;
                }
                if (on) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });

        // Only in release builds with the hide flag set is the application settings block hidden.
        // The version text takes its place, formatted with the app version.
        if (AppConfig.BUILD_TYPE_RELEASE) {
            if (AppConfig.INSTANCE.getHideApplicationSettings()) {
                applicationSettings.setVisibility(View.GONE);
                TextView settingVersion = view.findViewById(R.id.settingsVersion);
                settingVersion.setText(getResources().getString(R.string.version_number, AppConfig.INSTANCE.getAppVersion()));
                settingVersion.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first call uses empty lists and no combo support, so the section visibility is set
        // before any data arrives. For a user who is not a follower, this is the only call.
        updateUI(new ArrayList<>(), new ArrayList<>(), false);

        // The data streams below are set up only for followers. updateUI adds its own checks for
        // login, pending state and affiliate-only users.
        if (UserController.getInstance().getUser().isFollower) {
            getLifecycleCompositeDisposable().add(userRepository.user().toFlowable()
                            .flatMap(user -> {
                                // Each user emission starts a new settings stream and pairs every
                                // settings value with that user. Because this is flatMap, streams
                                // started for earlier users stay subscribed and keep feeding
                                // updateUI.
                                return settingsInteractor.settings().map(followingEntities -> new Pair<>(followingEntities, user));
                            })
                            .toObservable()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                updateUI(result.first.getProviders(), result.first.getCombos(), result.second.getSupportCombosPlus());
                            })
                    , ON_DESTROY);

            // Broker settings fill the account controls: the receive-trades toggle, the
            // max-open-lots field with its picker, and the profiling spinner. This subscription is
            // tied to ON_DESTROY.
            getLifecycleCompositeDisposable().add(settingsInteractor.brokerSettings()
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lceResult -> {
                        if (lceResult instanceof LceResult.Loading) {
                            showDialogLoading();
                        } else if (lceResult instanceof LceResult.Error) {
                            dismissDialogLoading();
                            showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
                        } else if (lceResult instanceof LceResult.Success) {
                            dismissDialogLoading();
                            BrokerAccountSettings brokerAccountSettings = ((LceResult.Success<BrokerAccountSettings>) lceResult).getData();
                            btn_account.setChecked(brokerAccountSettings.getReceiveTrades());

                            // NoLimit shows the localized NoLimit text. Any other value is stored
                            // in standard lots and converted with fromStandard into the configured
                            // lot unit before it is formatted with that unit's format.
                            mol.setText(brokerAccountSettings.getMaxOpenLots() instanceof BrokerMaxOpenLots.NoLimit ?
                                    getActivity().getString(R.string.NoLimit) :
                                    Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(brokerAccountSettings.getMaxOpenLots().getValue())));
                            mol.setOnClickListener(v -> {

                                // The picker opens at the current limit in the configured unit.
                                // The chosen value goes back through LotSize.Std.from to standard
                                // lots before it is wrapped in BrokerMaxOpenLots, so both
                                // directions use the same conversion.
                                new ZuluLotPicker(getActivity(),
                                        AppConfig.INSTANCE.getLotSize(),
                                        AppConfig.INSTANCE.getLotSize().fromStandard(brokerAccountSettings.getMaxOpenLots().getValue()),
                                        0,
                                        value -> {

                                            // Each confirmed pick adds a new updateMaxOpenLots
                                            // subscription, tied to ON_STOP.
                                            getLifecycleCompositeDisposable().add(
                                                    settingsInteractor.updateMaxOpenLots(BrokerMaxOpenLots.valueOf(LotSize.Std.from(AppConfig.INSTANCE.getLotSize(), value.doubleValue())))
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(lseResult -> {
                                                                        if (lseResult instanceof LseResult.Loading) {
                                                                            showDialogLoading();
                                                                        } else if (lseResult instanceof LseResult.Error) {
                                                                            dismissDialogLoading();
                                                                            showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
                                                                        } else if (lseResult instanceof LseResult.Success) {
                                                                            dismissDialogLoading();
                                                                        }
                                                                    }
                                                            ), ON_STOP);
                                        }
                                ).setTextOn(getActivity().getString(R.string.Lots))
                                        .setTextOff(getActivity().getString(R.string.NoLimit))
                                        .showAtCenter((mol));
                            });

                            // Beginner maps to index 0 and anything else to index 1, matching the
                            // index-to-boolean map in the spinner pipeline.
                            int profilingIntegerValue = brokerAccountSettings.getBeginner() ? 0 : 1;
                            // The tag is set before the selection, so when the selection event
                            // arrives the filter in onCreateView sees the server value and does
                            // not send it back as an update.
                            profiling.setTag(profilingIntegerValue);
                            profiling.setSelection(profilingIntegerValue);
                        }
                    })
                    , ON_DESTROY);

            // The loading dialog is shown when each refresh subscribes and dismissed when it
            // completes or fails.
            getLifecycleCompositeDisposable().add(refreshSubject.flatMapCompletable(aBoolean -> {
                // onErrorComplete turns a failed refresh into completion, so the error never
                // reaches flatMapCompletable and the subject subscription survives for later taps.
                return settingsInteractor.refreshSettings()
                        .doOnSubscribe(disposable -> showDialogLoading())
                        .doOnComplete(() -> dismissDialogLoading())
                        .doOnError(throwable -> dismissDialogLoading())
                        .onErrorComplete();
            }).subscribe(), ON_DESTROY);

        }
    }

    /**
     * The inflated menu holds the refresh item, which onPrepareOptionsMenu shows or hides.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.settings, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // updateUI calls invalidateOptionsMenu after it changes showFollowerSettings, so this runs
        // again with the new value.
        MenuItem item = menu.findItem(R.id.menu_refresh);
        item.setVisible(showFollowerSettings);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the refresh item starts work, and the method returns true for every item, so no
        // selection is passed on to super.
        if (item.getItemId() == R.id.menu_refresh) {
            refreshSubject.onNext(true);
        }
        return true;
    }

    /**
     * Rebuilds the screen's sections from the given lists. It first sets visibility for every
     * section, then clears and refills the combo and trader containers. It is called once with
     * empty lists from onViewCreated and again for each settings emission. supportCombosPlus
     * controls both the combos section and whether combo-linked traders are locked.
     */
    private void updateUI(@NonNull List<FollowingTrader> traders,
            @NonNull List<FollowingCombo> combos, Boolean supportCombosPlus) {
        final View view = getView();
        // Stream emissions can arrive after the view is gone, and every findViewById below needs a
        // live view, so the method returns early in that case.
        if (!isAdded() || view == null) {
            return;
        }

        // Example: a logged-in follower who is neither pending nor affiliate-only gets true. With
        // supportCombosPlus false, the trader sections become VISIBLE and the combo sections GONE.
        showFollowerSettings = Zulu.isLogged() && UserController.getInstance().getUser().isFollower
                && !UserController.getInstance().getUser().isPending
                && !UserController.getInstance().getUser().isOnlyAffiliate;
        final int traderVisibility = showFollowerSettings ? VISIBLE : GONE;
        final int combosVisibility = showFollowerSettings && supportCombosPlus ? VISIBLE : GONE;

        if(getActivity()!=null){
            // Re-runs onPrepareOptionsMenu so the refresh item follows the flag just computed.
            getActivity().invalidateOptionsMenu();
        }

        btn_add_traders.setVisibility(traderVisibility);
        btn_add_combos.setVisibility(combosVisibility);
        // Both empty-list labels start hidden and are shown again only inside the list blocks
        // below, once the matching section is visible and its list is empty.
        combos_empty_list_textView.setVisibility(GONE);
        traders_empty_list_textView.setVisibility(GONE);
        layout_traders_portfolio.setVisibility(traderVisibility);
        layout_combos_portfolio.setVisibility(combosVisibility);
        traders_settings_title_textView.setVisibility(traderVisibility);
        combos_settings_title_textView.setVisibility(combosVisibility);

        // When hideSimulate is set, the simulate row stays hidden whatever the follower state is.
        if (!AppConfig.INSTANCE.getHideSimulate())
            view.findViewById(R.id.settings_simulate_layout).setVisibility(traderVisibility);
        else
            view.findViewById(R.id.settings_simulate_layout).setVisibility(GONE);

        // These three blocks share the account title and layout. Each one that passes makes them
        // visible and shows its own row, and a row's divider appears only when another account row
        // is also shown.
        if (showFollowerSettings && AppConfig.INSTANCE.getShowProfiling() && UserController.getInstance().getUser().isDemoFollower) {
            view.findViewById(R.id.settings_account_title).setVisibility(traderVisibility);
            view.findViewById(R.id.settings_account_layout).setVisibility(traderVisibility);
            view.findViewById(R.id.profiling_layout).setVisibility(VISIBLE);
        }
        if (showFollowerSettings && !AppConfig.INSTANCE.getHideSettingReceivingTrades()) {
            view.findViewById(R.id.settings_account_title).setVisibility(traderVisibility);
            view.findViewById(R.id.settings_account_layout).setVisibility(traderVisibility);
            view.findViewById(R.id.settings_receiving_trades_layout).setVisibility(VISIBLE);
            if (showFollowerSettings && AppConfig.INSTANCE.getShowProfiling() && UserController.getInstance().getUser().isDemoFollower) {
                view.findViewById(R.id.settings_receiving_trades_divider).setVisibility(VISIBLE);
            }
        }
        if (showFollowerSettings && !AppConfig.INSTANCE.getHideSettingMaxOpenLots()) {
            view.findViewById(R.id.settings_account_title).setVisibility(traderVisibility);
            view.findViewById(R.id.settings_account_layout).setVisibility(traderVisibility);
            view.findViewById(R.id.settings_max_lots_layout).setVisibility(VISIBLE);
            if (showFollowerSettings && (AppConfig.INSTANCE.getShowProfiling() && UserController.getInstance().getUser().isDemoFollower) || !AppConfig.INSTANCE.getHideSettingReceivingTrades()) {
                view.findViewById(R.id.settings_max_lots_divider).setVisibility(VISIBLE);
            }
        }

        // The push row and the account section are shown here without checking
        // showFollowerSettings, so non-followers with a push account still see the account
        // section.
        if(AppConfig.INSTANCE.getEnablePushNotifications()) {
            if (UserController.getInstance().getUser().getCurrentAccount().isPushAccount()) {
                view.findViewById(R.id.settings_account_title).setVisibility(VISIBLE);
                view.findViewById(R.id.settings_account_layout).setVisibility(VISIBLE);
                view.findViewById(R.id.settings_push_layout).setVisibility(VISIBLE);
                if (showFollowerSettings && ((AppConfig.INSTANCE.getShowProfiling() && UserController.getInstance().getUser().isDemoFollower) || !AppConfig.INSTANCE.getHideSettingReceivingTrades() || !AppConfig.INSTANCE.getHideSettingMaxOpenLots())) {
                    view.findViewById(R.id.settings_push_divider).setVisibility(VISIBLE);
                }
            }
        }

        // Update Combos list
        if (combosVisibility == VISIBLE) {
            // The container is cleared on each call, so an emission replaces the previous rows
            // instead of adding to them.
            layout_combos_portfolio.removeAllViews();

            if (combos.isEmpty()) {
                combos_empty_list_textView.setVisibility(VISIBLE);
            } else {
                combos_empty_list_textView.setVisibility(GONE);
            }

            // The counter puts a divider before every row except the first, so 3 combos add 2
            // dividers and 5 child views in total.
            int counter = 0;
            for (final FollowingCombo combo : combos) {
                if (counter > 0) {
                    final View divider = View.inflate(getContext(), R.layout.divider_horizontal, null);
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.divider));
                    layout_combos_portfolio.addView(divider, params);
                }
                counter++;

                // Settings
                final LinearLayout combo_settings = (LinearLayout) View.inflate(getContext(), R.layout.combo_settings_list, null);
                // The row is tagged with the combo id. The click handlers capture the combo itself
                // and do not read this tag.
                combo_settings.setTag(combo.getId());

                final ImageView img1 = combo_settings.findViewById(R.id.combo_settings_item_image1);
                final ImageView img2 = combo_settings.findViewById(R.id.combo_settings_item_image2);
                final ImageView img3 = combo_settings.findViewById(R.id.combo_settings_item_image3);

                // Only the first three providers get images, one per slot. With 2 providers, the
                // third image view is left as inflated.
                if (!combo.getProviders().isEmpty()) {
                    ImageController.getInstance().displayImage("type=provider&id=%s&size=L", combo.getProviders().get(0).getTraderId().getId(), img1);
                }
                if (combo.getProviders().size() > 1) {
                    ImageController.getInstance().displayImage("type=provider&id=%s&size=L", combo.getProviders().get(1).getTraderId().getId(), img2);
                }
                if (combo.getProviders().size() > 2) {
                    ImageController.getInstance().displayImage("type=provider&id=%s&size=L", combo.getProviders().get(2).getTraderId().getId(), img3);
                }

                final TextView providersCount = combo_settings.findViewById(R.id.combosListItemCountTextView);
                // The count shows every provider, including those beyond the three with images.
                providersCount.setText(String.valueOf(combo.getProviders().size()));

                final TextView name = combo_settings.findViewById(R.id.combo_settings_item_name);
                name.setText(combo.getName());

                final TextView funds_info = combo_settings.findViewById(R.id.combo_settings_item_funds);
                // The invested amount is formatted in the user's base currency with the ###,##0.##
                // pattern.
                funds_info.setText(stringProvider.getString(R.string.InvestedAmount) + ": " + Format.currency(UserController.getInstance().getBaseCurrencySymbol(), "###,##0.##", combo.getInvestedFunds()));

                // Any calculation mode other than Fixed is labelled ProRata.
                if (combo.getCalculationMode().equals(LotCalculationMode.Fixed)) {
                    final TextView calc_info = combo_settings.findViewById(R.id.combo_settings_item_calculation);
                    calc_info.setText(stringProvider.getString(R.string.CalculationMethod) + ": " + stringProvider.getString(R.string.Fixed));
                } else {
                    final TextView calc_info = combo_settings.findViewById(R.id.combo_settings_item_calculation);
                    calc_info.setText(stringProvider.getString(R.string.CalculationMethod) + ": " + stringProvider.getString(R.string.ProRata));
                }

                final View list_item = combo_settings.findViewById(R.id.combo_settings_item_layout);

                // Each row's handlers capture that row's combo through the loop variable, so a tap
                // acts on the combo shown in that row.
                list_item.setOnClickListener(v -> {
                    FollowComboNavigator.INSTANCE.openUpdateCombo(getActivity(), combo.getId());
                });

                list_item.setOnLongClickListener(v -> {
                    final MessageDialog dialog = new MessageDialog(getActivity());
                    dialog.cancelButton();
                    dialog.getAction().subscribe(action -> {
                        if (action == OK) {
                            // The analytics event is sent on OK, before the unfollow request runs,
                            // so it counts confirmed attempts and not successes.
                            InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("unfollow_combo"));

                            getLifecycleCompositeDisposable().add(settingsInteractor.unFollowCombo(combo.getId())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(lseResult -> {
                                        if (lseResult instanceof LseResult.Loading) {
                                            showDialogLoading();
                                        } else if (lseResult instanceof LseResult.Success) {
                                            dismissDialogLoading();
                                        } else if (lseResult instanceof LseResult.Error) {
                                            dismissDialogLoading();
                                            showSnackbar(this, stringProvider.getUnfollowErrorString(((LseResult.Error) lseResult).getThrowable()));
                                        }
                                    }));
                        }
                    });
                    dialog.show(stringProvider.getString(R.string.ByRemovingThisComboFromYourPortfolio), combo.getName());
                    // Returning true consumes the long press, so on release the row's click
                    // listener does not run.
                    return true;
                });

                layout_combos_portfolio.addView(combo_settings);
            }
        }

        // update Traders List
        if (traderVisibility == VISIBLE) {
            // Like the combo list, the trader container is rebuilt from scratch on each call, with
            // dividers only between rows.
            layout_traders_portfolio.removeAllViews();

            if (traders.isEmpty()) {
                traders_empty_list_textView.setVisibility(VISIBLE);
            } else {
                traders_empty_list_textView.setVisibility(GONE);
            }

            int counter = 0;
            for (final FollowingTrader trader : traders) {
                if (counter > 0) {
                    final View divider = View.inflate(getContext(), R.layout.divider_horizontal, null);
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.divider));
                    layout_traders_portfolio.addView(divider, params);
                }
                counter++;

                // Settings
                final LinearLayout settings = (LinearLayout) View.inflate(getContext(), R.layout.trader_settings_list, null);
                // The row is tagged with the TraderId object itself, not its numeric id.
                settings.setTag(trader.getTraderId());

                final ImageView img = settings.findViewById(R.id.settings_item_img);
                img.setOnClickListener(v -> {
                    startActivity(ActivityThi.newIntent(getActivity(), trader.getTraderId().getId()));
                });
                // The image loads through the same provider query template as the combo images,
                // filled with the trader's id.
                ImageController.getInstance().displayImage("type=provider&id=%s&size=L", trader.getTraderId().getId(), img);

                final ToggleButton btn = settings.findViewById(R.id.settings_item_toggle);
                btn.setChecked(trader.getReceiveTrades());
                // The toggle only shows the trader's receive-trades state. Taps do not change it,
                // and changes are made in the settings screens opened from the row.
                btn.setClickable(false);

                final View list_item = settings.findViewById(R.id.settings_item_layout);

                // Null is checked before the comparison with 0, so the Integer is never unboxed
                // when null. Traders that belong to a combo get a row that cannot be clicked or
                // focused, and no click handlers, when combos are supported.
                if (supportCombosPlus && trader.getComboId() != null && trader.getComboId() != 0) {
                    list_item.setClickable(false);
                    list_item.setFocusable(false);
                } else {
                    list_item.setOnClickListener(v -> {
                        // Traders followed from the advanced flow open the full edit screen, and
                        // all others open the simple settings view for the overall period.
                        if (trader.getFollowedFromAdvanced()) {
                            if (Zulu.isTablet) {
                                DialogSettingsEdit.newInstance(trader.getTraderId(), trader.getTraderName())
                                        .showDialog(getFragmentManager());
                            } else {
                                // The id and name go in as the extras "id" and "name". The request
                                // is started on the activity, so the result goes to the activity's
                                // onActivityResult and not this fragment's.
                                final Intent intent = new Intent(getActivity(), ActivitySettingsEdit.class);
                                intent.putExtra("id", trader.getTraderId().getId());
                                intent.putExtra("name", trader.getTraderName());
                                getActivity().startActivityForResult(intent, FollowNavigator.REQUEST_CODE_OPEN_SIMPLE_SETTINGS_VIEW);
                            }
                        } else {
                            FollowNavigator.INSTANCE.showSimpleSettings(getActivity(), trader.getTraderId(), trader.getTraderName(), TimePeriod.OVERALL);
                        }
                    });

                    // This fragment is passed as the dialog's listener, so the remove action comes
                    // back through OnProviderRemove with the trader's numeric id.
                    list_item.setOnLongClickListener(v -> {
                        DialogTraderFollow.newInstance(DialogTraderFollow.ACTION_REMOVE, trader.getTraderId().getId(), trader.getTraderName())
                                .showDialog(getFragmentManager(), FragmentSettings.this);
                        return true;
                    });
                }

                final TextView name = settings.findViewById(R.id.settings_item_name);
                name.setText(trader.getTraderName());

                // Uses the same combo-membership test as the click lock above, so the badge is
                // shown exactly on the locked rows.
                if (supportCombosPlus && trader.getComboId() != null && trader.getComboId() != 0) {
                    settings.findViewById(R.id.settings_item_name_image).setVisibility(View.VISIBLE);
                } else {
                    settings.findViewById(R.id.settings_item_name_image).setVisibility(View.GONE);
                }

                final TextView info = settings.findViewById(R.id.settings_item_info);
                String str_settings = "";

                // The info text has three lines: capital protection, then lots or pro-rata, then
                // max open trades. Each segment goes through Format.noSpaces.
                str_settings += Format.noSpaces(getString(R.string.CapitalProtection) + ": " + Format.currency(UserController.getInstance().getBaseCurrencySymbol(), "###,##0.##", trader.getCapitalProtection())) + " ";
                str_settings += "\n";

                // Fixed mode shows lots converted from standard into the configured unit. Other
                // modes show the pro-rata value rounded with Validate.round to 2 places plus a
                // percent sign. In both cases an asterisk is added when the trader's settings are
                // not uniform.
                if(trader.getCalculationMode() == LotCalculationMode.Fixed)
                    str_settings += Format.noSpaces(getString(R.string.Lots) + ": " + Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(trader.getLots())) + (trader.getAreSettingsUniform() ? "" : " *")) + " ";
                else
                    str_settings += Format.noSpaces(getString(R.string.ProRata) + ": " + Validate.round(trader.getProRata(), 2) + "%" + (trader.getAreSettingsUniform() ? "" : " *")) + " ";

                str_settings += "\n";
                // NoLimit shows the localized text. Otherwise the MaxOpenTrades object is put into
                // the string as it is, followed by the same uniformity asterisk.
                str_settings += Format.noSpaces(getString(R.string.MaxOpenTrades2) + ": " + (trader.getMaxOpenTrades() instanceof MaxOpenTrades.NoLimit ?
                        getString(R.string.NoLimit) : trader.getMaxOpenTrades()) + (trader.getAreSettingsUniform() ? "" : " *"));
                info.setText(str_settings);

                layout_traders_portfolio.addView(settings);
            }
        }
    }

    /**
     * The listener callback is left empty, so events sent through it have no effect here.
     */
    @Override
    public void ZuluEvent(int event) {

    }

    /**
     * Follows the trader picked in the dialog, with null as the second argument. The result is
     * shown as a loading dialog, a success snackbar or a follow-specific error message.
     */
    @Override
    public void OnProviderAdd(final FollowTrader trader) {
        getLifecycleCompositeDisposable().add(settingsInteractor.follow(trader, null)
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap(lseResult -> {
                    // Each follow result is re-emitted once per user emission, which puts the
                    // user's attributes in reach of the analytics event.
                    return userRepository.user().toFlowable()
                            .map(user -> {
                                // Only Success sends the follow event. It carries the pricing
                                // scheme, live or demo, follower or trader, and the flavor id.
                                if (lseResult instanceof LseResult.Success) {
                                    InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("follow")
                                            .withParam("account_pricing_scheme", user.getPricingSchemeId())
                                            .withParam("account_type", user.isLive() ? "live" : "demo")
                                            .withParam("user_type", user.isFollower() ? "follower" : "trader")
                                            .withParam("flavor_id", user.getFlavorId()));
                                }
                                return lseResult;
                            });
                }).subscribe(lseResult -> {
                    if (lseResult instanceof LseResult.Loading) {
                        showDialogLoading();
                    } else if (lseResult instanceof LseResult.Success) {
                        dismissDialogLoading();
                        showSnackbar(this, R.string.TheTraderHasBeenSuccessfullyAddedToYour);
                    } else if (lseResult instanceof LseResult.Error) {
                        dismissDialogLoading();
                        showSnackbar(this, stringProvider.getFollowErrorString(((LseResult.Error) lseResult).getThrowable()));
                    }
                }));
    }

    /**
     * Called by the follow dialog's remove action. The int id is wrapped in TraderId before
     * unfollow is called.
     */
    @Override
    public void OnProviderRemove(final int id) {

        // The unfollow event is sent on subscribe, before any result, so failed attempts are
        // counted too.
        getLifecycleCompositeDisposable().add(settingsInteractor.unfollow(TraderId.valueOf(id)).doOnSubscribe(disposable -> {
            InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("unfollow"));
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(lseResult -> {
                    if (lseResult instanceof LseResult.Loading) {
                        showDialogLoading();
                    } else if (lseResult instanceof LseResult.Success) {
                        dismissDialogLoading();
                        showSnackbar(this, R.string.TheTraderHasBeenRemovedSuccessfullyFromYour);
                    } else if (lseResult instanceof LseResult.Error) {
                        dismissDialogLoading();
                        showSnackbar(this, stringProvider.getUnfollowErrorString(((LseResult.Error) lseResult).getThrowable()));
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // The layout's own subscriptions are not part of this fragment's lifecycle composite, so
        // they are cleared here before super.onDestroy.
        applicationSettings.compositeDisposable.clear();
        super.onDestroy();
    }
}
