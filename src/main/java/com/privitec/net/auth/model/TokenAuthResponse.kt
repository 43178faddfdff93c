/*
 * JSON body of the token endpoint, with its snake_case keys mapped by Moshi onto these properties.
 */
package com.privitec.net.auth.model

import com.squareup.moshi.Json

data class TokenAuthResponse(
    @Json(name = "token_type") val tokenType: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "scope") val scope: String,
    @Json(name = "jti") val jti: String,
    @Json(name = "access_token") val accessToken: String
)
