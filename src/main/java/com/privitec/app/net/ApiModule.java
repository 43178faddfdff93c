/*
 * Declares the Dagger networking bindings around a single OkHttpClient built from AppConfig, with
 * custom-header, localisation, region, logging and error-handling interceptors, a cookie jar,
 * 30-second timeouts and TLS 1.2 settings. The two old Retrofit APIs use that client as it is,
 * against BASE and BASE_BROKER, and AuthApi uses it against the v2 base. The Authenticator wraps a
 * Preferences-backed session authenticator and an AuthApi-backed token authenticator. PriviTecApi
 * and Api each derive their own client from the shared one, with that Authenticator attached.
 * Every binding is @Singleton, so the component builds each one once.
 */
package com.privitec.app.net;

import com.squareup.moshi.Moshi;
import com.privitec.app.AppConfig;
import com.privitec.app.feature.fund.data.entity.PriviTecOldApiAAAfx;
import com.privitec.app.net.auth.HybridAuthenticator;
import com.privitec.app.net.auth.SessionAuthenticator;
import com.privitec.app.net.interceptor.CustomHeadersInterceptor;
import com.privitec.app.net.interceptor.LocalisationInterceptor;
import com.privitec.app.net.interceptor.RegionInterceptor;
import com.privitec.app.util.Preferences;
import com.privitec.controller.util.Tls12SocketFactory;
import com.privitec.log.Logger;
import com.privitec.net.Api;
import com.privitec.net.AuthApi;
import com.privitec.net.auth.ApiAuthenticator;
import com.privitec.net.auth.Authenticator;
import com.privitec.net.auth.TokenAuthenticator;
import com.privitec.net.interceptor.ErrorHandlingInterceptor;

import dagger.Provides;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

@dagger.Module
public final class ApiModule {
  @Provides
  @Singleton
  public static Moshi moshi() {
    return com.privitec.net.util.Moshi.newInstance();
  }

  @Provides
  @Singleton
  public static OkHttpClient okHttpClient(AppConfig appConfig) {
    // ACCEPT_ALL stores cookies from every response. Because the cookie jar below is part of the
    // shared client, and newBuilder() copies it, those cookies are sent on later calls through any
    // of the APIs here.
    CookieManager cookieManager = new CookieManager();
    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

    // Network interceptors run in the order they are added and only for requests that reach the
    // network. The ErrorHandlingInterceptor is an application interceptor, so it wraps the whole
    // call once, including any redirects or retries.
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .addNetworkInterceptor(new CustomHeadersInterceptor(appConfig))
            .addNetworkInterceptor(new LocalisationInterceptor(appConfig))
            .addNetworkInterceptor(new RegionInterceptor(appConfig))
            .addNetworkInterceptor(Logger.INSTANCE.getHttpLogger())
            .addNetworkInterceptor(Logger.INSTANCE.getInterceptor())
            .addInterceptor(new ErrorHandlingInterceptor())
            .cookieJar(new JavaNetCookieJar(cookieManager))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS);

    try {
      // Calling init with a null KeyStore makes the factory use the platform's default trusted
      // certificates. OkHttp's sslSocketFactory overload needs the X509TrustManager that comes out
      // of it.
      TrustManagerFactory trustManagerFactory
              = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init((KeyStore) null);
      TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      // Anything other than exactly one X509TrustManager throws IllegalStateException. The catch
      // below does not handle it, so the exception propagates out of okHttpClient() and out of
      // every factory that needs the client.
      if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
        throw new IllegalStateException("Unexpected default trust managers:"
                + Arrays.toString(trustManagers));
      }

      X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
      builder.sslSocketFactory(new Tls12SocketFactory(), trustManager);
      ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
              .tlsVersions(TlsVersion.TLS_1_2)
              .build();
      builder.connectionSpecs(Util.immutableListOf(cs, ConnectionSpec.CLEARTEXT));

    } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
      // On any of these checked exceptions the trace is printed and the build carries on. The
      // client keeps whatever TLS settings were applied before the failure and falls back to
      // OkHttp defaults for the rest.
      e.printStackTrace();
    }

    return builder.build();
  }

  @Provides
  @Singleton
  public static PriviTecOldApi priviTecOldApi(Moshi moshi, OkHttpClient client) {
    // Retrofit rejects a base URL whose path does not end in "/", so Urls.HTTPS + Urls.BASE must
    // form one.
    return new Retrofit.Builder()
            .baseUrl(Urls.HTTPS + Urls.BASE)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(PriviTecOldApi.class);
  }

  @Provides
  @Singleton
  public static PriviTecOldApiAAAfx priviTecOldApiAAAfx(Moshi moshi, OkHttpClient client) {
    // Built the same way as priviTecOldApi but against Urls.BASE_BROKER. It uses the same client
    // instance, so cookies and interceptors are shared between both old APIs.
    return new Retrofit.Builder()
            .baseUrl(Urls.HTTPS + Urls.BASE_BROKER)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(PriviTecOldApiAAAfx.class);
  }

  @Provides
  @Singleton
  public static AuthApi authApi(OkHttpClient client) {
    // AuthApi gets the shared client without the ApiAuthenticator, because authenticator() itself
    // depends on AuthApi. Requiring the Authenticator here would make the binding graph circular.
    return AuthApi.Companion.create(Urls.HTTPS + Urls.getBASE_V2(), client);
  }

  @Provides
  @Singleton
  public static Authenticator authenticator(AuthApi authApi, Preferences preferences) {
    return new HybridAuthenticator(new SessionAuthenticator(preferences),
            new TokenAuthenticator(authApi));
  }

  @Provides
  @Singleton
  public static PriviTecApi priviTecApi(Moshi moshi, OkHttpClient client, Authenticator authenticator) {
    // newBuilder() shares the base client's connection pool, interceptors and cookie jar. Only
    // this derived copy carries the ApiAuthenticator, which OkHttp consults when a response comes
    // back 401.
    return new Retrofit.Builder()
            .baseUrl(Urls.HTTPS + Urls.getBASE_V2())
            .client(client.newBuilder()
                    .authenticator(new ApiAuthenticator(authenticator))
                    .build())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(PriviTecApi.class);
  }

  /**
   * Api and PriviTecApi end up with separate ApiAuthenticator wrappers, but both wrap the one
   * singleton Authenticator.
   */
  @Provides
  @Singleton
  public static Api api(OkHttpClient client, Authenticator authenticator) {
    // Builds its own derived client, set up the same way as the one in priviTecApi.
    return Api.Companion.create(Urls.HTTPS + Urls.getBASE_V2(),
            client.newBuilder()
                    .authenticator(new ApiAuthenticator(authenticator))
                    .build());
  }
}
