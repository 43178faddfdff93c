/*
 * Hosts the app's main screen: a left navigation drawer holding FragmentMenu beside one content
 * frame, whose fragment addFragmentToStack swaps by an integer index that also picks an analytics
 * view name and a title. onCreate shows an optional five-second splash, subscribes to notification
 * streams, registers a local broadcast receiver, reads any dynamic link and may start auto-login.
 * The receiver reacts to login, switch, logout and error results by reloading the selected screen,
 * relaying events through sendZuluEvent and, once the splash is gone, showing pending-action
 * dialogs. Intents, deep links and notification taps are routed to screens by getIntentData,
 * getUriData and startNotificationRedirection, and onActivityResult continues follow flows. The
 * status field and the splash subject are the state shared by the splash timer, auto-login and the
 * receiver.
 */
package com.privitec.core;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.net.UriKt;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fiboda.app.R;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.NetURIKt;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.account.AccountMode;
import com.privitec.app.feature.base.BaseFragment;
import com.privitec.app.feature.dashboard.main.DashboardFragment;
import com.privitec.app.feature.dialog.DialogAction;
import com.privitec.app.feature.dialog.MessageDialog;
import com.privitec.app.feature.followTrader.FollowNavigator;
import com.privitec.app.feature.fund.FundAccountFragment;
import com.privitec.app.feature.register.RegisterNavigator;
import com.privitec.app.feature.register.createlive.domain.PricingScheme;
import com.privitec.app.feature.topCombos.TopCombosFragment;
import com.privitec.app.feature.topTraders.TopTradersFragment;
import com.privitec.app.net.Urls;
import com.privitec.controller.NotificationController;
import com.privitec.controller.UserController;
import com.privitec.controller.enums.Whitelabel;
import com.privitec.controller.models.AccountModel;
import com.privitec.controller.models.NotificationModel;
import com.privitec.controller.models.UserInfoModel;
import com.privitec.controller.models.UserModel;
import com.privitec.controller.models.UserPendingActionModel;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.controller.util.Format;
import com.privitec.core.calendar.FragmentCalendar;
import com.privitec.core.charts.FragmentChartsRates;
import com.privitec.core.history.FragmentHistory;
import com.privitec.core.notifications.FragmentNotifications;
import com.privitec.core.performance.FragmentPerformance;
import com.privitec.core.register.FragmentLogin;
import com.privitec.core.settings.ActivitySettingsEdit;
import com.privitec.core.settings.DialogSettingsEdit;
import com.privitec.core.settings.FragmentSettings;
import com.privitec.core.settings.follow.DialogTraderFollow;
import com.privitec.core.simulate.FragmentSimulate;
import com.privitec.core.trading.FragmentTrading;
import com.privitec.core.trading.open.FragmentTrade;
import com.privitec.core.ui.ActionBarHandler;
import com.privitec.core.ui.CommonFragment;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.core.ui.FragmentDeveloper;
import com.privitec.core.ui.FragmentMobilePage;
import com.privitec.core.ui.dialog.DialogChoice;
import com.privitec.core.ui.dialog.DialogZulu;
import com.privitec.core.ui.whitelabel.WhitelabelUtils;
import com.privitec.core.util.IntercomHelper;
import com.privitec.core.util.Zulu;
import com.privitec.core.util.ZuluAccount;
import com.privitec.core.util.ZuluSettings;
import com.privitec.core.util.social.ActivityLoginFacebook;
import com.privitec.core.util.social.ActivityLoginGoogle;
import com.privitec.core.util.social.LoginSocial;
import com.privitec.domain.attributions.AttributionsInteractor;
import com.privitec.domain.countries.CountriesInteractor;
import com.privitec.model.Country;
import com.privitec.model.TimePeriod;
import com.privitec.model.TraderId;
import com.privitec.util.UpdateManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import timber.log.Timber;

