/*
 * Lists relative endpoint paths as compile-time constants, which lets PriviTecApi and
 * PriviTecOldApi use them inside Retrofit annotations. None of them starts with a slash, so
 * Retrofit resolves each against its base URL, and a matching @Path argument fills each brace
 * segment. The JvmName makes Java callers see these as static members of UrlsKt rather than of a
 * class named after this file.
 */
@file:JvmName("UrlsKt")

package com.privitec.app.net

/**
 * PriviTecOldApi appends ?rtype=json to this path in its annotation.
 */
const val GET_BROKERS: String = "WebServices/API/GetBrokers.ashx"

const val IMAGE: String = "WebServices/Image.ashx"
const val CHARTS: String = "WebServices/Charts.ashx"

const val SIMULATE: String = "WebServices/BackTest.asmx/Simulate"
const val DELETE_SESSION: String = "WebServices/BackTest.asmx/DeleteSession"
const val SAVE_SESSION: String = "WebServices/BackTest.asmx/SaveSession"
const val GET_USER_INFO: String = "WebServices/BackTest.asmx/GetUserInfo"
const val UPDATE_USER_INFO: String = "WebServices/User.asmx/UpdateUserInfo"
const val GET_SESSIONS: String = "WebServices/BackTest.asmx/GetSessions"
const val GET_SLIPPAGE: String = "WebServices/BackTest.asmx/GetSlippage"
const val GET_RATE_PREFERENCES: String = "WebServices/User.asmx/GetRatePreferences"
const val STORE_RATE_PREFERENCES: String = "WebServices/User.asmx/StoreRatePreferences"

const val FILTER_PROVIDERS: String = "WebServices/Performance.asmx/FilterProviders"
const val GET_PROVIDER_FILTERS: String = "WebServices/Performance.asmx/GetProviderFilters"
/**
 * Unlike the paths around it, this one is lower-case and has no file extension.
 */
const val GET_PROVIDER_TRADES: String = "webservices/v2/tradehistory/GetProviderTrades"
const val GET_PROVIDER_OPEN_TRADES: String = "WebServices/Performance.asmx/GetProviderOpenTrades"

const val LOGIN: String = "WebServices/API/LoginNew.ashx"
const val LOGIN_TOKEN: String = "WebServices/API/LoginToken.ashx"
const val SOCIAL_AUTH_LOGIN: String = "WebServices/User.asmx/SocialAuthLogin"

const val SIGNAL_CLOSE: String = "WebServices/API/SignalClose.ashx"
const val SIGNAL_SUBMIT: String = "WebServices/API/SignalSubmit.ashx"
const val SIGNAL_UPDATE: String = "WebServices/API/SignalUpdate.ashx"

const val ACCOUNT_SUMMARY: String = "WebServices/API/AccountSummary.ashx"
const val TRADE_HISTORY: String = "WebServices/API/TradeHistory.ashx"
const val TRADE_HISTORY_INDIVIDUAL: String = "WebServices/API/TradeHistoryIndividual.ashx"

const val CALENDAR: String = "WebServices/API/Calendar.ashx"
const val CURRENCIES: String = "WebServices/API/Currencies.ashx"
const val LOGOUT: String = "WebServices/API/Logout.ashx"
const val USER_MESSAGES: String = "WebServices/API/UserMessages.ashx"
const val FETCH_CC_DETAILS_ENCRYPTED: String = "WebServices/TransactionService.asmx/FetchCCDetailsEncrypted"
const val REMOVE_CC_DETAILS_ENCRYPTED: String = "WebServices/TransactionService.asmx/RemoveCCDetailsEncrypted"
const val PROCESS_PAYMENT_ENCRYPTED: String = "WebServices/TransactionService.asmx/ProcessPaymentEncrypted"
const val ELIGIBLE_FOR_IDP_ENCRYPTED: String = "WebServices/TransactionService.asmx/EligibleForIDPEncrypted"
const val GET_ATTACHMENTS_ENCRYPTED: String = "WebServices/AccountService.asmx/GetAttachmentsEncrypted"
const val GET_FILE_ENCRYPTED: String = "WebServices/AccountService.asmx/GetFileEncrypted"
const val UPLOAD_ATTACHMENT_ENCRYPTED: String = "WebServices/AccountService.asmx/UploadAttachmentEncrypted"

const val SAVE_AVATAR: String = "WebServices/User.asmx/SaveAvatar"

/**
 * A social path with a user segment after the service name is the authorised twin of the one
 * without it, as with socialevents/api/traders/{zuluAccountId}/events and
 * socialevents/api/user/traders/{zuluAccountId}/events.
 */
const val SOCIAL_EVENTS: String = "socialevents/api/traders/{zuluAccountId}/events"
/**
 * This path is under the traders service even though its name starts with SOCIAL_EVENTS.
 */
const val SOCIAL_EVENTS_RATING_SAVE: String = "traders/api/providers/rating/save"
const val SOCIAL_EVENTS_AUTH: String = "socialevents/api/user/traders/{zuluAccountId}/events"
/**
 * A call must supply all three placeholders, as socialEventsChildren does; account 7, event 42 and
 * type "x" give socialevents/api/traders/7/events/42/x/children.
 */
const val SOCIAL_EVENTS_CHILDREN: String = "socialevents/api/traders/{zuluAccountId}/events/{eventId}/{eventType}/children"
const val SOCIAL_EVENTS_CHILDREN_AUTH: String = "socialevents/api/user/traders/{zuluAccountId}/events/{eventId}/{eventType}/children"
const val SOCIAL_EVENTS_UNLIKE: String = "socialevents/api/events/{eventId}/unlike"
const val SOCIAL_EVENTS_SAVE: String = "socialevents/api/events/save"

/**
 * The same user-segment rule splits the THI social path into a public form and an authorised form.
 */
const val THI_SOCIAL: String = "api/zuluAccounts/{zuluAccountId}/thi/social"
const val THI_SOCIAL_AUTH: String = "api/user/zuluAccounts/{zuluAccountId}/thi/social"

const val TRANSLATE: String = "translators/api/translate"
