/*
 * Holds app-wide configuration as a singleton: build-type flags, the runtime environment, device
 * and version details, whitelabel settings read from wl_* resources, and a large set of per-flavor
 * feature flags. init fills it, and its assignment to flavor runs updateFlavorProperties, which
 * recomputes every flavor-dependent value. Flavor-dependent values come from resource string
 * arrays whose entries look like "id:value". The shared pattern splits each entry, and the id is
 * matched against the current flavor, its parent flavor, or -1 for all flavors. Boolean flags are
 * switched through reflection from wl_fp_<name> integer arrays. Many other members are getters
 * computed on each read, and the Urls and MT4 objects receive their values here as a side effect.
 */
package com.privitec.app

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.net.toUri
import com.fiboda.app.BuildConfig
import com.fiboda.app.R
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.account.AccountMode
import com.privitec.app.feature.login.ForgotPasswordMode
import com.privitec.app.feature.register.RegistrationMode
import com.privitec.app.net.MT4
import com.privitec.app.net.Urls
import com.privitec.controller.CacheController
import com.privitec.controller.PerformanceController
import com.privitec.controller.UserController
import com.privitec.controller.enums.Environment
import com.privitec.controller.enums.Flavor
import com.privitec.controller.enums.Whitelabel
import com.privitec.controller.models.performance.PerformanceFiltersSortColumn
import com.privitec.model.BrokerId
import com.privitec.util.LotSize
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaField

object AppConfig {

    /**
     * The comparisons ignore case, so "Debug" also counts. At most one of these four flags is
     * true. A build type matching none of them leaves all four false, and init then treats it like
     * release for the environment.
     */
    @JvmField
    val BUILD_TYPE_DEBUG = BuildConfig.BUILD_TYPE.equals("debug", true)
    @JvmField
    val BUILD_TYPE_STAGING = BuildConfig.BUILD_TYPE.equals("staging", true)
    @JvmField
    val BUILD_TYPE_QA = BuildConfig.BUILD_TYPE.equals("qa", true)
    @JvmField
    val BUILD_TYPE_RELEASE = BuildConfig.BUILD_TYPE.equals("release", true)

    /**
     * Written only by init. The value decides the https/http scheme and the staging or live
     * project id in updateWhitelabelProperties, and whether registrationMode picks a live or test
     * URL.
     */
    var environment = Environment.Live
        private set

    /**
     * lateinit, so any getter or method that reads res throws before init has run. This covers
     * registrationMode, forgotPasswordMode and the flavor setter.
     */
    lateinit var res: Resources
        private set

    /**
     * Stays empty if the package lookup in init fails.
     */
    var appVersion = ""
        private set

    var packageName = ""
        private set

    var platform = ""
        private set

    /**
     * Every assignment clears the in-memory cache and the countries store, even when the value is
     * unchanged. It therefore needs InjectionHelper.instance to be usable. The initial "en" never
     * passes through this setter.
     */
    var locale = "en"
        set(value) {
            // Only three bare language codes are widened, compared without case: "ZH" becomes
            // "zh-CN". Any other value is stored as given, so "pt" stays "pt" and "zh-TW" stays
            // "zh-TW".
            field = when {
                value.equals("zh", true) -> "zh-CN"
                value.equals("ms", true) -> "ms-MY"
                value.equals("vi", true) -> "vi-VN"
                else -> value
            }

            CacheController.clearMemCache()
            InjectionHelper.instance.flavorRepository.clearCountriesStore()
        }

    var whitelabel = Whitelabel.PriviTec
        private set

    var flavor = Flavor.GLOBAL
        set(value) {
            // updateFlavorProperties runs on every assignment, even when the flavor is unchanged.
            // Cache removal and the search reset happen only on a real change, and only after the
            // new flags are in place.
            val flavorChanged = value != field
            field = value
            updateFlavorProperties(value)

            if (flavorChanged) {
                // Drops every cached entry whose key starts with one of the two generated
                // prefixes, so data cached under the old flavor is not reused.
                CacheController.removeDataFromMemCacheStartingWith(CacheController.generateKey("p"))
                CacheController.removeDataFromMemCacheStartingWith(CacheController.generateKey("thi"))
                PerformanceController.getInstance().initSearch()
            }
        }

