package com.privitec.app;

import android.app.Application;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.di.CustomGlideModule;
import com.privitec.app.di.CustomGlideModule_MembersInjector;
import com.privitec.app.di.GlideComponent;
import com.privitec.app.di.GlideDaggerModule;
import com.privitec.app.di.UserComponent;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.feature.base.ViewModelFactory_Factory;
import com.privitec.app.feature.register.RegisterComponent;
import com.privitec.app.feature.register.brokers.BrokersComponent;
import com.privitec.app.feature.register.brokers.domain.BrokersInteractor;
import com.privitec.app.feature.register.brokers.domain.BrokersInteractor_Factory;
import com.privitec.app.feature.register.brokers.presentation.BrokersActivity;
import com.privitec.app.feature.register.brokers.presentation.BrokersActivity_MembersInjector;
import com.privitec.app.feature.register.brokers.presentation.BrokersViewModel;
import com.privitec.app.feature.register.brokers.presentation.BrokersViewModel_Factory;
import com.privitec.app.feature.register.createdemo.CreateDemoComponent;
import com.privitec.app.feature.register.createdemo.domain.CreateDemoInteractor;
import com.privitec.app.feature.register.createdemo.domain.CreateDemoInteractor_Factory;
import com.privitec.app.feature.register.createdemo.presentation.CreateDemoActivity;
import com.privitec.app.feature.register.createdemo.presentation.CreateDemoActivity_MembersInjector;
import com.privitec.app.feature.register.createdemo.presentation.CreateDemoViewModel;
import com.privitec.app.feature.register.createdemo.presentation.CreateDemoViewModel_Factory;
import com.privitec.app.feature.register.createlive.CreateLiveComponent;
import com.privitec.app.feature.register.createlive.domain.CreateLiveInteractor;
import com.privitec.app.feature.register.createlive.domain.CreateLiveInteractor_Factory;
import com.privitec.app.feature.register.createlive.domain.PricingScheme;
import com.privitec.app.feature.register.createlive.presentation.CreateLiveActivity;
import com.privitec.app.feature.register.createlive.presentation.CreateLiveActivity_MembersInjector;
import com.privitec.app.feature.register.createlive.presentation.CreateLiveViewModel;
import com.privitec.app.feature.register.createlive.presentation.CreateLiveViewModel_Factory;
import com.privitec.app.feature.register.data.RegisterDataRepository;
import com.privitec.app.feature.register.data.RegisterDataRepository_Factory;
import com.privitec.app.feature.register.domain.RegisterRepository;
import com.privitec.app.feature.register.signup.SignupComponent;
import com.privitec.app.feature.register.signup.domain.Signup;
import com.privitec.app.feature.register.signup.domain.SignupInteractor;
import com.privitec.app.feature.register.signup.domain.SignupInteractor_Factory;
import com.privitec.app.feature.register.signup.presentation.SignupActivity;
import com.privitec.app.feature.register.signup.presentation.SignupActivity_MembersInjector;
import com.privitec.app.feature.register.signup.presentation.SignupViewModel;
import com.privitec.app.feature.register.signup.presentation.SignupViewModel_Factory;
import com.privitec.app.net.PriviTecOldApi;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.app.util.Configuration;
import com.privitec.app.util.Preferences;
import com.privitec.controller.ImageController;
import com.privitec.controller.UserController;
import com.privitec.core.util.social.Social;
import com.privitec.domain.countries.CountriesInteractor;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerZuluApplicationComponent implements ZuluApplicationComponent {
  private Provider<Preferences> preferencesProvider;

  private Provider<Configuration> configurationProvider;

  private Provider<StringProvider> stringProvider;

  private Provider<ColorProvider> colorProvider;

  private Provider<PriviTecOldApi> priviTecOldApiProvider;

  private Provider<Api> apiProvider;

  private Provider<Authenticator> authenticatorProvider;

  private Provider<UserController> providesUserControllerProvider;

  private Provider<ImageController> providesImageControllerProvider;

  private Provider<AppConfig> providesApplicationSettingsControllerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<CountriesInteractor> countriesInteractorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  // Application is the only required input. Build fails until it has been supplied.
  private static final class Builder implements ZuluApplicationComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null Application is rejected here with a NullPointerException, rather than surfacing
      // later during injection.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public ZuluApplicationComponent build() {
      // Throws IllegalStateException if application(...) was never called. The field stays null
      // until then.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerZuluApplicationComponent(application);
    }
  }

  private final class UserComponentBuilder implements UserComponent.Builder {
    /**
     * Boxed on purpose. The null default marks "not set yet", which is what build() checks. An int
     * field would default to 0 and pass silently.
     */
    private Integer brokerAccountId;

    private CompositeDisposable compositeDisposable;

    @Override
    public UserComponentBuilder brokerAccountId(int brokerAccountId) {
      // The int argument is autoboxed, so this check never fails. Its only effect is recording
      // that the value was set.
      this.brokerAccountId = Preconditions.checkNotNull(brokerAccountId);
      return this;
    }

    @Override
    public UserComponentBuilder compositeDisposable(CompositeDisposable compositeDisposable) {
      this.compositeDisposable = Preconditions.checkNotNull(compositeDisposable);
      return this;
    }

    @Override
    public UserComponent build() {
      // Both values are mandatory. Calling build() without either one throws
      // IllegalStateException.
      Preconditions.checkBuilderRequirement(brokerAccountId, Integer.class);
      Preconditions.checkBuilderRequirement(compositeDisposable, CompositeDisposable.class);
      return new UserComponentImpl(brokerAccountId, compositeDisposable);
    }
  }

  private final class RegisterComponentBuilder implements RegisterComponent.Builder {
    private Signup signup;

    @Override
    public RegisterComponentBuilder signup(Signup signup) {
      this.signup = Preconditions.checkNotNull(signup);
      return this;
    }

    @Override
    public RegisterComponent build() {
      Preconditions.checkBuilderRequirement(signup, Signup.class);
      return new RegisterComponentImpl(signup);
    }
  }

  // Scope of one registration flow. The Signup given to the builder and the single repository
  // created here are shared by the signup, create-live, create-demo and brokers subcomponents
  // built from this instance.
  private final class RegisterComponentImpl implements RegisterComponent {
    private final Signup signup;

    private Provider<RegisterDataRepository> registerDataRepositoryProvider;

    private Provider<RegisterRepository> registerRepositoryProvider;

    private Provider<Signup> signupProvider;

    private Provider<SignupInteractor> signupInteractorProvider;

    private RegisterComponentImpl(Signup signupParam) {
      this.signup = signupParam;

      initialize(signupParam);

    }

    /**
     * Order matters. Each factory keeps the provider references it receives at creation, so a
     * dependency must be assigned before the factory that uses it. Otherwise the null field would
     * be captured.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Signup signupParam) {
      this.registerDataRepositoryProvider = RegisterDataRepository_Factory.create(apiProvider, priviTecOldApiProvider, authenticatorProvider, preferencesProvider);
      // DoubleCheck memoises the first get(), so this component holds exactly one
      // RegisterDataRepository. Interactors built here and in the nested components receive that
      // same instance.
      this.registerRepositoryProvider = DoubleCheck.provider(registerDataRepositoryProvider);
      // Wraps the already non-null Signup. Every get() returns this same object.
      this.signupProvider = InstanceFactory.create(signupParam);
      this.signupInteractorProvider = SignupInteractor_Factory.create(signupProvider, registerRepositoryProvider, preferencesProvider, providesUserControllerProvider, providesApplicationSettingsControllerProvider, countriesInteractorProvider);

    }

    @Override
    public SignupComponent.Builder signupComponentBuilder() {
      return new SignupComponentBuilder();
    }

    @Override
    public CreateLiveComponent.Builder createLiveComponentBuilder() {
      return new CreateLiveComponentBuilder();
    }

    @Override
    public SignupInteractor signUpInteractor() {
      // Builds a fresh SignupInteractor on every call. It is not the one SignupViewModel gets from
      // signupInteractorProvider, but it shares the same Signup and repository.
      return new SignupInteractor(signup, registerRepositoryProvider.get(), DaggerZuluApplicationComponent.this.preferencesProvider.get(), DaggerZuluApplicationComponent.this.providesUserControllerProvider.get(), DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider.get(), DaggerZuluApplicationComponent.this.countriesInteractorProvider.get());
    }

    @Override
    public CreateDemoComponent createDemoComponent() {
      // A new subcomponent per call. Its view model wiring is not shared with earlier calls.
      return new CreateDemoComponentImpl();
    }

    @Override
    public BrokersComponent brokersComponent() {
      return new BrokersComponentImpl();
    }

    private final class SignupComponentBuilder implements SignupComponent.Builder {
      /**
       * Optional input. Unlike the other builders, null is accepted and build() never fails for a
       * missing value.
       */
      private Social social;

      @Override
      public SignupComponentBuilder social(Social social) {
        this.social = social;
        return this;
      }

      @Override
      public SignupComponent build() {
        // social may be null here. SignupComponentImpl wraps it with createNullable.
        return new SignupComponentImpl(social);
      }
    }

    private final class CreateLiveComponentBuilder implements CreateLiveComponent.Builder {
      /**
       * Boxed so that an unset id stays null and is caught in build(). See UserComponentBuilder.
       */
      private Integer brokerId;

      private PricingScheme pricingScheme;

      @Override
      public CreateLiveComponentBuilder brokerId(int brokerId) {
        this.brokerId = Preconditions.checkNotNull(brokerId);
        return this;
      }

      @Override
      public CreateLiveComponentBuilder pricingScheme(PricingScheme pricingScheme) {
        this.pricingScheme = Preconditions.checkNotNull(pricingScheme);
        return this;
      }

      @Override
      public CreateLiveComponent build() {
        Preconditions.checkBuilderRequirement(brokerId, Integer.class);
        Preconditions.checkBuilderRequirement(pricingScheme, PricingScheme.class);
        return new CreateLiveComponentImpl(brokerId, pricingScheme);
      }
    }

    private final class SignupComponentImpl implements SignupComponent {
      private Provider<Social> socialProvider;

      private Provider<SignupViewModel> signupViewModelProvider;

      private SignupComponentImpl(Social socialParam) {

        initialize(socialParam);

      }

      private ViewModelFactory<SignupViewModel> getViewModelFactoryOfSignupViewModel(
          ) {
        // Each call creates a new Lazy. Every injected activity therefore gets its own
        // SignupViewModel, created on the first Lazy.get() and reused after that.
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(signupViewModelProvider));
      }

      @SuppressWarnings("unchecked")
      private void initialize(final Social socialParam) {
        // createNullable is required because the builder allows social to be null.
        // InstanceFactory.create would reject it.
        this.socialProvider = InstanceFactory.createNullable(socialParam);
        this.signupViewModelProvider = SignupViewModel_Factory.create(RegisterComponentImpl.this.signupInteractorProvider, DaggerZuluApplicationComponent.this.countriesInteractorProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.analyticsTrackerProvider, socialProvider, DaggerZuluApplicationComponent.this.preferencesProvider, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider);

      }

      @Override
      public void inject(SignupActivity signupActivity) {
        injectSignupActivity(signupActivity);
      }

      /**
       * Each member is set from a provider's get() at injection time. The view model itself is not
       * created until the factory's Lazy is first read.
       */
      private SignupActivity injectSignupActivity(SignupActivity instance) {
        SignupActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfSignupViewModel());
        SignupActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
        SignupActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
        SignupActivity_MembersInjector.injectColorProvider(instance, DaggerZuluApplicationComponent.this.colorProvider.get());
        SignupActivity_MembersInjector.injectAppConfig(instance, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider.get());
        return instance;
      }
    }

    private final class CreateLiveComponentImpl implements CreateLiveComponent {
      /**
       * Kept as a field because the activity receives this exact instance through
       * injectSetPricingScheme, as well as via pricingSchemeProvider.
       */
      private final PricingScheme pricingScheme;

      private Provider<Integer> brokerIdProvider;

      private Provider<PricingScheme> pricingSchemeProvider;

      private Provider<CreateLiveInteractor> createLiveInteractorProvider;

      private Provider<BrokersInteractor> brokersInteractorProvider;

      private Provider<CreateLiveViewModel> createLiveViewModelProvider;

      private CreateLiveComponentImpl(Integer brokerIdParam,
          PricingScheme pricingSchemeParam) {
        this.pricingScheme = pricingSchemeParam;

        initialize(brokerIdParam, pricingSchemeParam);

      }

      private ViewModelFactory<CreateLiveViewModel> getViewModelFactoryOfCreateLiveViewModel(
          ) {
        // A new Lazy per call, so each CreateLiveActivity gets its own view model, memoised within
        // that Lazy.
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(createLiveViewModelProvider));
      }

      @SuppressWarnings("unchecked")
      private void initialize(final Integer brokerIdParam,
          final PricingScheme pricingSchemeParam) {
        // This provider is unscoped and separate from the one in BrokersComponentImpl. Each get()
        // yields a new BrokersInteractor over the shared repository.
        this.brokersInteractorProvider = BrokersInteractor_Factory.create(RegisterComponentImpl.this.registerRepositoryProvider, DaggerZuluApplicationComponent.this.configurationProvider);
        // brokerIdParam is reachable only through this provider. It is not stored as a field.
        this.brokerIdProvider = InstanceFactory.create(brokerIdParam);
        this.pricingSchemeProvider = InstanceFactory.create(pricingSchemeParam);
        // Receives the parent's signupProvider, so the live-account interactor sees the same
        // Signup object as the signup screen.
        this.createLiveInteractorProvider = CreateLiveInteractor_Factory.create(brokerIdProvider, pricingSchemeProvider, RegisterComponentImpl.this.registerRepositoryProvider, DaggerZuluApplicationComponent.this.preferencesProvider, DaggerZuluApplicationComponent.this.providesUserControllerProvider, RegisterComponentImpl.this.signupProvider);
        this.createLiveViewModelProvider = CreateLiveViewModel_Factory.create(brokersInteractorProvider, createLiveInteractorProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.analyticsTrackerProvider, DaggerZuluApplicationComponent.this.configurationProvider);

      }

      @Override
      public void inject(CreateLiveActivity createLiveActivity) {
        injectCreateLiveActivity(createLiveActivity);
      }

      private CreateLiveActivity injectCreateLiveActivity(CreateLiveActivity instance) {
        CreateLiveActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfCreateLiveViewModel());
        CreateLiveActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
        CreateLiveActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
        CreateLiveActivity_MembersInjector.injectConfiguration(instance, DaggerZuluApplicationComponent.this.configurationProvider.get());
        // Same object that was passed to the builder and fed to the interactor through
        // pricingSchemeProvider.
        CreateLiveActivity_MembersInjector.injectSetPricingScheme(instance, pricingScheme);
        return instance;
      }
    }

    private final class CreateDemoComponentImpl implements CreateDemoComponent {
      private Provider<CreateDemoInteractor> createDemoInteractorProvider;

      private Provider<CreateDemoViewModel> createDemoViewModelProvider;

      private CreateDemoComponentImpl() {

        initialize();

      }

      private ViewModelFactory<CreateDemoViewModel> getViewModelFactoryOfCreateDemoViewModel(
          ) {
        // A new Lazy per call. Each injection gets its own CreateDemoViewModel, built on first
        // use.
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(createDemoViewModelProvider));
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Uses the parent's memoised repository, so demo creation shares state with the rest of
        // this registration flow.
        this.createDemoInteractorProvider = CreateDemoInteractor_Factory.create(RegisterComponentImpl.this.registerRepositoryProvider, DaggerZuluApplicationComponent.this.preferencesProvider, DaggerZuluApplicationComponent.this.providesUserControllerProvider);
        this.createDemoViewModelProvider = CreateDemoViewModel_Factory.create(createDemoInteractorProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.analyticsTrackerProvider, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider);

      }

      @Override
      public void inject(CreateDemoActivity createDemoActivity) {
        injectCreateDemoActivity(createDemoActivity);
      }

      private CreateDemoActivity injectCreateDemoActivity(CreateDemoActivity instance) {
        CreateDemoActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfCreateDemoViewModel());
        CreateDemoActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
        CreateDemoActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
        return instance;
      }
    }

    private final class BrokersComponentImpl implements BrokersComponent {
      private Provider<BrokersInteractor> brokersInteractorProvider;

      private Provider<BrokersViewModel> brokersViewModelProvider;

      private BrokersComponentImpl() {

        initialize();

      }

      private ViewModelFactory<BrokersViewModel> getViewModelFactoryOfBrokersViewModel(
          ) {
        // A new Lazy per call. Each BrokersActivity gets its own BrokersViewModel, built on first
        // use.
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(brokersViewModelProvider));
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Built independently of the interactor in CreateLiveComponentImpl. Only the repository
        // underneath is shared.
        this.brokersInteractorProvider = BrokersInteractor_Factory.create(RegisterComponentImpl.this.registerRepositoryProvider, DaggerZuluApplicationComponent.this.configurationProvider);
        this.brokersViewModelProvider = BrokersViewModel_Factory.create(brokersInteractorProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.colorProvider, DaggerZuluApplicationComponent.this.configurationProvider, DaggerZuluApplicationComponent.this.analyticsTrackerProvider);

      }

      @Override
      public void inject(BrokersActivity brokersActivity) {
        injectBrokersActivity(brokersActivity);
      }

      private BrokersActivity injectBrokersActivity(BrokersActivity instance) {
        BrokersActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfBrokersViewModel());
        BrokersActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
        BrokersActivity_MembersInjector.injectImageController(instance, DaggerZuluApplicationComponent.this.providesImageControllerProvider.get());
        BrokersActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
        return instance;
      }
    }
  }

  private final class GlideComponentBuilder implements GlideComponent.Builder {
    /**
     * Required by build() even though the component constructor stores nothing from it.
     */
    private GlideDaggerModule glideDaggerModule;

    @Override
    public GlideComponentBuilder glideDaggerModule(GlideDaggerModule glideDaggerModule) {
      this.glideDaggerModule = Preconditions.checkNotNull(glideDaggerModule);
      return this;
    }

    @Override
    public GlideComponent build() {
      // Throws IllegalStateException if glideDaggerModule(...) was never called.
      Preconditions.checkBuilderRequirement(glideDaggerModule, GlideDaggerModule.class);
      return new GlideComponentImpl(glideDaggerModule);
    }
  }

  private final class GlideComponentImpl implements GlideComponent {
    private GlideComponentImpl(GlideDaggerModule glideDaggerModule) {

    }

    @Override
    public void inject(CustomGlideModule customGlideModule) {
      injectCustomGlideModule(customGlideModule);
    }

    private CustomGlideModule injectCustomGlideModule(CustomGlideModule instance) {
      // The client comes from the root component's okHttpClientProvider, read once per injection.
      CustomGlideModule_MembersInjector.injectOkHttpClient(instance, DaggerZuluApplicationComponent.this.okHttpClientProvider.get());
      return instance;
    }
  }
}
