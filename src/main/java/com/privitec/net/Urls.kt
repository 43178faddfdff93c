/*
 * Holds the relative endpoint paths used by Api and AuthApi, grouped by service prefix, plus
 * socket topic and endpoint strings. The HTTP paths have no leading slash, so Retrofit resolves
 * them against the base URL's path: with a base URL ending in /gw/, USER becomes
 * /gw/users/api/user, whereas a leading slash would discard /gw/. Segments in braces are
 * placeholders that must be filled by an @Path parameter of exactly the same name.
 */
package com.privitec.net

//user
const val USER = "users/api/user"
const val ACTIVATE = "users/api/user/activate"
const val SEND_VERIFICATION_MAIL = "users/api/user/sendVerificationEmail"
const val REGISTER_DEMO_FOLLOWER = "users/api/user/registerDemoFollower"
const val REGISTER_LIVE_FOLLOWER = "users/api/user/registerLiveFollower"
const val REGISTER_ZULU_ACCOUNT = "users/api/user/registerZuluAccount"
/**
 * Differs from REGISTER_ZULU_ACCOUNT only by the extra account segment; Api sends this one with an
 * Authorization header and the other one without.
 */
const val REGISTER_ZULU_ACCOUNT_AUTH = "users/api/user/account/registerZuluAccount"

//brokerAccounts
const val BROKER_ACCOUNTS_SETTINGS = "users/api/brokerAccounts/settings"

//attributions
const val APPLICATIONINSTALLED = "attributions/api/attribution/applicationInstalled"

//flavors
const val BROKER = "flavors/api/brokers/{brokerId}"
const val COUNTRIES = "flavors/api/countries/active"

//followers
const val FIN_INFO = "followers/api/user/finInfo"
const val PRE_FOLLOW_INFO = "followers/api/user/providers/{traderId}/preFollowInfo"
const val PRE_FOLLOW_INFO_COMBO = "followers/api/user/preFollowInfo/combo/{comboId}"
const val FOLLOW_FININFO = "followers/api/user/followFinInfo"
const val LEVERAGES = "followers/api/user/leverages"
const val SETTINGS = "followers/api/user/providers/settings/all"
const val FOLLOW = "followers/api/user/follow/provider"
const val FOLLOW_COMBO = "followers/api/user/follow/combo/{comboId}"
const val CURRENCY_SETTINGS = "followers/api/user/follow/{traderId}/advancedSettings"
const val UPDATE_CURRENCY_SETTINGS = "followers/api/user/follow/editAdvancedSettings"
const val UPDATE = "followers/api/user/follow/provider/update"
const val UNFOLLOW_TRADER = "followers/api/user/unfollow/provider/{traderId}"
const val UNFOLLOW_COMBO = "followers/api/user/providers/combos/{comboId}/unfollow"
const val FOLLOWING_SETTINGS = "followers/api/user/providers/v2/following/settings"
/**
 * Puts its version segment after the service name, unlike the v2 following-settings path above,
 * and serves both backtest methods in Api.
 */
const val BACKTEST = "followers/v2/api/user/providers/backtest"

//trading
const val USER_OPEN_TRADES = "trading/api/user/trades/open/all"
const val USER_ORDERS = "trading/api/user/trades/orders/all"
const val TRADER_OPEN_TRADES = "trading/api/providers/{traderId}/trades/open/all"
const val TRADER_ORDERS = "trading/api/providers/{traderId}/trades/orders/all"

//traderstats
const val CHARTS = "traderstats/v2/api/providers/{providerId}/performance/chart"
const val THI = "v2/api/providers/{providerId}/thi/init"

//utils
const val RATES_LATEST = "utils/api/rates/latest"
const val FEED_GROUP_DETAILS = "utils/api/feedGroup/currencies/details"

//payments
const val WELDAZA_SIGNATURE = "payments/broker/api/create-weldaza-signature"
const val FUND_TRANSACTION_ID = "payments/broker/api/create-fund-transaction"

//notifications
const val NOTIFICATIONS_PREFERENCES = "notifications/api/preferences"
const val MEDIUM_GET_REGISTERED = "notifications/api/medium/registered"
const val MEDIUM_REGISTER = "notifications/api/medium/register"
const val MEDIUM_UNREGISTER = "notifications/api/medium/unregister"
const val MEDIUM_ENABLE = "notifications/api/medium/enable"
const val MEDIUM_DISABLE = "notifications/api/medium/disable"
/**
 * Identical to NOTIFICATIONS_PREFERENCES; Api reads that path with GET and writes it with PUT.
 */
const val NOTIFICATIONS_PREFERENCES_UPDATE = "notifications/api/preferences"
const val MEDIUM_UPDATE = "notifications/api/medium/update/all"

//tops
const val TOP_COMBOS = "api/providers/performance/topCombos/search"
const val TOP_TRADERS = "api/providers/performance/topTraders/search"

//combos
const val COMBOS_FOLLOW = "traders/api/combos/user/follow"
const val COMBO_UPDATE = "traders/api/combos/user/follow/{comboId}"
const val COMBOS = "traders/v2/api/zuluAccounts/traders/groups"
const val IS_COMBO_AVAILABLE = "traders/api/combos/user/follow/{comboId}/isAvailable"

//socket
const val TOPIC_RATES = "/topic/feed/group/{feedGroupId}"
const val TOPIC_TRADES = "/user/topic/follower/opentrades"
const val TOPIC_FOLLOWER_UPDATED_STATS = "/user/topic/followerUpdatedStats"
const val SOCKET_PRIVITEC_CLIENT = "api/ws/zulutradewsclient"
const val SOCKET_FOLLOWER = "api/ws/followerws"

//auth
const val JWT = "auth/jwt"