    var brokerId = BrokerId.NONE
        private set

    var marketUri = ""
        private set

    var supportedLanguages = listOf<String>()
        private set

    /**
     * Filled from wl_termsReplacements. Each key is the text before the first colon and each value
     * is the rest, so "a:b:c" maps "a" to "b:c". A later entry with the same key replaces the
     * earlier one, and entries without a colon are skipped.
     */
    var termsReplacements = mapOf<String, String>()
        private set

    /**
     * Comma-split text from the flavor's wl_performance_filter_restrictions entry. Items are not
     * trimmed, so "TimeFrame, Sort" yields " Sort", and hidePerformanceFilterSort stays false.
     */
    var performanceFilterRestrictions = listOf<String>()
        private set

    var defaultLanguage = ""
        private set

    var defaultCountryCode = ""
        private set

    var registrationRestrictedCountries = listOf<String>()
        private set

    var defaultBaseCurrency = ""
        private set

    var defaultLeverage = ""
        private set

    var defaultBalance = ""
        private set

    /**
     * Reads the staging resource for the three staging environments and the regular resource for
     * any other environment.
     */
    var eccommpayProjectId = 0
        private set

    var eccommpayTransactionId = 0
        private set

    /*
    * Flavor Properties
    */

    var allowResetLimit = false
        private set

    /**
     * Like allowResetLimit above, each boolean in this block keeps its false default unless an
     * integer array resource named wl_fp_ followed by the property name exists. When it does,
     * updateFlavorProperties sets the flag on each flavor change: true if the array holds -1, the
     * flavor's id or its parent's id, otherwise false.
     */
    var allowResetStop = false
        private set

    var applyPerformanceFilterValidations = false
        private set

    var autoCalculateMaxOpenLots = false
        private set

    var calculateProfitLoss = false
        private set

    var disableCapitalProtectionMaxValue = false
        private set

    var disableDefaultReplaceProviderZGAction = false
        private set

    var disableEditingLotsPerCurrency = false
        private set

    var disableFundMyAccount = false
        private set

    var disableMarketUrl = false
        private set

    var disableProRataCalculation = false
        private set

    var disableSocialComment = false
        private set

    var disableSocialLogin = false
        private set

    var disableTradeLimitValue = false
        private set

    var disableTrailingStop = false
        private set

    var disableUniformMessage = false
        private set

    var disableZeroCapitalProtection = false
        private set

    var enableDefaultCloseAllTradesZGAction = false
        private set

    var enableDefaultDisableProviderZGAction = false
        private set

    /**
     * First set from wl_enablePushNotifications in updateWhitelabelProperties. Because flavor
     * properties are applied afterwards, a wl_fp_enablePushNotifications array would overwrite
     * that value.
     */
    var enablePushNotifications = false
        private set

    var enableSanctionedCountryRestriction = false
        private set

    var forceLogin = false
        private set

    var hideAccountTypeSelection = false
        private set

    var hideAdvancedSettingsPerCurrency = false
        private set

    var hideAmountFollowing = false
        private set

    var hideApplicationSettings = false
        private set

    var hideBadges = false
        private set

    var hideBalance = false
        private set

    var hideBrokerLogo = false
        private set

    var hideCalendar = false
        private set

    var hideChartIndicators = false
        private set

    var hideChat = false
        private set

    var hideCloseAllPerTrader = false
        private set

    var hideDashboardTraderDetailsHistory = false
        private set

    var hideEnableThisOptionToBuyOrSellAtDescription = false
        private set

    var hideFaq = false
        private set

    var hideFollowers = false
        private set

    var hideHasLiveFollowers = false
        private set

    var hideHistoryGrossPnl = false
        private set

    var hideLeverage = false
        private set

    var hideLinkedAccounts = false
        private set

    var hideLotsDescription = false
        private set

