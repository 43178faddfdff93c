/*
 * Supplies the app-wide services of the root graph. Each provider is static and @Singleton, so the
 * component builds each object once and shares it. Most providers take the @ApplicationContext
 * Context, which is derived from the bound Application. GlideComponent is declared as a
 * subcomponent so the root component can expose its builder.
 */
package com.privitec.app;

import android.app.Application;
import android.content.Context;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.analytics.FirebaseAnalyticsTracker;
import com.privitec.app.di.GlideComponent;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.app.qualifier.ApplicationContext;
import com.privitec.app.util.Configuration;
import com.privitec.app.util.Preferences;
import com.privitec.core.util.ZuluSettings;
import com.privitec.domain.system.MainSystemInteractor;
import com.privitec.domain.system.SystemInteractor;
import com.privitec.util.LocalPreferences;
import com.privitec.util.NotificationManager;
import com.privitec.util.ReviewAndRatingManager;
import com.privitec.util.UpdateManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(subcomponents = {
        GlideComponent.class,
})
public class ZuluApplicationModule {

    // Qualified so the providers below get the long-lived application Context and not an
    // unqualified Context binding.
    @ApplicationContext
    @Provides
    @Singleton
    static Context applicationContext(Application application) {
        return application.getApplicationContext();
    }

    // AppConfig is not built here; it is taken from elsewhere in the graph.
    @Provides
    @Singleton
    static StringProvider stringProvider(@ApplicationContext Context context,
                                         AppConfig appConfig) {
        return new StringProvider(context, appConfig);
    }

    @Provides
    @Singleton
    static ColorProvider colorProvider(@ApplicationContext Context context) {
        return new ColorProvider(context);
    }

    // Combines the context with the ZuluSettings instance looked up for that same context.
    @Provides
    @Singleton
    static Preferences preferences(@ApplicationContext Context context) {
        return new Preferences(context, ZuluSettings.getInstance(context));
    }

    @Provides
    @Singleton
    static LocalPreferences localPreferences(@ApplicationContext Context context) {
        return new LocalPreferences(context);
    }

    @Provides
    @Singleton
    static Configuration configuration(AppConfig appConfig) {
        return new Configuration(appConfig);
    }

    // Callers get the Firebase-backed implementation behind the AnalyticsTracker interface, so
    // swapping trackers changes only this return.
    @Provides
    @Singleton
    static AnalyticsTracker analyticsTracker(@ApplicationContext Context context) {
        return new FirebaseAnalyticsTracker(context);
    }

    // The same interface-to-implementation binding, here for SystemInteractor.
    @Provides
    @Singleton
    static SystemInteractor systemInteractor(@ApplicationContext Context context) {
        return new MainSystemInteractor(context);
    }

    @Provides
    @Singleton
    static NotificationManager notificationManager(@ApplicationContext Context context) {
        return new NotificationManager(context);
    }

    @Provides
    @Singleton
    static UpdateManager updateManager(@ApplicationContext Context context) {
        return new UpdateManager(context);
    }

    @Provides
    @Singleton
    static ReviewAndRatingManager reviewAndRatingManager(@ApplicationContext Context context) {
        return new ReviewAndRatingManager(context);
    }
}
