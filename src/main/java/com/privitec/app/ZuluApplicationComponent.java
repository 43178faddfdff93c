/*
 * Singleton-scoped Dagger root graph built from the listed modules. The builder needs the
 * Application bound before build(). The result injects ZuluApplication and InjectionHelper and
 * hands out builders for the Glide, user and registration subcomponents, which inherit these
 * bindings.
 */
package com.privitec.app;

import android.app.Application;

import com.privitec.app.di.GlideComponent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.di.UserComponent;
import com.privitec.app.feature.register.RegisterComponent;
import com.privitec.app.feature.social.base.ActivityBindingModule;
import com.privitec.app.feature.social.domain.repository.RepositoryModule;
import com.privitec.app.feature.trades.TradesModule;
import com.privitec.app.net.ApiModule;
import com.privitec.controller.ControllerModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class,
        ZuluApplicationModule.class,
        ControllerModule.class,
        ApiModule.class,
        RepositoryModule.class,
        TradesModule.class,
        ActivityBindingModule.class
})
public interface ZuluApplicationComponent {

    void inject(ZuluApplication zuluApplication);

    void inject(InjectionHelper injectionHelper);

    GlideComponent.Builder glideComponentBuilder();

    UserComponent.Builder userComponentBuilder();

    RegisterComponent.Builder registerComponentBuilder();

    @Component.Builder
    interface Builder {

        /**
         * Makes the passed Application available to every module; ZuluApplicationModule derives
         * the application Context from it.
         */
        @BindsInstance
        Builder application(Application application);

        ZuluApplicationComponent build();
    }
}