    var hideManualTradeMenuEntry = false
        private set

    var hideMarginCallOMeter = false
        private set

    var hideNecessaryMinimumEquity = false
        private set

    var hideOffsetPipsNewCalculationWayDescription = false
        private set

    var hideOneTapLogin = false
        private set

    var hideOverallDrawDownPerCent = false
        private set

    var hidePreviousRoiCalculationInfo = false
        private set

    var hideProfit = false
        private set

    var hideProviderAlsoKnownAs = false
        private set

    var hideProviderBestTrade = false
        private set

    var hideProviderSettingsLimit = false
        private set

    var hideProviderSettingsMaxOpenLots = false
        private set

    var hideProviderSettingsOffsetPips = false
        private set

    var hideProviderSettingsPerCurrencyLimit = false
        private set

    var hideProviderSettingsPerCurrencyOffsetPips = false
        private set

    var hideProviderSettingsPerCurrencySafeLimit = false
        private set

    var hideProviderSettingsPerCurrencySafeStop = false
        private set

    var hideProviderSettingsPerCurrencyStop = false
        private set

    var hideProviderSettingsSafeLimit = false
        private set

    var hideProviderSettingsSafeStop = false
        private set

    var hideProviderSettingsStop = false
        private set

    var hideProviderStrategy = false
        private set

    var hideProviderWorstTrade = false
        private set

    var hideRanking = false
        private set

    var hideRating = false
        private set

    /**
     * Private and read only by registrationMode, where it takes priority over every other
     * registration rule.
     */
    private var hideRegistration = false

    var hideRegistrationCountrySelection = false
        private set

    var hideRegistrationPhoneNumberSelection = false
        private set

    var hideRegistrationTermsConditions = false
        private set

    var hideRiskDisclaimer = false
        private set

    var hideSettingMaxOpenLots = false
        private set

    var hideSettingReceivingTrades = false
        private set

    var hideSimulate = false
        private set

    var hideSlippageChart = false
        private set

    var hideSocial = false
        private set

    var hideStocks = false
        private set

    var hideSupport = false
        private set

    var hideTopCombos = false
        private set

    var hideTradeLock = false
        private set

    var hideTraderFlag = false
        private set

    var hideUsername = false
        private set

    var hideZuluguardMode = false
        private set

    var hideZuluguardOnFollow = false
        private set

    var hideZuluguardSeekBar = false
        private set

    var hideZuluguardTakeProfit = false
        private set

    var ignoreSuggestedLotsOnFollow = false
        private set

    var renameMaxDDtoWorstDD = false
        private set

    var renameProfitToPnlClosed = false
        private set

    var renameProfitToPnlOpen = false
        private set

    var renameProfitToTotal = false
        private set

    var renameRoiToRoiSinceInception = false
        private set

    var showCapitalAllowanceInfo = false
        private set

    var showDDPercent = false
        private set

    var showEducationCenter = false
        private set

    var showForgotPassword = false
        private set

    var showPartners = false
        private set

    var showPerformanceRiskDisclaimer = false
        private set

    var showPositionInterest = false
        private set

    var showPositionMargin = false
        private set

    var showProfiling = false
        private set

    var showRoiChartInsteadOfProfitChart = false
        private set

    var showTradersCombos = false
        private set

    var showTutorial = false
        private set

    var showZuluBrokerLogo = false
        private set

    var supportsRealAccountRegistration = false
        private set

    var supportsSimpleFollow = false
        private set

    var updateProfitChartLastValue = false
        private set

    val hidePerformanceFilterTimeframe
        get() = performanceFilterRestrictions.contains("TimeFrame")

    val hidePerformanceFilterSort
        get() = performanceFilterRestrictions.contains("Sort")

    /**
     * Reads the login state on each access, so the result changes after login or logout without
     * any reconfiguration.
     */
    val hidePerformance
        get() = flavor == Flavor.JAPAN && !UserController.getInstance().isLogged

    val enableIntercom
        get() = when (whitelabel) {
            Whitelabel.PriviTec,
            Whitelabel.AAAFx,
            Whitelabel.AAAFxInternational,
            Whitelabel.Fiboda,
            -> true
            else -> false
        }

