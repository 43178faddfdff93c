/*
 * Gives code outside the Dagger graph one shared InjectionHelper that reaches the application
 * component and the subcomponents built from it. init stores the application component and fills
 * the Lazy fields, and the plain getters then resolve each shared service on demand. Most feature
 * components are cached in nullable backing fields: a getter builds one from its parent component
 * on first access and returns the same instance until its clear method or clearUserComponent sets
 * the field back to null. Values read from navigators and the current user are captured when the
 * component is built, so the cache must be cleared before a new value can take effect. init must
 * run before any other member is used.
 */
package com.privitec.app.di

import com.privitec.app.AppConfig
import com.privitec.app.ZuluApplicationComponent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.feature.comboSettings.ComboSettingsComponent
import com.privitec.app.feature.comboSettings.SettingsNavigator
import com.privitec.app.feature.combos.CombosComponent
import com.privitec.app.feature.dashboard.DashboardComponent
import com.privitec.app.feature.dashboard.DashboardNavigator
import com.privitec.app.feature.followCombo.FollowComboComponent
import com.privitec.app.feature.followTrader.FollowComponent
import com.privitec.app.feature.fund.FundAccountComponent
import com.privitec.app.feature.fund.instantFund.InstantFundAccountComponent
import com.privitec.app.feature.notifications.NotificationsComponent
import com.privitec.app.feature.register.RegisterComponent
import com.privitec.app.feature.register.RegisterNavigator
import com.privitec.app.feature.register.signup.domain.Signup
import com.privitec.app.feature.topCombos.TopCombosComponent
import com.privitec.app.feature.topTraders.TopTradersComponent
import com.privitec.app.feature.traderStats.TraderStatsComponent
import com.privitec.app.feature.trades.TradesComponent
import com.privitec.controller.UserController
import com.privitec.data.flavor.FlavorRepository
import com.privitec.domain.attributions.AttributionsInteractor
import com.privitec.domain.countries.CountriesInteractor
import com.privitec.net.auth.Authenticator
import com.privitec.util.LocalPreferences
import com.privitec.util.ReviewAndRatingManager
import com.privitec.util.UpdateManager
import dagger.Lazy
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient

class InjectionHelper {
  companion object {

    @get:JvmStatic
    val instance: InjectionHelper by lazy { Singleton.INSTANCE }
  }

  /**
   * Holding the instance in a nested object means it is created only when that object is first
   * touched, which happens through the lazy delegate above.
   */
  private object Singleton {
    val INSTANCE = InjectionHelper()
  }

  /**
   * Set only by init. Reading it earlier throws UninitializedPropertyAccessException, so any
   * component getter called before init fails.
   */
  private lateinit var appComponent: ZuluApplicationComponent
  /**
   * These fields are filled by appComponent.inject(this) in init. Wrapping each service in
   * Dagger's Lazy means no service is created until its getter below is first called.
   */
  @Inject
  protected lateinit var lazyOkHttpClient: Lazy<OkHttpClient>
  @Inject
  protected lateinit var lazyAnalyticsTracker: Lazy<AnalyticsTracker>
  @Inject
  protected lateinit var lazyAuthenticator: Lazy<Authenticator>
  @Inject
  protected lateinit var lazyCountriesInteractor: Lazy<CountriesInteractor>
  @Inject
  protected lateinit var lazyFlavorRepository: Lazy<FlavorRepository>
  @Inject
  protected lateinit var lazyLocalPreferences: Lazy<LocalPreferences>
  @Inject
  protected lateinit var lazyUpdateManager: Lazy<UpdateManager>
  @Inject
  protected lateinit var lazyReviewAndRatingManager: Lazy<ReviewAndRatingManager>
  @Inject
  protected lateinit var lazyAttributionsInteractor: Lazy<AttributionsInteractor>

  /**
   * Each getter calls Lazy.get(), which creates the service on the first call and returns that
   * same instance on later calls through this field.
   */
  val okHttpClient: OkHttpClient
    get() = lazyOkHttpClient.get()

  val analyticsTracker: AnalyticsTracker
    get() = lazyAnalyticsTracker.get()

  val authenticator: Authenticator
    get() = lazyAuthenticator.get()

  val countriesInteractor: CountriesInteractor
    get() = lazyCountriesInteractor.get()

  val flavorRepository: FlavorRepository
    get() = lazyFlavorRepository.get()

  val localPreferences: LocalPreferences
    get() = lazyLocalPreferences.get()

  val updateManager: UpdateManager
    get() = lazyUpdateManager.get()

  val reviewAndRatingManager: ReviewAndRatingManager
    get() = lazyReviewAndRatingManager.get()

  val attributionsInteractor: AttributionsInteractor
    get() = lazyAttributionsInteractor.get()

