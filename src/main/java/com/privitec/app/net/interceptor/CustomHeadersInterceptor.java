/*
 * OkHttp interceptor that rewrites every outgoing request with client identification headers drawn
 * from AppConfig, plus a request timestamp and a digest of it, then passes it on with proceed.
 * Builder.header replaces any value already set under the same name, so these headers win over
 * ones added earlier in the chain.
 */
package com.privitec.app.net.interceptor;

import com.privitec.app.AppConfig;
import com.privitec.app.net.Urls;
import com.privitec.controller.enums.Platform;
import com.privitec.util.Security;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CustomHeadersInterceptor implements Interceptor {

    private final AppConfig appConfig;

    public CustomHeadersInterceptor(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Unix time in whole seconds, read once so that ZT-Timestamp and the digest cover the
        // identical value.
        long timestamp = System.currentTimeMillis() / 1000L;
        String hashDigest = Security.generateHashWithHmac256(Long.toString(timestamp), "HMAC_KEY_PLACEHOLDER");
        // User-Agent joins five AppConfig values with "; ": platform, whitelabel enum name, app
        // version, locale and default country code.
        Request newRequest = chain.request().newBuilder()
                .header("User-Agent", String.format("%s; %s; %s; %s; %s",
                        appConfig.getPlatform(),
                        appConfig.getWhitelabel().name(),
                        appConfig.getAppVersion(),
                        appConfig.getLocale(),
                        appConfig.getDefaultCountryCode()
                ))
                .header("ZT-Platform", appConfig.getPlatform())
                .header("ZT-Version", appConfig.getAppVersion())
                .header("ZT-Whitelabel", appConfig.getWhitelabel().name())
                .header("ZT-Country", appConfig.getDefaultCountryCode())
                .header("ZT-TradingPlatforms", String.valueOf(Platform.Forex.getId()))
                .header("Referer", Urls.BASE)
                .header("ZT-Timestamp", Long.toString(timestamp))
                .header("ZT-HashDigest", hashDigest)
                .build();
        return chain.proceed(newRequest);
    }
}