    val needsBrokerAuthentication
        get() = when (whitelabel) {
            Whitelabel.SetBroker,
            Whitelabel.AAAFx,
            Whitelabel.AAAFxInternational,
            -> true
            else -> false
        }

    val shouldOpenLinksOnInternalBrowser
        get() = when (whitelabel) {
            Whitelabel.TorrentFX,
            Whitelabel.Macaso,
            Whitelabel.Positiva,
            -> true
            else -> false
        }

    val delayInitialCalls
        get() = when (whitelabel) {
            Whitelabel.Minitrade -> true
            else -> false
        }

    /**
     * True only for one whitelabel, and only when the id equals "3" exactly.
     */
    fun shouldShowIcLogo2(id: String): Boolean = when (whitelabel) {
        Whitelabel.Minitrade -> "3" == id
        else -> false
    }

    /**
     * A child flavor follows its parent, so any flavor whose parentFlavor is EU gets the EU terms.
     * EU is tested before US.
     */
    val downloadTermsAndConditionsUri: Uri
        get() = when {
            flavor == Flavor.EU || flavor.parentFlavor == Flavor.EU -> Urls.TERMS_AND_CONDITIONS_EU
            flavor == Flavor.US || flavor.parentFlavor == Flavor.US -> Urls.TERMS_AND_CONDITIONS_US
            else -> Urls.TERMS_AND_CONDITIONS
        }.toUri()

    val privacyPolicyUri: Uri
        get() = when (flavor) {
            Flavor.US -> Urls.PRIVACY_POLICY_US
            else -> when (flavor.parentFlavor) {
                Flavor.US -> Urls.PRIVACY_POLICY_US
                else -> Urls.PRIVACY_POLICY
            }
        }.toUri()

    val timeZone: TimeZone
        get() = when (whitelabel) {
            Whitelabel.Macaso -> TimeZone.getTimeZone("Japan")
            else -> TimeZone.getTimeZone("UTC")
        }

    val datePattern
        get() = when (whitelabel) {
            Whitelabel.Macaso -> "yyyy/MM/dd"
            else -> "yyyy-MM-dd"
        }

    val lotSize
        get() = when (whitelabel) {
            Whitelabel.Macaso -> LotSize.Micro
            else -> LotSize.Std
        }

    /**
     * Branches are tried in order. When wl_registrationUrl is empty, the two flavor checks and
     * then Internal decide the mode. Each URL is plain concatenation of scheme, base and path with
     * no separator added between them.
     */
    val registrationMode: RegistrationMode
        get() = when {
            hideRegistration -> RegistrationMode.None
            res.getString(R.string.wl_registrationUrl) != "" -> when (environment) {
                Environment.Live -> RegistrationMode.External(Urls.HTTPS + Urls.BASE_BROKER + res.getString(R.string.wl_registrationUrl))
                else -> when (whitelabel) {
                    // Outside Live, this whitelabel uses a fixed http address instead of one built
                    // from resources.
                    Whitelabel.SetBroker -> RegistrationMode.External("http://broker-mypage.platform.example/sign-up")
                    Whitelabel.Macaso -> RegistrationMode.External(Urls.HTTPS + Urls.BASE_BROKER + res.getString(R.string.wl_registrationUrl))
                    else -> RegistrationMode.Internal
                }
            }
            // locale here is the already widened value, so "zh" is sent as "zh-CN".
            flavor == Flavor.FXCM_EU -> RegistrationMode.External(Urls.HTTPS + "partner-eu.platform.example/?Lang=" + locale)
            flavor == Flavor.FXCM_GLOBAL -> RegistrationMode.External(Urls.HTTPS + "partner-global.platform.example/?Lang=" + locale)
            else -> RegistrationMode.Internal
        }

    val accountMode: AccountMode
        get() = when (whitelabel) {
            Whitelabel.Macaso -> AccountMode.External(Urls.HTTPS + Urls.BASE_BROKER + "mypage")
            else -> AccountMode.None
        }

