/*
 * Shows the trader follow form as a full screen. It reads the trader id, name and action from the
 * launching intent, builds a LayoutTraderFollow, and offers a follow or save menu item that is
 * enabled or disabled by the layout's callback. Choosing that item sends the layout's data through
 * the settings interactor and reacts to each emitted result with a loading dialog, an error
 * snackbar, or a success snackbar that closes the screen when it is dismissed. A second path
 * switches to the simple follow view and returns the trader to the caller instead of saving
 * anything. Injection in onCreate must run before any menu item is handled.
 */
package com.privitec.core.settings.follow;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.fiboda.app.R;
import com.google.android.material.snackbar.Snackbar;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.dialog.DialogAction;
import com.privitec.app.feature.dialog.MessageDialog;
import com.privitec.app.provider.StringProvider;
import com.privitec.core.ui.ActionBarHandler;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.LseResult;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.model.FollowTrader;
import com.privitec.model.TraderId;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

public class ActivityTraderFollow extends CommonFragmentActivity {

    /**
     * Created in onCreate. When its getData returns null, the menu handler treats the form input
     * as invalid and sends nothing.
     */
    private LayoutTraderFollow followLayout;
    /**
     * Taken from the "act" extra, which defaults to ACTION_ADD when missing. ACTION_ADD inflates
     * the follow menu and any other value inflates the save menu.
     */
    private int action;
    /**
     * Written by the layout's callback and read in onPrepareOptionsMenu. It starts as true, so the
     * item is enabled until the layout reports otherwise.
     */
    private boolean saveButtonIsVisible = true;

    @SuppressWarnings("NullableProblems")
    @Inject SettingsInteractor settingsInteractor;
    @SuppressWarnings("NullableProblems")
    @Inject StringProvider stringProvider;
    @SuppressWarnings("NullableProblems")
    @Inject UserRepository userRepository;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras there is no trader to show, so the screen closes before injection or
        // layout setup. Every later getExtras call relies on this check.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        // The injected interactor, string provider and user repository must be set here, before
        // the menu handler uses them.
        InjectionHelper.getInstance().getUserComponent().inject(this);
        action = getIntent().getExtras().getInt("act", DialogTraderFollow.ACTION_ADD);
        followLayout = new LayoutTraderFollow(this);
        // A missing "pid" extra gives trader id 0. The callback stores whether following is
        // allowed and invalidates the menu, so onPrepareOptionsMenu runs again and updates the
        // item.
        followLayout.init(this, TraderId.valueOf(getIntent().getExtras().getInt("pid", 0)), followIsAllowed -> {
            saveButtonIsVisible = followIsAllowed;
            invalidateOptionsMenu();
        });
        setContentView(followLayout);
        followLayout.setSimpleFollowButtonListener(v -> {
            MessageDialog dialog = new MessageDialog(this);
            dialog.cancelButton();
            getLifecycleCompositeDisposable().add(
                    dialog.getAction().subscribe(action -> {
                        // Only OK leaves the screen; any other action keeps the form open and
                        // unchanged.
                        if (action == DialogAction.OK) {
                            InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("switch_to_new_follow"));
                            Intent intent = new Intent();
                            intent.putExtra("trader_id", getIntent().getExtras().getInt("pid", 0));
                            intent.putExtra("trader_name", getIntent().getExtras().getString("name", ""));
                            intent.putExtra("open_simple_view", 1);
                            // The caller gets the trader id, the name and open_simple_view set to 1.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    })
            );
            dialog.show(getString(R.string.AnyChangesInSettingsWillSetToDefault), null);
        });
        ActionBarHandler.fixSimpleActionBar(getSupportActionBar());
        // Prepending an empty string makes a missing name show as the text "null" rather than
        // passing null to setTitle.
        setTitle("" + getIntent().getExtras().getString("name"));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only the item at index 0 is toggled, so the inflated menu must have its follow or save
        // item first.
        menu.getItem(0).setEnabled(saveButtonIsVisible);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // For example, act = ACTION_ADD (0) inflates R.menu.follow, while act = 1 inflates
        // R.menu.save. Both item ids lead to the same handling in onOptionsItemSelected.
        getMenuInflater().inflate((action == DialogTraderFollow.ACTION_ADD ? R.menu.follow : R.menu.save), menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button closes the screen without saving.
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_follow:
            case R.id.menu_save:
                FollowTrader data = followLayout.getData();
                if (data == null) {
                    SnackbarKt.showSnackbar(this, R.string.InvalidValue);
                } else {
                    // Each LseResult from the interactor is moved to the main thread and then
                    // paired with the current user, so a success can be logged with account
                    // details. The result itself passes through unchanged.
                    getLifecycleCompositeDisposable().add(
                            settingsInteractor.follow(data, null)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .flatMap(lseResult -> userRepository.user().toFlowable().map(user -> {
                                        // Only successes are sent to analytics; Loading and Error
                                        // results go straight to the subscriber.
                                        if (lseResult instanceof LseResult.Success) {
                                            InjectionHelper.getInstance()
                                                    .getAnalyticsTracker()
                                                    .sendEvent(new AnalyticsEvent("follow")
                                                            .withParam("account_pricing_scheme", user.getPricingSchemeId())
                                                            .withParam("account_type", user.isLive() ? "live" : "demo")
                                                            .withParam("user_type", user.isFollower() ? "follower" : "trader")
                                                            .withParam("flavor_id", user.getFlavorId())
                                                    );
                                        }
                                        return lseResult;
                                    }))
                                    .subscribe(lseResult -> {
                                        // Loading shows the dialog, and both Success and Error
                                        // dismiss it, so the dialog stays up until one of those
                                        // arrives.
                                        if (lseResult instanceof LseResult.Loading) {
                                            showLoadingDialog();
                                        } else if (lseResult instanceof LseResult.Success) {
                                            dismissLoadingDialog();
                                            Snackbar snackbar = SnackbarKt.snackbar(this, R.string.TheTraderHasBeenSuccessfullyAddedToYour, Snackbar.LENGTH_SHORT);
                                            // If no snackbar could be created, the success is
                                            // silent and the screen stays open.
                                            if (snackbar != null) {
                                                snackbar.addCallback(new Snackbar.Callback() {
                                                    @Override
                                                    public void onDismissed(Snackbar transientBottomBar, int event) {
                                                        // Closing waits for the snackbar's dismissal so that
                                                        // the confirmation stays visible.
                                                        ActivityTraderFollow.this.finish();
                                                    }
                                                }).show();
                                            }
                                        } else if (lseResult instanceof LseResult.Error) {
                                            dismissLoadingDialog();
                                            // The error text is chosen by the string provider from
                                            // the result's throwable.
                                            SnackbarKt.showSnackbar(this, stringProvider.getFollowErrorString(((LseResult.Error) lseResult).getThrowable()));
                                        }
                                    })
                    );
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