  fun init(appComponent: ZuluApplicationComponent) {
    this.appComponent = appComponent
    appComponent.inject(this)
  }

  private var _glideComponent: GlideComponent? = null
  /**
   * Built from appComponent rather than the user component, so clearUserComponent keeps it. No
   * method here resets it.
   */
  val glideComponent: GlideComponent
    get() {
      var component = _glideComponent
      if (component == null) {
        val componentBuilder = appComponent.glideComponentBuilder()
        component = componentBuilder.glideDaggerModule(GlideDaggerModule())
            .build()
        _glideComponent = component
      }

      return component
    }

  //region User Component
  private var _userComponent: UserComponent? = null
  /**
   * The broker account id is read from UserController's current user only when the component is
   * built. A later change of user has no effect until clearUserComponent drops this instance.
   */
  val userComponent: UserComponent
    get() {
      var component = _userComponent
      if (component == null) {
        val componentBuilder = appComponent.userComponentBuilder()
        // The component receives a new CompositeDisposable. clearUserComponent clears that
        // container, which disposes every subscription added to it.
        component = componentBuilder
            .brokerAccountId(UserController.getInstance().user.brokerAccountId)
            .compositeDisposable(CompositeDisposable())
            .build()

        _userComponent = component
      }

      return component
    }

  /**
   * Clears pending disposables before dropping the component. The child caches reset here are
   * built from userComponent, so their next access builds them again from a new user component.
   */
  fun clearUserComponent() {
    _userComponent?.compositeDisposable()?.clear()
    _userComponent = null
    _dashboardComponent = null
    _combosComponent = null
    _notificationsComponent = null
    _comboSettingsComponent = null
    _followComponent = null
    _followComboComponent = null
    _fundAccountComponent = null
    _instantFundAccountComponent = null
    _topTradersComponent = null
    _topCombosComponent = null
    _traderStatsComponent = null
  }
  //endregion

  //region Dashboard Component
  private var _dashboardComponent: DashboardComponent? = null
  /**
   * There is no clear method for this cache of its own, so only clearUserComponent resets it.
   */
  val dashboardComponent: DashboardComponent
    get() {
      var component = _dashboardComponent
      if (component == null) {
        val componentBuilder = userComponent.dashboardComponentBuilder()
        component = componentBuilder.build()

        _dashboardComponent = component
      }

      return component
    }
  //endregion

  //region Combos Component
  private var _combosComponent: CombosComponent? = null
  /**
   * Returns the built component, not a builder. showTutorial is read from DashboardNavigator at
   * build time. A later change to that flag applies only after clearCombosComponent or
   * clearUserComponent.
   */
  val combosComponentBuilder: CombosComponent
    get() {
      var component = _combosComponent
      if (component == null) {
        val componentBuilder = userComponent.combosComponentBuilder()
        component = componentBuilder
            .showTutorial(DashboardNavigator.showCombosWithTutorial)
            .build()
        _combosComponent = component
      }

      return component
    }

  fun clearCombosComponent() {
    _combosComponent = null
  }
  //endregion

  //region Combo Settings Component
  private var _comboSettingsComponent: ComboSettingsComponent? = null
  val comboSettingsComponentBuilder: ComboSettingsComponent
    get() {
      var component = _comboSettingsComponent
      if (component == null) {
        val componentBuilder = userComponent.comboSettingsComponentBuilder()
        // The combo id is fixed when the component is built. To open settings for another combo,
        // clearComboSettingsComponent must run before the next access, or the old id is still
        // served.
        component = componentBuilder.comboId(SettingsNavigator.selectedComboId).build()
        _comboSettingsComponent = component
      }

      return component
    }

  fun clearComboSettingsComponent() {
    _comboSettingsComponent = null
  }
  //endregion

  //region Trades Component
  val tradesComponentBuilder: TradesComponent.Builder
    get() {
      // This one is not cached. Each access asks the current user component for a new builder, and
      // the caller builds from it.
      return userComponent.tradesComponentBuilder()
    }
  //endregion

  //region Register Component
  private var _registerComponent: RegisterComponent? = null
  /**
   * Built from appComponent, so it does not depend on a signed-in user, and clearUserComponent
   * leaves it in place.
   */
  val registerComponent: RegisterComponent
    get() {
      var component = _registerComponent
      if (component == null) {
        val componentBuilder = appComponent.registerComponentBuilder()

        // A Signup already held by RegisterNavigator is reused, which keeps values entered
        // earlier. Only when it is null is a new one created.
        var signup = RegisterNavigator.signup
        if (signup == null) {
          signup = Signup()

          // Prefill the sign-up form in debug builds
          if (AppConfig.BUILD_TYPE_DEBUG) {
            signup.firstName = "Jane"
            signup.lastName = "Doe"
            signup.password = "PASSWORD_PLACEHOLDER"
            signup.passwordVerification = "PASSWORD_PLACEHOLDER"
            signup.email = "tester+${System.currentTimeMillis().hashCode()}@mail.example"
          }
        }

        // The flavor is overwritten on every build, including on a Signup taken from the
        // navigator.
        signup.flavor = AppConfig.flavor

        component = componentBuilder
            .signup(signup)
            .build()
        _registerComponent = component
      }

      return component
    }