    val forgotPasswordMode: ForgotPasswordMode
        get() = when {
            // Built on Urls.BASE rather than Urls.BASE_BROKER, so it depends on
            // updateWhitelabelProperties having run.
            showForgotPassword -> ForgotPasswordMode.External(Urls.HTTPS + Urls.BASE + res.getString(R.string.wl_forgotPasswordUrl))
            else -> ForgotPasswordMode.None
        }

    /**
     * False for one whitelabel and for US or any flavor whose parent is US. True in every other
     * case.
     */
    val applyDefaultPerformanceFilters
        get() = when (whitelabel) {
            Whitelabel.Macaso -> false
            else -> when (flavor) {
                Flavor.US -> false
                else -> when (flavor.parentFlavor) {
                    Flavor.US -> false
                    else -> true
                }
            }
        }

    val defaultTimeFrame
        get() = when (whitelabel) {
            Whitelabel.Macaso -> 90
            // Only the PriviTec whitelabel varies by flavor here.
            Whitelabel.PriviTec -> when (flavor) {
                Flavor.US -> 10000
                else -> 30
            }
            Whitelabel.AAAFxInternational -> 30
            else -> 10000
        }

    val flavorBaseCurrency
        get() = when (whitelabel) {
            Whitelabel.Macaso -> "¥"
            else -> "$"
        }

    val precision
        get() = when (whitelabel) {
            Whitelabel.Macaso -> 0
            else -> 2
        }

    val flavorMarkup
        get() = when (whitelabel) {
            Whitelabel.Macaso -> 2.2
            else -> 0.0
        }

    /**
     * Only Live is ever offered, whatever the build type.
     */
    val availableEnvironments
        get() = listOf(Environment.Live)

    val registrationFlavor
        get() = when (whitelabel) {
            Whitelabel.AAAFx -> Flavor.EU
            Whitelabel.AAAFxInternational -> Flavor.GLOBAL
            else -> flavor
        }

    val includeTimeInCharts
        get() = when (whitelabel) {
            Whitelabel.Macaso -> true
            else -> false
        }

    val hideTranslate
        get() = when (whitelabel) {
            Whitelabel.Macaso -> true
            else -> false
        }

    val performanceColumns
        get() = when (flavor) {
            // This flavor gets a fixed list of 12 columns that ignores every hide flag.
            Flavor.MACASO -> arrayOf(
                PerformanceFiltersSortColumn.MinRequiredCapital, PerformanceFiltersSortColumn.ProfitPips,
                PerformanceFiltersSortColumn.WinningTradesPercent, PerformanceFiltersSortColumn.ROI,
                PerformanceFiltersSortColumn.BestPosition, PerformanceFiltersSortColumn.WinningTrades,
                PerformanceFiltersSortColumn.Trades, PerformanceFiltersSortColumn.AveragePipsPerTrade,
                PerformanceFiltersSortColumn.MaxDrawDownPercent, PerformanceFiltersSortColumn.OverallDrawDownPips,
                PerformanceFiltersSortColumn.MaxOpenTrades, PerformanceFiltersSortColumn.TradingWeeks
            )
            else -> arrayOf(
                if (hideAmountFollowing) PerformanceFiltersSortColumn.OverallDrawDownPips else PerformanceFiltersSortColumn.AmountFollowing,
                if (hideFollowers) PerformanceFiltersSortColumn.MaxOpenTrades else PerformanceFiltersSortColumn.Followers,
                PerformanceFiltersSortColumn.LiveInvestorsProfit, PerformanceFiltersSortColumn.ProfitPips,
                PerformanceFiltersSortColumn.ROI, PerformanceFiltersSortColumn.Trades,
                PerformanceFiltersSortColumn.AveragePipsPerTrade,
                when {
                    // Picks the eighth column. Example: showDDPercent false, hideAmountFollowing
                    // true and hideFollowers false select WinningTradesPercent. The neighbouring
                    // slots then give OverallDrawDownPips first, Followers second, WinningTrades
                    // ninth and MaxOpenTrades tenth. Hidden slots hold None rather than being
                    // removed, so this array always has 13 entries.
                    showDDPercent -> PerformanceFiltersSortColumn.MaxDrawDownPercent
                    !hideAmountFollowing -> PerformanceFiltersSortColumn.WinningTrades
                    !hideFollowers -> PerformanceFiltersSortColumn.WinningTradesPercent
                    else -> PerformanceFiltersSortColumn.AveragePositionSeconds
                },
                if (hideAmountFollowing) PerformanceFiltersSortColumn.WinningTrades else PerformanceFiltersSortColumn.OverallDrawDownPips,
                if (hideFollowers) PerformanceFiltersSortColumn.WinningTradesPercent else PerformanceFiltersSortColumn.MaxOpenTrades,
                PerformanceFiltersSortColumn.TradingWeeks,
                if (!hideOverallDrawDownPerCent) PerformanceFiltersSortColumn.OverallDrawDownPercentage else PerformanceFiltersSortColumn.None,
                if (!hideLeverage) PerformanceFiltersSortColumn.Leverage else PerformanceFiltersSortColumn.None
            )
        }

