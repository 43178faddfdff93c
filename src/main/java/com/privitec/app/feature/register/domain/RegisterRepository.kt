/*
 * Declares the registration operations as RxJava streams. Account signup emits one Int, and demo
 * or live follower registration, verification mail and activation only complete. brokers() emits
 * the mapped broker list.
 */
package com.privitec.app.feature.register.domain

import com.privitec.app.feature.register.createdemo.domain.CreateDemo
import com.privitec.app.feature.register.createlive.domain.CreateLive
import com.privitec.app.feature.register.signup.domain.Signup

import io.reactivex.Completable
import io.reactivex.Single

interface RegisterRepository {
    fun registerZuluAccount(signup: Signup): Single<Int>
    fun registerDemoFollower(createDemo: CreateDemo): Completable
    fun sendVerificationMail(): Completable
    fun activateAccount(): Completable
    fun registerLiveFollower(createLive: CreateLive): Completable
    fun brokers(): Single<List<Broker>>
}