public class ActivityZulu
  extends CommonFragmentActivity
  implements ActivityZuluCallback
{
  /**
   * Analytics view name of the screen last shown by addFragmentToStack; onStart sends it again.
   * The partners page and the developer screen set none, so after them it keeps the previous
   * screen's name.
   */
  String currentView;
  protected DrawerLayout drawer;
  /**
   * Drawer menu fragment from main_menu. It holds the selected index, which onSaveInstanceState
   * saves and which the receiver reloads after login, switch or logout.
   */
  protected FragmentMenu fm;
  ActionBarDrawerToggle mMenuToggle;
  private FragmentManager manager;
  /**
   * Main-thread handler that runs the splash timer and the delayed drawer refresh; onDestroy
   * removes all its pending callbacks.
   */
  private Handler mHandler = new Handler();
  /**
   * STATUS_LOGGING and STATUS_LOADING both make the end of the splash show the loading dialog;
   * STATUS_NONE shows nothing.
   */
  private static final int STATUS_NONE = 0;
  private static final int STATUS_LOGGING = 2;
  private static final int STATUS_LOADING = 3;
  private int status = STATUS_NONE;
  /**
   * True while the splash view is inflated. While it is true, addFragmentToStack does not unlock
   * the drawer or show the action bar, and the receiver waits for it to turn false before showing
   * pending actions. Being a BehaviorSubject, it hands its current value to each new subscriber at
   * once.
   */
  private BehaviorSubject<Boolean> isShowingSplashBehaviorSubject = BehaviorSubject.createDefault(false);
  /**
   * Gets one item for each back press that neither the drawer nor the current fragment consumed;
   * onCreate measures the gap between items to detect a double press.
   */
  private PublishSubject<Object> onBackPressedSubject = PublishSubject.create();
  
  /**
   * Forwards each drawer callback to the ActionBarDrawerToggle so the home icon follows the drawer
   * position.
   */
  private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener()
  {
    // Besides forwarding, each state change refreshes the options menu and tells the screen and
    // menu whether the drawer is now open.
    public void onDrawerStateChanged(int newState)
    {
      ActivityZulu.this.mMenuToggle.onDrawerStateChanged(newState);
      // Waits 100 ms so the menu refresh and the menu open or close event read drawer visibility
      // after the state has settled.
      ActivityZulu.this.mHandler.postDelayed(() -> {
        ActivityZulu.this.supportInvalidateOptionsMenu();
        ActivityZulu.this.sendZuluEvent(ActivityZulu.this.isAppMenuVisible() ? CommonFragment.ZULU_MENU_OPEN : CommonFragment.ZULU_MENU_CLOSE);
      }, 100L);
    }
    
    public void onDrawerSlide(View drawerView, float slideOffset)
    {
      ActivityZulu.this.mMenuToggle.onDrawerSlide(drawerView, slideOffset);
    }
    
    public void onDrawerOpened(View drawerView)
    {
      ActivityZulu.this.mMenuToggle.onDrawerOpened(drawerView);
    }
    
    public void onDrawerClosed(View drawerView)
    {
      ActivityZulu.this.mMenuToggle.onDrawerClosed(drawerView);
      // Closing the drawer also hides the login section that showLoginMenu opens inside the menu.
      ActivityZulu.this.fm.hideLogin();
    }
  };
  
  /**
   * The order of steps matters: fm must be found before the action bar and drawer code reads its
   * selected item, and the drawer must exist before any addFragmentToStack call, since that method
   * locks or unlocks it.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(org.afree.R.layout.main);
    
    // A second back press within two seconds exits the app.
    getLifecycleCompositeDisposable().add(this.onBackPressedSubject
            .timeInterval()
            .subscribe(doubleTouched -> {
      // time(SECONDS) truncates the gap, so any gap under 2000 ms counts as a double press: 1999
      // ms gives 1, which is below 2, while 2500 ms gives 2, which shows the hint instead.
      if (doubleTouched.time(TimeUnit.SECONDS) < 2L)
      {
         // Clears stored notifications, lets the default back handling finish the activity, then
         // ends the process outright.
         ZuluSettings.getInstance(getApplicationContext()).notificationsCancel();
         super.onBackPressed();
        android.os.Process.killProcess(android.os.Process.myPid());
      } else {
        SnackbarKt.showSnackbar(this, R.string.PressBackAgainToExit);
      }
      }));

    this.manager = getSupportFragmentManager();
    
    this.fm = ((FragmentMenu)this.manager.findFragmentById(R.id.main_menu));
    // Restores the menu selection saved under "index". Without it -11 marks that no screen was
    // chosen, which the receiver's error branch checks to fall back to the trader list.
    this.fm.updateSelector((savedInstanceState != null) && (savedInstanceState.containsKey("index")) ? savedInstanceState.getInt("index") : -11);
    
    // Kept in a local so that the auto-login check at the end of onCreate uses the value read at
    // its start, before hasShownIntro is called.
    boolean showIntro = ApplicationZulu.showIntro();

    // Menu index 7 is the login landing screen, which runs without an action bar, as does the
    // splash.
    if (((ApplicationZulu.showIntro()) || (this.fm.getMenuItem() == 7)) && (getSupportActionBar() != null)) {
      getSupportActionBar().hide();
    }
    this.drawer = ((DrawerLayout)findViewById(R.id.main_drawer_layout));
    this.mMenuToggle = new ActionBarDrawerToggle(this, this.drawer, R.string.app_name, R.string.app_name);
    
    this.drawer.addDrawerListener(this.drawerListener);
    // Index -1 matches no screen: without a session, forced login rewrites it to the login screen
    // 7; with a session it reaches the default case and only sets the title.
    if (AppConfig.INSTANCE.getForceLogin()) {
      addFragmentToStack(-1, true, null);
    }
    if (ApplicationZulu.showIntro()) {
      ApplicationZulu.hasShownIntro();
      // The splash layout is inflated over main_layout and removed again by id when the timer
      // below fires.
      getLayoutInflater().inflate(R.layout.splash, (ViewGroup)findViewById(R.id.main_layout));
      this.isShowingSplashBehaviorSubject.onNext(true);

      // After 5000 ms the splash is removed and the action bar comes back, unless forced login is
      // on and the login screen is selected. A loading dialog appears if a password login started
      // during the splash.
      this.mHandler.postDelayed(() -> {
        this.isShowingSplashBehaviorSubject.onNext(false);
        if ((!AppConfig.INSTANCE.getForceLogin()) || (this.fm.getMenuItem() != 7)) {
          getSupportActionBar().show();
        }
        ActionBarHandler.fixSimpleActionBar(getSupportActionBar());
        ((RelativeLayout)findViewById(R.id.main_layout)).removeView(findViewById(R.id.splash));
        System.gc();
         switch(this.status){
          case STATUS_LOGGING:
            showLoadingDialog();
            break;
          case STATUS_LOADING:
            showLoadingDialog();
            break;
        }
        // When no language is stored, a single supported language is applied directly. Otherwise a
        // chooser lists each language under its own display name, e.g. "de" as "Deutsch".
        if (!ZuluSettings.getInstance(getApplicationContext()).hasLanguage()) {
          List languages = AppConfig.INSTANCE.getSupportedLanguages();
          if (languages.size() == 1) {
            updateLanguage((String)languages.get(0));
          } else {
            String[] dialog = new String[languages.size()];
            for (int i = 0; i < languages.size(); i++) {
              Locale locale = new Locale((String)languages.get(i));
              dialog[i] = Format.capitalizeSentence(locale.getDisplayName(locale));
            }
            // Position of the stored language in the list, or -1 when it is absent; choosing that
            // same entry changes nothing.
            int index = languages.indexOf(ZuluSettings.getInstance(getApplicationContext()).getLanguage());
            DialogChoice.newInstance(getString(R.string.SelectLanguage), dialog)
                    .setOnClickListener((view, which) -> {
              if (index != which) {
                String language = (String)languages.get(which);
                // Choosing "fa" first shows an explanatory message, and the language is applied
                // only if the user confirms with OK.
                if (language.equals("fa")) {
                  MessageDialog messageDialog = new MessageDialog(this);
                  getLifecycleCompositeDisposable().add(
                          messageDialog.getAction()
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(dialogAction -> {
                    if (dialogAction == DialogAction.OK) {
                      updateLanguage(language);
                    }
                  }));
                  messageDialog.show(getString(R.string.FarsiLanguageStrictlyRefersToFarsiSpeakingDiaspora), null);
                } else {
                  updateLanguage(language);
                }
              }
            }).showDialog(this.manager);
            ZuluSettings.getInstance(getApplicationContext()).setLanguage(null);
          }
        }
      }, 5000L);
    } else {
      ActionBarHandler.fixSimpleActionBar(getSupportActionBar());
      Intent intent = getIntent();
      // Launches from a notification skip the default screen here, because onStart passes the
      // intent to getIntentData, which picks the screen. With a saved state, the framework
      // restores the previous fragment in main_frame instead.
      boolean showedNotification = (intent.hasExtra("action")) && (intent.getStringExtra("action").equals("notification"));
      if ((savedInstanceState == null) && (!showedNotification)) {
        addFragmentToStack(1, true, null);
      }
    }
    // Each new notification is stored and announced to the screen and menu, and each cancellation
    // clears the stored ones the same way. Results are observed on the main thread because the
    // handlers touch fragments.
    getLifecycleCompositeDisposable().add(
            NotificationController.getInstance().notifications()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::OnNewNotification));
    getLifecycleCompositeDisposable().add(
            NotificationController.getInstance().notificationsCancel()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(events -> OnNotificationCancel()));

        // broadcastReceiver below handles these four local actions; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.privitec.core.log");
    intentFilter.addAction("com.privitec.core.preferences");
    intentFilter.addAction("com.privitec.core.upload");
    intentFilter.addAction("com.privitec.core.calendar");
    LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.broadcastReceiver, intentFilter);
    
    // A pending dynamic link, if present, is routed through getUriData like any other deep link;
    // isFirstRun is called only after getUriData has made its own first-run check for ad links.
    FirebaseDynamicLinks.getInstance()
      .getDynamicLink(getIntent())
      .addOnSuccessListener(pendingDynamicLinkData -> {
      if ((pendingDynamicLinkData != null) && (pendingDynamicLinkData.getLink() != null)) {
        getUriData(pendingDynamicLinkData.getLink());
      }
      ZuluSettings.getInstance(this).isFirstRun();
    }).addOnFailureListener(Timber::w);
    
    // Auto-login at startup runs only when the intro was due at this start and the launch did not
    // come from a notification tap.
    if (showIntro) {
      Intent intent = getIntent();
      boolean showedNotification = (intent.hasExtra("action")) && (intent.getStringExtra("action").equals("notification"));
      if (!showedNotification) {
        triggerAutoLogin(false);
      }
    }
  }
  
  public void onPostCreate(Bundle savedInstanceState)
  {
    super.onPostCreate(savedInstanceState);
    // Brings the toggle icon in line with the drawer state that the framework restored.
    this.mMenuToggle.syncState();
  }
  
  /**
   * force skips the already-logged-in check; the receiver passes true after an "unauthorized"
   * result. A stored account that is valid or social logs in according to its type; with none, the
   * user is cleared and the trader list (index 1) is shown.
   */
  private void triggerAutoLogin(Boolean force)
  {
    if ((!force) && (Zulu.isLogged())) {
      return;
    }
    ZuluAccount zuluAccount = ZuluSettings.getInstance(getApplicationContext()).getAutoLogin();
    if ((zuluAccount != null) && ((zuluAccount.isValid()) || (zuluAccount.isSocial()))) {
      switch (zuluAccount.getType())
      {
      // The two social types open their own login activities with "act" false and reset status, so
      // the splash does not show the loading dialog for them.
      case Google: 
        this.status = STATUS_NONE;
        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("login_google"));
        startActivity(new Intent(getApplicationContext(), ActivityLoginGoogle.class).putExtra("act", false));
        break;
      case Facebook: 
        this.status = STATUS_NONE;
        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("login_facebook"));
        startActivityForResult(
                new Intent(getApplicationContext(), ActivityLoginFacebook.class).putExtra("act", false), 4);
        break;
      default: 
        // STATUS_LOGGING makes the splash end show the loading dialog while the password login
        // runs. Any "log" broadcast resets status to STATUS_NONE.
        this.status = STATUS_LOGGING;
        // Password login with the stored credentials and the broker and account ids last switched
        // to.
        Zulu.login(zuluAccount.zuluUsername, zuluAccount.zuluPassword, zuluAccount.getSwitchBid(), zuluAccount.getSwitchZid());
        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("login"));
        break;
      }
    } else {
      UserController.getInstance().setUser(null);
      addFragmentToStack(1, true, null);
      this.status = STATUS_NONE;
    }
  }
  
  /**
   * Sorting is case-insensitive, so "albania" comes before "Brazil", whereas plain ordering would
   * put every upper-case initial first.
   */
  private ArrayList<String> getCountryNames(List<Country> countryList) {
    ArrayList names = new ArrayList();
    for (Country country : countryList) {
      names.add(country.getName());
    }
    Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
    return names;
  }
  
  /**
   * Linear, case-insensitive search where the first match wins; returns null when no name matches.
   */
  public Country getCountryByName(String name, List<Country> list)
  {
    for (int i = 0; i < list.size(); i++) {
      if (((Country)list.get(i)).getName().equalsIgnoreCase(name)) {
        return (Country)list.get(i);
      }
    }
    return null;
  }
  
  /**
   * The tapped position is mapped back through the sorted name list, not the original list,
   * because sorting changed the order. The dialog cannot be cancelled, so a country must be
   * picked.
   */
  private void dialog(List<Country> countries) {
    ArrayList options = getCountryNames(countries);
    DialogChoice choice = DialogChoice.newInstance(getString(R.string.SelectCountryOfResidence), (String[])options
      .toArray(new String[options.size()]))
      .setOnClickListener((dialog, which) -> {
      // A null result means no country carries the tapped name, and the choice is dropped without
      // an update.
      Country country = getCountryByName((String)options.get(which), countries);
      if (country == null) {
        return;
      }
      UserInfoModel info = new UserInfoModel();
      info.countryId = country.getId();
      UserController.getInstance().updateUserInfo(info);
    });
    choice.setCancelable(false);
    choice.showDialog(this.manager);
  }
  
  /**
   * Asks only logged-in live followers whose countryId is 0 or negative; the valid country list is
   * loaded and then shown on the main thread.
   */
  private void validateCountry() {
    if (!UserController.getInstance().isLogged) {
      return;
    }
    UserModel user = UserController.getInstance().getUser();
    if ((user == null) || (!user.isLiveFollower) || (user.countryId > 0)) {
      return;
    }
    CountriesInteractor countriesInteractor = InjectionHelper.getInstance().getCountriesInteractor();
    getLifecycleCompositeDisposable().add(countriesInteractor
      .validCountries()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::dialog));
  }
  
  /**
   * Expects a logged-in user, since getUser() is read without a null check. With no pending
   * actions it checks for an app update: an available update offers a dialog that opens the market
   * URI, and otherwise the review flow is launched.
   */
  private void showPendingActions()
  {
    if (UserController.getInstance().getUser().actions.size() == 0) {
      UpdateManager updateManager = InjectionHelper.getInstance().getUpdateManager();
      updateManager.addListener(new UpdateManager.AppUpdateListener()
      {
        public void onAppUpdateAvailable() {
          MessageDialog messageDialog = new MessageDialog(ActivityZulu.this);
          messageDialog.cancelButton();
          messageDialog.okButton(R.string.Update);
          getLifecycleCompositeDisposable().add(
                  messageDialog.getAction()
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(dialogAction -> {
            if (dialogAction == DialogAction.OK) {
                updateManager.clearUpdateManager();
                startActivity(new Intent("android.intent.action.VIEW", UriKt.toUri(AppConfig.INSTANCE.getMarketUri())));
            }
          }));
          messageDialog.show(getString(R.string.NewVersionIsAvailableOnGooglePlay), getString(R.string.NewVersion));
        }
        
        public void onAppUpdateNotAvailable() {
          InjectionHelper.getInstance().getReviewAndRatingManager().launchReviewFlow(ActivityZulu.this);
        }
      });
      updateManager.checkForUpdate();
    } else {
      // Actions are scanned in order and the first type this switch knows gets a dialog or a
      // registration step; several of them are skipped while a registration is already running.
      for (UserPendingActionModel action : UserController.getInstance().getUser().actions) {
        String type = action.type;
        switch (type) {
        case "PendingEmailActivation": 
          if (!RegisterNavigator.isRegistrationRunning()) {
            MessageDialog dialog = new MessageDialog(this);
            // The cancel button carries the resend label, so CANCEL asks the register component to
            // resend the email and clears that component once it completes.
            dialog.cancelButton(R.string.ResendEmailAction);
            dialog.okButton(R.string.Close);

            getLifecycleCompositeDisposable().add(dialog.getAction()
                    .subscribe((actionx) -> {
              if (actionx == DialogAction.CANCEL) {
                getLifecycleCompositeDisposable().add(
                        InjectionHelper.getInstance().getRegisterComponent().signUpInteractor()
                        .resendMail()
                        .subscribe(() -> InjectionHelper.getInstance().clearRegisterComponent()));
              }
            }));
            dialog.show(getString(R.string.RegistrationEmailConfirmation, getString(R.string.app_name)) + "\n\n " + 
                    getString(R.string.ResendEmailPrompt), null);
          }
          break;
        case "PendingBrokerAccountCreation": 
          if (!RegisterNavigator.isRegistrationRunning()) {
            // Users registered as live in builds without in-app real account registration are sent
            // to the web; all others get the live-or-demo flow.
            if ((UserController.getInstance().getUser().hasRegisteredAsLive) && (!AppConfig.INSTANCE.getSupportsRealAccountRegistration())) {
              MessageDialog dialog = new MessageDialog(this);
              dialog.cancelButton();
              dialog.okButton(R.string.Continue);
              getLifecycleCompositeDisposable().add(dialog.getAction().subscribe(actionx -> {
                if (actionx == DialogAction.OK) {
                  InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("live_web"));
                  RegisterNavigator.openLiveAccountInWeb(this);
                }
              }));
              dialog.show(getString(R.string.YourSubscriptionMustBeActivated), null);
            } else {
              RegisterNavigator.openLiveOrDemo(this);
            }
          }
          break;
        case "PendingPaymentMethodAction": 
          {
            DialogZulu dialog = DialogZulu.newInstance(getString(R.string.YourSubscriptionMustBeActivated), getString(R.string.Continue), null, getString(R.string.Cancel));
            dialog.setOnClickListener((dialogInterface, which) -> {
              if ((which == DialogInterface.BUTTON_POSITIVE) && (!RegisterNavigator.isRegistrationRunning())) {
                RegisterNavigator.openPaymentMethod(this);
              }
            });
            dialog.showDialog(getSupportFragmentManager());
          }
          break;
        case "PendingBrokerAccountActivation": 
          {
            DialogZulu dialog = DialogZulu.newInstance(getString(R.string.AccountIsPendingActivationFromBroker), getString(R.string.OK), null, getString(R.string.Cancel));
            dialog.setOnClickListener((dialogInterface, which) -> {
              if (which == DialogInterface.BUTTON_POSITIVE) {
                // Users without manual trading open the broker with profit sharing, the rest with
                // the classic scheme.
                PricingScheme scheme = PricingScheme.CLASSIC;
                if(!UserController.getInstance().getUser().manualTrading){
                  scheme = PricingScheme.PROFIT_SHARING;
                }
                if (!RegisterNavigator.isRegistrationRunning()) {
                  RegisterNavigator.openBroker(
                          this,
                          UserController.getInstance().getUser().brokerId,
                          null,
                          scheme);
                }
              }
            });
            dialog.showDialog(getSupportFragmentManager());
          }
          break;
        // Unknown types continue with the next action instead of reaching the break that ends the
        // scan.
        default:
          continue;
        }
        // Only the first recognised pending action is handled.
        break;
      }
    }
  }
  
  /**
   * Events go to the fragment in main_frame and to the menu.
   */
  protected void sendZuluEvent(int event) {
    // Only a CommonFragment in main_frame receives the event; any other fragment there is skipped,
    // while the menu is notified whenever it exists.
    Fragment frag = this.manager.findFragmentById(R.id.main_frame);
    if ((frag != null) && ((frag instanceof CommonFragment)))
      ((CommonFragment)frag).ZuluEvent(event);
    if (this.fm != null) {
      this.fm.ZuluEvent(event);
    }
  }

  /**
   * Reads the launch intent on every start; getIntentData removes the data and extras it handles,
   * so a later start does not repeat the routing.
   */
  protected void onStart() {
    super.onStart();
    getIntentData(getIntent());
    if (this.currentView != null) {
      InjectionHelper.getInstance().getAnalyticsTracker().sendView(this, this.currentView);
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    getIntentData(intent);
  }

  /**
   * Drops pending splash and drawer callbacks so none runs on a destroyed activity, then detaches
   * the drawer listener and the local receiver registered in onCreate.
   */
  public void onDestroy()
  {
    super.onDestroy();
    this.mHandler.removeCallbacksAndMessages(null);
    this.drawer.removeDrawerListener(this.drawerListener);
    LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.broadcastReceiver);
  }
  
  public void onSaveInstanceState(Bundle state) {
    // Saves the selected menu index that onCreate restores through updateSelector.
    state.putInt("index", this.fm.getMenuItem());
    super.onSaveInstanceState(state);
  }
  
  /**
   * Hides every action bar item while the drawer is visible; the drawer listener invalidates the
   * menu after each state change so this runs again.
   */
  public boolean onPrepareOptionsMenu(Menu menu) {
    for (int i = 0; i < menu.size(); i++)
      menu.getItem(i).setVisible(!isAppMenuVisible());
    return super.onPrepareOptionsMenu(menu);
  }
  
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      toggleMenu();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  /**
   * Priority: URI data first, then the "action" extra for the login menu or a notification tap,
   * then the "zulu" extra naming a screen. Each handled piece is removed from the intent so
   * onStart and onNewIntent do not replay it.
   */
  void getIntentData(Intent intent) {
    try {
      if (intent.hasExtra("action")) {
      }
    } catch (Exception ignored)
    {
      return;
    }
    Uri uri = intent.getData();
    if (getUriData(uri))
    {
      // A consumed link is cleared from the intent so the next onStart does not route it again.
      intent.setData(null);
    }
    else if (intent.hasExtra("action")) {
      if (intent.getStringExtra("action").equals("login")) {
        showLoginMenu();
      } else if (intent.getStringExtra("action").equals("notification")) {
        if (intent.hasExtra("notification_id")) {
          InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(
                  new AnalyticsEvent("start_from_notification")
                  .withParam("notification_type", intent.getStringExtra("notification_id")));
        }
        // The notification id is only an analytics parameter; the target screen comes from the
        // intent's other extras.
        startNotificationRedirection(intent);
      }
      intent.removeExtra("action");
    } else if (intent.hasExtra("zulu")) {
      if (intent.getStringExtra("zulu").equals("traders")) {
        addFragmentToStack(1, true, null);
      } else if (intent.getStringExtra("zulu").equals("top_traders")) {
        addFragmentToStack(26, true, null);
      } else if (intent.getStringExtra("zulu").equals("top_combos")) {
        addFragmentToStack(28, true, null);
      } else if (intent.getStringExtra("zulu").equals("register")) {
        RegisterNavigator.signup(this);
      } else if (intent.getStringExtra("zulu").equals("support")) {
        addFragmentToStack(4, true, null);
      } else if (intent.getStringExtra("zulu").equals("calendar")) {
        addFragmentToStack(2, true, null);
      } else if (intent.getStringExtra("zulu").equals("simulate")) {
        addFragmentToStack(15, true, intent.getBundleExtra("provider"));
      } else if (intent.getStringExtra("zulu").equals("lang")) {
        addFragmentToStack(11, true, null);
      } else if (intent.getStringExtra("zulu").equals("dashboard")) {
        addFragmentToStack(10, true, null);
      } else if (intent.getStringExtra("zulu").equals("fund_accoun")) {
        addFragmentToStack(25, true, null);
      } else if (intent.getStringExtra("zulu").equals("history")) {
        Bundle bundle = new Bundle();
        // -1 is passed on when the intent carries no pid.
        bundle.putInt("pid", intent.getIntExtra("pid", -1));
        addFragmentToStack(14, true, bundle);
      }
      intent.removeExtra("zulu");
    }
  }
  
  /**
   * Returns true when the link was consumed. Launch links and links of unknown kind return false
   * so the caller falls back to the intent extras.
   */
  boolean getUriData(Uri uri) {
    if (uri == null) {
      return false;
    }
    Timber.d(uri.toString());
    if (com.privitec.app.extension.UriKt.isLaunchLink(uri))
      return false;
    if (com.privitec.app.extension.UriKt.isRegisterLink(uri)) {
      RegisterNavigator.signup(this);
      return true;
    }
    if (com.privitec.app.extension.UriKt.isLoginLink(uri)) {
      this.fm.updateLogin(uri);
      return true;
    }
    // An ad link counts as consumed only on first run; then its query string is stored and sent
    // for attribution once, guarded by hasAdParams, and on later runs it returns false like any
    // unknown link.
    if ((com.privitec.app.extension.UriKt.isAdLink(uri)) &&
      (ZuluSettings.getInstance(this).isFirstRun())) {
      if (!ZuluSettings.getInstance(this).hasAdParams()) {
        String adLink = uri.getQuery();
        if (adLink != null) {
          Timber.d("adLink: %s", adLink);
          ZuluSettings.getInstance(this).setAdParams(adLink);
          AttributionsInteractor attributionsInteractor = InjectionHelper.getInstance().getAttributionsInteractor();
          getLifecycleCompositeDisposable().add(
                  attributionsInteractor
                  .sendInstallationFromAdvertisingParams(adLink)
                  .subscribe());
          InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(
                  new AnalyticsEvent("ad_link").withParam("data", adLink));
        }
      }
      return true;
    }
    return false;
  }
  
  /**
   * Opens or closes the left drawer depending on whether it is visible now, even partly.
   */
  public void toggleMenu() {
    if (isAppMenuVisible()) {
      this.drawer.closeDrawer(Gravity.LEFT);
    } else {
      this.drawer.openDrawer(Gravity.LEFT);
    }
  }
  
  /**
   * Replaces the content frame with the screen for index, sets its title and analytics view name,
   * and marks index in the menu. Unknown indexes only set the app title and leave frame and menu
   * unchanged; clean closes the drawer first.
   */
  public void addFragmentToStack(int index, boolean clean, Bundle bundle) {
    try {
      // With performance hidden, a request for the trader list (1) opens settings (11) instead.
      if ((AppConfig.INSTANCE.getHidePerformance()) && (index == 1)) {
        index = 11;
      }
      // With forced login and no session, every index except the developer screen (20) becomes the
      // login screen (7), e.g. a request for history (14) shows login. The drawer is locked closed
      // (lock mode 1) and clean is forced.
      if ((index != 20) && (AppConfig.INSTANCE.getForceLogin()) && (!Zulu.isLogged())) {
        index = 7;
        if (getSupportActionBar() != null) {
          getSupportActionBar().hide();
        }
        this.drawer.setDrawerLockMode(1);
        clean = true;
      }
      else if (!Boolean.TRUE.equals(isShowingSplashBehaviorSubject.getValue())) {
        this.drawer.setDrawerLockMode(0);
        if (getSupportActionBar() != null) {
          getSupportActionBar().show();
        }
      }
      if (clean) {
        this.drawer.closeDrawers();
      }
      BaseFragment fragment = null;
      switch (index) {
        case 1: 
          // Without a caller bundle, index 1 forwards the launch intent's "tutorial" flag to the
          // performance screen.
          if (bundle == null) {
            bundle = new Bundle();
            if (getIntent().hasExtra("tutorial")) {
              bundle.putBoolean("tutorial", getIntent().getBooleanExtra("tutorial", false));
            }
          }
          fragment = FragmentPerformance.newInstance(bundle);
          this.currentView = "Performance";
          setTitle(R.string.Traders);
          break;
        case 2: 
          fragment = FragmentCalendar.newInstance(bundle);
          this.currentView = "Calendar";
          setTitle(R.string.Calendar);
          break;
        case 3: 
          fragment = FragmentChartsRates.newInstance(bundle);
          this.currentView = "ChartRates";
          setTitle(R.string.Charts);
          break;
        case 4: 
          // Web pages reuse FragmentMobilePage with a "list" URL that carries the app locale; any
          // bundle passed by the caller is discarded.
          bundle = new Bundle();
          bundle.putString("list", NetURIKt.appendLang(NetURIKt.toURI(Urls.SUPPORT), AppConfig.INSTANCE.getLocale()).toString());
          fragment = FragmentMobilePage.newInstance(bundle);
          this.currentView = "Support";
          setTitle(R.string.Support);
          break;
        case 5: 
          bundle = new Bundle();
          bundle.putString("list", NetURIKt.appendLang(NetURIKt.toURI(Urls.FAQ), AppConfig.INSTANCE.getLocale()).toString());
          fragment = FragmentMobilePage.newInstance(bundle);
          this.currentView = "FAQ";
          setTitle(R.string.FAQ);
          break;
        case 21: 
          bundle = new Bundle();
          bundle.putString("list", NetURIKt.appendLang(NetURIKt.toURI(Urls.RISK_DISCLAIMER), AppConfig.INSTANCE.getLocale()).toString());
          fragment = FragmentMobilePage.newInstance(bundle);
          this.currentView = "RiskDisclaimer";
          setTitle(R.string.RiskDisclaimer);
          break;
        case 6: 
          bundle = new Bundle();
          // The partners page is a bundled asset and sets no analytics view name.
          bundle.putString("list", "file:///android_asset/partners.html");
          fragment = FragmentMobilePage.newInstance(bundle);
          setTitle(R.string.Partners);
          break;
        case 27: 
          bundle = new Bundle();
          bundle.putString("list", NetURIKt.appendLang(NetURIKt.toURI(Urls.EDUCATION_CENTER), AppConfig.INSTANCE.getLocale()).toString());
          fragment = FragmentMobilePage.newInstance(bundle);
          this.currentView = "EducationCenter";
          setTitle(R.string.EducationCenter);
          break;
        case 10: 
          fragment = new DashboardFragment();
          this.currentView = "Dashboard";
          setTitle(R.string.Dashboard);
          break;
        case 11: 
          fragment = FragmentSettings.newInstance(bundle);
          this.currentView = "Settings";
          setTitle(R.string.Settings2);
          break;
        case 12: 
          fragment = FragmentTrade.newInstance(bundle);
          this.currentView = "Trade";
          setTitle(R.string.Trade);
          break;
        case 23: 
          bundle = new Bundle();
          // Positions and orders share FragmentTrading: "list" false picks positions, true picks
          // orders.
          bundle.putBoolean("list", false);
          fragment = FragmentTrading.newInstance(bundle);
          this.currentView = "Positions";
          setTitle(R.string.Positions);
          break;
        case 24: 
          bundle = new Bundle();
          bundle.putBoolean("list", true);
          fragment = FragmentTrading.newInstance(bundle);
          this.currentView = "Orders";
          setTitle(R.string.Orders);
          break;
        case 14: 
          fragment = FragmentHistory.newInstance(bundle);
          this.currentView = "History";
          setTitle(R.string.History);
          break;
        case 15: 
          fragment = FragmentSimulate.newInstance(bundle);
          this.currentView = "Simulate";
          setTitle(R.string.Simulate);
          break;
        case 16: 
          fragment = FragmentNotifications.newInstance(bundle);
          this.currentView = "Notifications";
          setTitle(R.string.Notifications);
          break;
        case 25:
          fragment = new FundAccountFragment();
          this.currentView = "FundsHome";
          setTitle(R.string.FundMyAccount);
          break;
        case 7: 
          fragment = new FragmentLogin();
          this.currentView = "Landing";
          setTitle(R.string.app_name);
          break;
        case 20: 
          fragment = FragmentDeveloper.newInstance(bundle);
          setTitle(R.string.app_name);
          break;
        case 26:
          fragment = TopTradersFragment.Companion.newInstance();
          this.currentView = "TopTraders";
          setTitle(R.string.top_traders_title);
          break;
        case 28:
          fragment = TopCombosFragment.Companion.newInstance();
          this.currentView = "TopCombos";
          setTitle(R.string.TopCombos);
          break;
        default: 
          setTitle(R.string.app_name);
          return;
      }
      // commitAllowingStateLoss lets the swap happen after onSaveInstanceState, e.g. from a
      // broadcast while in the background, at the cost that such a swap may be lost on restore.
      this.manager.beginTransaction().replace(R.id.main_frame, fragment).commitAllowingStateLoss();
      
      this.fm.updateSelector(index);
      if (this.currentView != null) {
        InjectionHelper.getInstance().getAnalyticsTracker().sendView(this, this.currentView);
      }
    } catch (IllegalStateException ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Opens or closes the drawer and asks the menu fragment to show its login section; the drawer
   * listener hides it again on close.
   */
  public void showLoginMenu() {
    toggleMenu();
    this.fm.showLogin();
  }
  
  /**
   * isDrawerVisible is true also while the drawer is only partly open during a slide.
   */
  public boolean isAppMenuVisible() {
    return this.drawer.isDrawerVisible(Gravity.LEFT);
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The hardware menu key toggles the drawer instead of opening an options menu.
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      toggleMenu();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * Order: close the drawer if visible; otherwise a CommonFragment may consume the press through
   * BackPressed; only when neither does is the press sent to the double-press exit logic.
   */
  public void onBackPressed() {
    if (isAppMenuVisible()) {
      this.drawer.closeDrawers();
    } else {
      Fragment frag = this.manager.findFragmentById(R.id.main_frame);
      if ((frag == null) || (!(frag instanceof CommonFragment)) || (!((CommonFragment)frag).BackPressed())) {
        this.onBackPressedSubject.onNext(true);
      }
    }
  }
  
  private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
  {
    // For "log", the "action" extra selects login, switch, unauthorized, logout or error; every
    // "log" broadcast first clears notifications and resets status so a finished splash shows no
    // loading dialog.
    public void onReceive(Context context, Intent intent) {
      if ("com.privitec.core.log".equals(intent.getAction())) {
        ZuluSettings.getInstance(ActivityZulu.this.getApplicationContext()).notificationsCancel();
        ActivityZulu.this.status = STATUS_NONE;
        String action = intent.getStringExtra("action");
        if ("login".equals(action)) {
          // Login tags analytics with the account id, notifies the screens, reloads the selected
          // menu screen with the drawer closed, starts the notification service and, if push is
          // enabled, registers the device token for each push account id.
          InjectionHelper.getInstance().getAnalyticsTracker().setUserId(String.valueOf(UserController.getInstance().getUser().zuluAccountId));
          ActivityZulu.this.sendZuluEvent(CommonFragment.ZULU_LOGIN);
          ActivityZulu.this.addFragmentToStack(ActivityZulu.this.fm.getMenuItem(), true, null);
          NotificationController.getInstance().startNotificationService();
          UserController userController = UserController.getInstance();
          if (AppConfig.INSTANCE.getEnablePushNotifications()){
            List accounts = CollectionsKt.map(userController.getUser().getPushAccounts(), account -> account.zuluAccountId);
            getLifecycleCompositeDisposable().add(
                    InjectionHelper.getInstance().getUserComponent().deviceRegistrationInteractor()
                    .registerAndUpdateDeviceToken(accounts)
                    .subscribe());
          }
          ActivityZulu.this.validateCountry();
          // The BehaviorSubject replays its current value, so with no splash showing the pending
          // actions appear at once; takeUntil ends the subscription after the first false, so they
          // appear once per login.
          ActivityZulu.this.isShowingSplashBehaviorSubject.takeUntil(value -> !value)
                  .filter(value -> !value)
                  .doOnNext(value -> showPendingActions())
                  .subscribe();
          IntercomHelper.register(UserController.getInstance().getUser());
        } else if ("switch".equals(action)) {
          // Switch differs from login: the drawer is closed directly, the screen is reloaded
          // without clean, and no device token is registered.
          InjectionHelper.getInstance().getAnalyticsTracker().setUserId(String.valueOf(UserController.getInstance().getUser().zuluAccountId));
          ActivityZulu.this.drawer.closeDrawers();
          ActivityZulu.this.sendZuluEvent(CommonFragment.ZULU_SWITCH);
          ActivityZulu.this.addFragmentToStack(ActivityZulu.this.fm.getMenuItem(), false, null);
          NotificationController.getInstance().startNotificationService();
          ActivityZulu.this.validateCountry();
          ActivityZulu.this.isShowingSplashBehaviorSubject.takeUntil(value -> !value)
                  .filter(value -> !value)
                  .doOnNext(value -> showPendingActions())
                  .subscribe();
          IntercomHelper.register(UserController.getInstance().getUser());
        } else if ("unauthorized".equals(action)) {
          // Forces a new auto-login with the stored account even if a session is still recorded,
          // then drops the loading dialog.
          ActivityZulu.this.triggerAutoLogin(true);
          ActivityZulu.this.dismissLoadingDialog();
        } else if ("logout".equals(action)) {
          // Logout clears the analytics user, stops notifications, forgets the stored auto-login
          // account and closes social sessions, so the next start does not log back in.
          InjectionHelper.getInstance().getAnalyticsTracker().setUserId(null);
          ActivityZulu.this.sendZuluEvent(CommonFragment.ZULU_LOGOUT);
          ActivityZulu.this.addFragmentToStack(ActivityZulu.this.fm.getMenuItem(), false, null);
          NotificationController.getInstance().stopNotificationService();
          ZuluSettings.getInstance(context).setAutoLogin(null);
          LoginSocial.closeSessions();
          ActivityZulu.this.dismissLoadingDialog();
        } else if ("error".equals(action)) {
          // If no screen was ever selected (-11), the trader list is shown so the frame is not
          // left empty.
          if (ActivityZulu.this.fm.getMenuItem() == -11) {
            ActivityZulu.this.addFragmentToStack(1, true, null);
          }
          if (!Zulu.isLogged()) {
            UserController.getInstance().setUser(null);
          }
          // Known error codes are matched case-insensitively; "WrongCredentials" and "NotFound"
          // share one message, and a few codes open dialogs instead of a snackbar.
          if (intent.hasExtra("error")) {
            String error = intent.getStringExtra("error");
            if ("AccountLocked".equalsIgnoreCase(error)) {
              SnackbarKt.showSnackbar(ActivityZulu.this, WhitelabelUtils.getWhitelabeledText(getString(R.string.AccountLocked)));
            } else if ("Expired".equalsIgnoreCase(error)) {
              SnackbarKt.showSnackbar(ActivityZulu.this, R.string.AccountExpiredNotAvailable);
            } else if ("Disabled".equalsIgnoreCase(error)) {
              SnackbarKt.showSnackbar(ActivityZulu.this, R.string.SorryThisAccountHasBeenDisabled);
            } else if (("WrongCredentials".equalsIgnoreCase(error)) || ("NotFound".equalsIgnoreCase(error))) {
              SnackbarKt.showSnackbar(ActivityZulu.this, R.string.WrongUsernameOrPassword);
            } else if ("UpdateRequired".equalsIgnoreCase(error)) {
              DialogZulu dialog = DialogZulu.newInstance(getString(R.string.Update),
                      getString(R.string.OutdatedApplication), getString(R.string.Update), null, getString(R.string.Cancel));
              dialog.setOnClickListener((dialogInterface, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  ActivityZulu.this.startActivity(new Intent("android.intent.action.VIEW", UriKt.toUri(AppConfig.INSTANCE.getMarketUri())));
                }
              });
              dialog.showDialog(ActivityZulu.this.manager);
            } else if ("AaafxNoLinkedAccounts".equalsIgnoreCase(error)) {
              DialogZulu dialog = DialogZulu.newInstance(getString(R.string.ToLoginToPriviTecYouFirstNeedTo), getString(R.string.OK), null, getString(R.string.Register));
              dialog.setOnClickListener((dialogInterface, which) -> {
                // The negative button is the register option here.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                  RegisterNavigator.signup(ActivityZulu.this);
                }
              });
              dialog.showDialog(ActivityZulu.this.manager);
            } else if ((AppConfig.INSTANCE.getWhitelabel() == Whitelabel.Macaso) &&
              ("MacasoTermsNotAccepted".equalsIgnoreCase(error))) {
              DialogZulu dialog = DialogZulu.newInstance(getString(R.string.LoginConditionDocuments), getString(R.string.ListOfDocuments), null, getString(R.string.Cancel));
              dialog.setOnClickListener((dialogInterface, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(((AccountMode.External)AppConfig.INSTANCE.getAccountMode()).getUrl()));
                  try
                  {
                    ActivityZulu.this.startActivity(Intent.createChooser(viewIntent, getString(R.string.Website)));
                  }
                  catch (ActivityNotFoundException localActivityNotFoundException) {}
                }
              });
              dialog.showDialog(ActivityZulu.this.manager);
            }
            else if (ParserZulu.stringNotNullOrEmpty(error)) {
              SnackbarKt.showSnackbar(ActivityZulu.this, Format.removeFormatting(error));
            } else {
              SnackbarKt.showSnackbar(ActivityZulu.this, R.string.ProblemLoggingInVerifyInternet);
            }
          } else {
            SnackbarKt.showSnackbar(ActivityZulu.this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
          }
          ActivityZulu.this.dismissLoadingDialog();
        }
      } else if ("com.privitec.core.preferences".equals(intent.getAction())) {
        ActivityZulu.this.sendZuluEvent(CommonFragment.ZULU_PREFERENCES);
      } else if ("com.privitec.core.upload".equals(intent.getAction())) {
        // Screens are notified first; on error the "error" extra is shown, or generic text when
        // the extra is missing.
        ActivityZulu.this.sendZuluEvent(CommonFragment.ZULU_UPLOAD);
        if ("error".equals(intent.getStringExtra("action"))) {
          String error = intent.hasExtra("error") ? intent.getStringExtra("error") : getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
          SnackbarKt.showSnackbar(ActivityZulu.this, error);
        }
        ActivityZulu.this.dismissLoadingDialog();
      } else if ("com.privitec.core.calendar".equals(intent.getAction())) {
        // Calendar results only notify the screens and drop the loading dialog.
        ActivityZulu.this.sendZuluEvent(CommonFragment.ZULU_CALENDAR);
        ActivityZulu.this.dismissLoadingDialog();
      }
    }
  };
  
  /**
   * Clears stored notifications and tells screen and menu to refresh their notification state.
   */
  private void OnNotificationCancel() {
    ZuluSettings.getInstance(this).notificationsCancel();
    sendZuluEvent(CommonFragment.ZULU_NOTIFICATION);
  }
  
  /**
   * Stores the new message in the settings before the screen and menu are told, so they read the
   * updated state.
   */
  private void OnNewNotification(NotificationModel model) {
    ZuluSettings.getInstance(this).notificationNew(model.message);
    sendZuluEvent(CommonFragment.ZULU_NOTIFICATION);
  }
  
  /**
   * Needs both the "zuluAccountId" and "zulu" extras and an id other than -1. For the logged-in
   * account the named screen opens at once; unknown names open the dashboard (10).
   */
  void startNotificationRedirection(Intent intent) {
    boolean redirected = false;
    if (intent.hasExtra("zuluAccountId")) {
      if (intent.hasExtra("zulu")) {
        int accountId = intent.getIntExtra("zuluAccountId", -1);
        if (accountId != -1) {
          if ((Zulu.isLogged()) && (UserController.getInstance().getUser().zuluAccountId == accountId)) {
            String screen = intent.getStringExtra("zulu");
            switch (screen) {
              case "history":
                Bundle bundle = new Bundle();
                bundle.putInt("pid", intent.getIntExtra("pid", -1));
                addFragmentToStack(14, true, bundle);
                break;
              case "positions":
                addFragmentToStack(23, true, null);
                break;
              case "settings":
                addFragmentToStack(11, true, null);
                break;
              case "traders":
                addFragmentToStack(1, true, null);
                break;
              default:
                addFragmentToStack(10, true, null);
                break;
            }
            redirected = true;
          } else {
            // For a linked account of the stored auto-login, the target is saved as the menu's
            // previous selection and a login to that account starts with the stored credentials.
            ZuluAccount zuluAccount = ZuluSettings.getInstance(getApplicationContext()).getAutoLogin();
            AccountModel account = zuluAccount != null ? zuluAccount.getLinkedAccount(accountId) : null;
            if (account != null) {
              redirected = true;
              String screen = intent.getStringExtra("zulu");
              switch (screen) {
                case "history":
                  fm.updatePreviousSelector(14);
                  break;
                case "positions":
                  fm.updatePreviousSelector(23);
                  break;
                case "settings":
                  fm.updatePreviousSelector(11);
                  break;
                case "traders":
                  fm.updatePreviousSelector(1);
                  break;
                default:
                  fm.updatePreviousSelector(10);
                  break;
              }
              Zulu.login(zuluAccount.zuluUsername, zuluAccount.zuluPassword, account.brokerAccountId, account.zuluAccountId);
            }
          }
        }
        // Both extras are removed so a later onStart does not redirect again.
        intent.removeExtra("zulu");
      }
      intent.removeExtra("zuluAccountId");
    }
    // Any case that opened no screen and started no login falls back to the trader list (1).
    if (redirected == false) {
      addFragmentToStack(1, true, null);
    }
  }
  
  /**
   * Each follow request code is checked on its own; the follow screens return the trader through
   * "trader_id" and "trader_name" extras.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    
    if (data == null) {
      return;
    }
    // Cancelled or empty results are ignored.
    if (resultCode != RESULT_OK) {
      return;
    }
    // After the advanced follow view, the follow dialog opens in add mode for the returned trader.
    if ((requestCode == FollowNavigator.REQUEST_CODE_OPEN_ADVANCED_FOLLOW_VIEW) && 
      (data.hasExtra("trader_id")) && (data.hasExtra("trader_name"))) {
      DialogTraderFollow.newInstance(DialogTraderFollow.ACTION_ADD, data.getIntExtra("trader_id", 0), data.getStringExtra("trader_name")).showDialog(getSupportFragmentManager());
    }
    
    if ((requestCode == FollowNavigator.REQUEST_CODE_OPEN_ADVANCED_SETTINGS_VIEW) && 
      (data.hasExtra("trader_id")) && (data.hasExtra("trader_name"))) {
      // Tablets edit follow settings in a dialog. Phones open ActivitySettingsEdit, whose result
      // comes back as REQUEST_CODE_OPEN_SIMPLE_SETTINGS_VIEW below.
      if (Zulu.isTablet) {
        DialogSettingsEdit.newInstance(
                TraderId.valueOf(data.getIntExtra("trader_id", 0)),
                data.getStringExtra("trader_name"))
                .showDialog(getSupportFragmentManager());
      } else {
        Intent intent = new Intent(this, ActivitySettingsEdit.class);
        intent.putExtra("id", data.getIntExtra("trader_id", 0));
        intent.putExtra("name", data.getStringExtra("trader_name"));
        startActivityForResult(intent, FollowNavigator.REQUEST_CODE_OPEN_SIMPLE_SETTINGS_VIEW);
      }
    }
    
    // "open_simple_view" equal to 1 reopens the simple follow screen for the same trader with the
    // app's default time frame.
    if ((requestCode == FollowNavigator.REQUEST_CODE_OPEN_SIMPLE_FOLLOW_VIEW) && 
      (data.hasExtra("open_simple_view")) && (data.getIntExtra("open_simple_view", 0) == 1)) {
      FollowNavigator.INSTANCE.showSimpleFollow(this,
              TraderId.valueOf(data.getIntExtra("trader_id", 0)),
              data.getStringExtra("trader_name"),
              TimePeriod.Companion.valueOf(AppConfig.INSTANCE.getDefaultTimeFrame()));
    }

    // The simple settings screen reopens for the same trader with the overall time period.
    if ((requestCode == FollowNavigator.REQUEST_CODE_OPEN_SIMPLE_SETTINGS_VIEW) && 
      (data.hasExtra("open_simple_view")) && (data.getIntExtra("open_simple_view", 0) == 1)) {
      FollowNavigator.INSTANCE.showSimpleSettings(this,
              TraderId.valueOf(data.getIntExtra("trader_id", 0)),
              data.getStringExtra("trader_name"),
              TimePeriod.OVERALL);
    }
  }
}