    /**
     * The order matters. res is needed by everything else. The environment must be set before
     * updateWhitelabelProperties, which picks the weldaza id and Urls.HTTPS from it. The
     * whitelabel URLs and packageName must exist before setFlavorIdByCountry triggers
     * updateFlavorProperties. locale comes last, after defaultLanguage has been resolved.
     */
    fun init(context: Context, lang: String?, environment: Environment) {
        res = context.resources

        // Spaces become underscores, so release "13" on model "Pixel 7" gives
        // "Android-13-Pixel_7".
        val androidVersion = Build.VERSION.RELEASE
        val deviceName = Build.MODEL
        platform = "Android-$androidVersion-$deviceName".replace(" ", "_")

        // Only debug and QA builds honour the requested environment. Staging builds are forced to
        // Staging, and every other build type is forced to Live.
        this.environment = when {
            BUILD_TYPE_DEBUG || BUILD_TYPE_QA -> environment
            BUILD_TYPE_STAGING -> Environment.Staging
            else -> Environment.Live
        }

        try {
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        packageName = context.packageName
        // A null lang is stored as empty, which makes updateWhitelabelProperties fall back to the
        // resource default and then to the device language.
        defaultLanguage = lang ?: ""
        defaultCountryCode = getUserCountryCode(context)

        updateWhitelabelProperties()
        setFlavorIdByCountry()

        locale = defaultLanguage
    }

    /**
     * Starts from the whitelabel's wl_flavorId. It then scans wl_countries entries of the form
     * "flavorId:cc,cc", and the first entry whose list holds the lowercased country code wins.
     * Example: code "ca" and entry "3:us,ca" give flavor 3. List items are not trimmed, so "3:us,
     * ca" would not match "ca". The final assignment always goes through the flavor setter, even
     * when no entry matched.
     */
    fun setFlavorIdByCountry() {
        var flavorId = Flavor.valueOf(res.getInteger(R.integer.wl_flavorId))
        for (country in res.getStringArray(R.array.wl_countries)) {
            val matcher = pattern.matcher(country)

            if (matcher.find()) {
                val countries = matcher.group(2).split(",")
                val defaultCountryCodeLowercase = defaultCountryCode.toLowerCase()
                if (countries.contains(defaultCountryCodeLowercase)) {
                    val id = matcher.group(1)!!.toInt()
                    flavorId = Flavor.valueOf(id)
                    break
                }
            }
        }
        flavor = flavorId
    }

    private fun updateWhitelabelProperties() {
        whitelabel = Whitelabel.valueOf(res.getString(R.string.wl_name))
        marketUri = res.getString(R.string.wl_storeUrl)

        // Read here, before setFlavorIdByCountry runs.
        brokerId = BrokerId.valueOf(res.getInteger(R.integer.wl_brokerId))

        eccommpayProjectId = when (environment) {
            Environment.Staging,
            Environment.StagingDev,
            Environment.StagingFeat,
            -> res.getInteger(R.integer.wl_weldazaProjectIdStaging)
            else -> res.getInteger(R.integer.wl_weldazaProjectId)
        }

        eccommpayTransactionId = 31

        enablePushNotifications = res.getBoolean(R.bool.wl_enablePushNotifications)

        supportedLanguages = res.getStringArray(R.array.wl_supportedLanguages).toList()

        if (defaultLanguage.isEmpty())
            defaultLanguage = res.getString(R.string.wl_defaultLanguage)

        // Falls back to the device's first configured language. API 24 and later read the locale
        // list, and older versions read the single deprecated locale.
        if (defaultLanguage.isEmpty()) {
            defaultLanguage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                res.configuration.locales[0].language
            } else {
                @Suppress("DEPRECATION")
                res.configuration.locale.language
            }
        }

        // The fallback applies only when a supported list exists. Example: lang null, an empty
        // resource default, device "fr" and supported ["en","de"] resolve to "en". Matching is
        // exact, so "zh" is not treated as matching "zh-CN".
        if (supportedLanguages.isNotEmpty() && !supportedLanguages.contains(defaultLanguage)) {
            defaultLanguage = supportedLanguages[0]
        }

        termsReplacements = res.getStringArray(R.array.wl_termsReplacements)
            .fold(mutableMapOf()) { acc, cur ->
                val matcher = pattern.matcher(cur)

                if (matcher.find()) {
                    acc[matcher.group(1)!!] = matcher.group(2)!!
                }

                acc
            }

        registrationRestrictedCountries = res.getStringArray(R.array.wl_registrationRestrictedCountries).toList()

        // Both named branches yield https, so http is used only for the environments outside those
        // two branches, such as the staging ones.
        Urls.HTTPS = when {
            environment == Environment.Live -> "https://"
            environment == Environment.Beta ||
                environment == Environment.V5Devel ||
                environment == Environment.Eta ||
                environment == Environment.Theta -> "https://"
            else -> "http://"
        }
        Urls.BASE = res.getString(R.string.wl_url)
        Urls.BASE_BROKER = res.getString(R.string.wl_brokerUrl)
        Urls.BROKER_AUTHENTICATION = res.getString(R.string.wl_brokerAuthenticationUrl)
        Urls.FAQ = res.getString(R.string.wl_faqUrl)
        Urls.AUTO_ALLOCATION_MODE_DETAILS = res.getString(R.string.wl_autoAllocationModeDetailsUrl)

        MT4.IP = res.getString(R.string.wl_mt4ServerIp)
        MT4.PORT = res.getInteger(R.integer.wl_mt4ServerPort)
    }

