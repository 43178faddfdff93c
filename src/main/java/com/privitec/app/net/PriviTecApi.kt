/*
 * Declares the Retrofit endpoints for social events, trader social data, ratings, posts and
 * translation, each returning an RxJava Single that emits one parsed response or an error. Paths
 * come from the constants in UrlsKt, with brace placeholders filled from the @Path arguments and
 * the rest sent as query parameters or a request body. Most reads come in pairs: a plain call, and
 * an Auth call that adds an Authorization header and targets the user-scoped path.
 */
package com.privitec.app.net

import com.privitec.app.feature.social.data.entity.SocialContentEntity
import com.privitec.app.feature.social.data.entity.SocialPostContentEntity
import com.privitec.app.feature.social.data.entity.SocialResponseEntity
import com.privitec.app.feature.social.data.entity.SocialThiResponseEntity
import com.privitec.app.feature.social.data.entity.TranslationEntity

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PriviTecApi {

    @GET(THI_SOCIAL)
    fun social(@Path("zuluAccountId") id: Int): Single<SocialThiResponseEntity>

    @PUT(SOCIAL_EVENTS_UNLIKE)
    fun unlike(@Header("Authorization") authorization: String, @Path("eventId") id: Int): Single<SocialContentEntity>

    @GET(THI_SOCIAL_AUTH)
    fun socialAuth(@Header("Authorization") authorization: String, @Path("zuluAccountId") id: Int): Single<SocialThiResponseEntity>

    /**
     * page and size select one slice of the event list, and includeProfile and
     * includeChildrenTotal are sent as true or false query values.
     */
    @GET(SOCIAL_EVENTS)
    fun socialEvents(@Path("zuluAccountId") id: Int, @Query("type") type: String, @Query("page") page: Int, @Query("size") size: Int, @Query("includeProfile") profile: Boolean, @Query("includeChildrenTotal") total: Boolean): Single<SocialResponseEntity>

    @GET(SOCIAL_EVENTS_AUTH)
    fun socialEventsAuth(@Header("Authorization") authorization: String, @Path("zuluAccountId") id: Int, @Query("type") type: String, @Query("page") page: Int, @Query("size") size: Int, @Query("includeProfile") profile: Boolean, @Query("includeChildrenTotal") total: Boolean): Single<SocialResponseEntity>

    /**
     * eventId and eventType pick the parent event whose children are listed, and type still
     * filters them as it does in socialEvents.
     */
    @GET(SOCIAL_EVENTS_CHILDREN)
    fun socialEventsChildren(@Path("zuluAccountId") zuluAccountId: Int, @Path("eventId") eventId: Int, @Path("eventType") eventType: String, @Query("type") type: String, @Query("page") page: Int, @Query("size") size: Int, @Query("includeProfile") profile: Boolean, @Query("includeChildrenTotal") total: Boolean): Single<SocialResponseEntity>

    @GET(SOCIAL_EVENTS_CHILDREN_AUTH)
    fun socialEventsChildrenAuth(@Header("Authorization") authorization: String, @Path("zuluAccountId") zuluAccountId: Int, @Path("eventId") eventId: Int, @Path("eventType") eventType: String, @Query("type") type: String, @Query("page") page: Int, @Query("size") size: Int, @Query("includeProfile") profile: Boolean, @Query("includeChildrenTotal") total: Boolean): Single<SocialResponseEntity>

    @POST(TRANSLATE)
    fun translate(@Body translation: TranslationEntity): Single<TranslationEntity>

    /**
     * Rating and posting take the same request body type but go to different services, traders and
     * socialevents.
     */
    @POST(SOCIAL_EVENTS_RATING_SAVE)
    fun postRating(@Header("Authorization") authorization: String, @Body post: SocialPostContentEntity): Single<SocialContentEntity>

    @POST(SOCIAL_EVENTS_SAVE)
    fun post(@Header("Authorization") authorization: String, @Body post: SocialPostContentEntity): Single<SocialContentEntity>

}