  fun clearRegisterComponent() {
    _registerComponent = null
  }
  //endregion

  //region Notifications Component
  private var _notificationsComponent: NotificationsComponent? = null
  val notificationsComponent: NotificationsComponent
    get() {
      var component = _notificationsComponent
      if (component == null) {
        // Unlike most of the other getters, this takes the subcomponent straight from the user
        // component without a builder step.
        component = userComponent.notificationsComponent()
        _notificationsComponent = component
      }

      return component
    }

  fun clearNotificationsComponent() {
    _notificationsComponent = null
  }
  //endregion

  //region FollowTrader Component
  private var _followComponent: FollowComponent? = null
  val followComponent: FollowComponent
    get() {
      var component = _followComponent
      if (component == null) {
        component = userComponent.followComponent()
        _followComponent = component
      }

      return component
    }

  fun clearFollowTraderComponent() {
    _followComponent = null
  }
  //endregion

  //region FollowCombo Component
  private var _followComboComponent: FollowComboComponent? = null
  val followComboComponent: FollowComboComponent
    get() {
      var component = _followComboComponent
      if (component == null) {
        component = userComponent.followComboComponent()
        _followComboComponent = component
      }

      return component
    }

  fun clearFollowComboComponent() {
    _followComboComponent = null
  }
  //endregion

  //region Fund Account Component
  private var _fundAccountComponent: FundAccountComponent? = null
  /**
   * Parent of the instant fund account component below, so that one is created from whatever
   * instance is cached here.
   */
  val fundAccountComponent: FundAccountComponent
    get() {
      var component = _fundAccountComponent
      if (component == null) {
        val componentBuilder = userComponent.fundAccountComponentBuilder()
        component = componentBuilder.build()
        _fundAccountComponent = component
      }

      return component
    }

  fun clearFundAccountComponent() {
    _fundAccountComponent = null
  }
  //endregion

  //region Instant Fund Account Component
  private var _instantFundAccountComponent: InstantFundAccountComponent? = null
  val instantFundAccountComponent: InstantFundAccountComponent
    get() {
      var component = _instantFundAccountComponent
      if (component == null) {
        // Reading fundAccountComponent here builds and caches the fund account component first if
        // it is missing. The instant component is then created from that parent.
        val componentBuilder = fundAccountComponent.instantFundAccount()
        component = componentBuilder.build()
        _instantFundAccountComponent = component
      }

      return component
    }

  fun clearInstantFundAccountComponent() {
    _instantFundAccountComponent = null
  }
  //endregion

  //region Top Traders Component
  private var _topTradersComponent: TopTradersComponent? = null
  /**
   * Built from the user component and cached until clearTopTradersComponent or clearUserComponent
   * runs.
   */
  val topTradersComponent: TopTradersComponent
    get() {
      var component = _topTradersComponent
      if (component == null) {
        val componentBuilder = userComponent.topTradersComponentBuilder()
        component = componentBuilder.build()
        _topTradersComponent = component
      }

      return component
    }

  fun clearTopTradersComponent() {
    _topTradersComponent = null
  }
  //endregion

  //region Top Combos Component
  private var _topCombosComponent: TopCombosComponent? = null
  /**
   * Follows the same pattern: the component is built once from the user component and reset by
   * clearTopCombosComponent or clearUserComponent.
   */
  val topCombosComponent: TopCombosComponent
    get() {
      var component = _topCombosComponent
      if (component == null) {
        val componentBuilder = userComponent.topCombosComponentBuilder()
        component = componentBuilder.build()
        _topCombosComponent = component
      }

      return component
    }

  fun clearTopCombosComponent() {
    _topCombosComponent = null
  }
  //endregion

  //region Trader Stats Component
  private var _traderStatsComponent: TraderStatsComponent? = null
  /**
   * Built from the user component and kept until clearTraderStatsComponent or clearUserComponent.
   * The next access after either call builds it again.
   */
  val traderStatsComponent: TraderStatsComponent
    get() {
      var component = _traderStatsComponent
      if (component == null) {
        val componentBuilder = userComponent.traderStatsComponentBuilder()
        component = componentBuilder.build()
        _traderStatsComponent = component
      }

      return component
    }

  fun clearTraderStatsComponent() {
    _traderStatsComponent = null
  }
  //endregion

}