    private fun updateFlavorProperties(flavor: Flavor) {
        // A missing entry gives an empty list, which leaves both performance filter getters false.
        performanceFilterRestrictions = findFlavorProperty(
            res.getStringArray(R.array.wl_performance_filter_restrictions)
        )?.split(",") ?: listOf()

        // An entry with nothing after the colon returns an empty string rather than null, so the
        // default is not applied in that case.
        defaultBaseCurrency = findFlavorProperty(res.getStringArray(R.array.wl_defaultBaseCurrency)) ?: "EUR"
        defaultBalance = findFlavorProperty(res.getStringArray(R.array.wl_defaultBalance)) ?: "100000"
        // The ratio suffix is always appended: "200" becomes "200:1", and a missing entry gives
        // "100:1".
        defaultLeverage = (findFlavorProperty(res.getStringArray(R.array.wl_defaultLeverage)) ?: "100") + ":1"

        // Enable or disable properties based on current flavor
        AppConfig::class.memberProperties.forEach {
            val name = it.name
            val resId = res.getIdentifier("wl_fp_$name", "array", packageName)

            // Zero means no resource by that name exists, so the property keeps its current value.
            // This is how computed getters and non-flag fields are passed over.
            if (resId == 0) return@forEach

            var on = false

            // The return exits only this inner lambda, so later ids are still visited. on can only
            // change from false to true, so the outcome is the same.
            res.getIntArray(resId).forEach { propertyFlavorId ->
                when {
                    propertyFlavorId == -1 || propertyFlavorId == flavor.id ||
                        propertyFlavorId == flavor.parentFlavor.id -> {
                        on = true
                        return@forEach
                    }
                }
            }

            setBoolean(it, on)
        }

        // Overrides
        Urls.SUPPORT = when (AppConfig.flavor) {
            Flavor.FXCM_GLOBAL -> "https://partner-global.platform.example/mobile/support"
            Flavor.FXCM_EU -> "https://partner-eu.platform.example/mobile/support"
            else -> res.getString(R.string.wl_supportUrl)
        }
        Urls.RISK_DISCLAIMER = when (AppConfig.flavor) {
            Flavor.FXCM_GLOBAL -> "https://partner-global.platform.example/mobile/risk-disclaimer"
            Flavor.FXCM_EU -> "https://partner-eu.platform.example/mobile/risk-disclaimer"
            else -> res.getString(R.string.wl_riskDisclaimerUrl)
        }
        Urls.LOGIN_REDIRECTION_PAYMENT_METHOD = when (AppConfig.flavor) {
            Flavor.FXCM_GLOBAL -> "https://partner-global.platform.example/login"
            Flavor.FXCM_EU -> "https://partner-eu.platform.example/login"
            else -> Urls.HTTPS + Urls.BASE + "login"
        }

        // Only the one flavor gets an education centre URL. Every other flavor clears it to empty,
        // so a previous value does not survive a flavor change.
        Urls.EDUCATION_CENTER = when (AppConfig.flavor) {
            Flavor.FIBODA -> Urls.HTTPS + Urls.BASE + res.getString(R.string.wl_educationCenterUrl)
            else -> ""
        }
    }

    /**
     * Properties with no JVM backing field, such as the computed getters, make javaField null and
     * are skipped. An IllegalAccessException is swallowed, so a failed write leaves the flag
     * unchanged without any sign of the failure.
     */
    private fun setBoolean(property: KProperty1<AppConfig, *>, value: Boolean) {
        try {
            property.javaField?.setBoolean(
                property,
                value
            )
        } catch (e: IllegalAccessException) {
        }
    }

    /**
     * Returns the value of the first entry whose id is -1, the current flavor's id or its parent's
     * id, so the order of the array matters. A leading "-1:x" shadows every later flavor-specific
     * entry. Entries with no colon are skipped, and a non-numeric id throws NumberFormatException.
     */
    private fun findFlavorProperty(array: Array<String>): String? {
        array.forEach {
            val matcher = pattern.matcher(it)

            if (matcher.find()) {
                val id = matcher.group(1)!!.toInt()

                when {
                    id == -1 ||
                        id == flavor.id ||
                        id == flavor.parentFlavor.id -> return matcher.group(2)
                }
            }
        }

        return null
    }

    private fun getUserCountryCode(context: Context): String {
        // Only release builds ask the telephony service. Other builds always use the default
        // locale's country.
        if (BUILD_TYPE_RELEASE) {
            try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

                if (tm != null) {
                    tm.simCountryIso.let {
                        // Only a two-letter ISO value counts. Otherwise the network country is
                        // tried, but never on CDMA phones. Any exception drops to the locale
                        // fallback.
                        if (it != null && it.length == 2) {
                            return it.toLowerCase(Locale.US)
                        }
                    }

                    if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                        tm.networkCountryIso.let {
                            if (it != null && it.length == 2) {
                                return it.toLowerCase(Locale.US)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        // Can be empty when the default locale has no country, and then no wl_countries entry with
        // a non-empty list matches.
        return Locale.getDefault().country.toLowerCase(Locale.US)
    }

    /**
     * Group 1 is the text before the first colon and group 2 is everything after it. For example,
     * "12:us,ca" splits into "12" and "us,ca". The pattern is shared by the country, terms and
     * flavor-property parsers.
     */
    private val pattern = Pattern.compile("^([^:]+):(.*)")
}
