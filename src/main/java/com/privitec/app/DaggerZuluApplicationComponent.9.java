package com.privitec.app;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.di.UserComponent;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.feature.base.ViewModelFactory_Factory;
import com.privitec.app.feature.followCombo.FollowComboComponent;
import com.privitec.app.feature.followCombo.presentation.FollowComboActivity;
import com.privitec.app.feature.followCombo.presentation.FollowComboActivity_MembersInjector;
import com.privitec.app.feature.followCombo.presentation.FollowComboSubComponent;
import com.privitec.app.feature.followCombo.presentation.FollowComboViewModel;
import com.privitec.app.feature.followCombo.presentation.FollowComboViewModel_Factory;
import com.privitec.app.feature.followTrader.FollowComponent;
import com.privitec.app.feature.followTrader.FollowModule_FollowTraderInteractorFactory;
import com.privitec.app.feature.followTrader.help.FollowHelpActivity;
import com.privitec.app.feature.followTrader.help.FollowHelpActivity_MembersInjector;
import com.privitec.app.feature.followTrader.help.FollowHelpComponent;
import com.privitec.app.feature.followTrader.help.InfoScreenSlideBaseFragment;
import com.privitec.app.feature.followTrader.help.InfoScreenSlideBaseFragment_MembersInjector;
import com.privitec.app.feature.followTrader.help.InfoScreenSlideComponent;
import com.privitec.app.feature.followTrader.presentation.FollowTraderActivity;
import com.privitec.app.feature.followTrader.presentation.FollowTraderActivity_MembersInjector;
import com.privitec.app.feature.followTrader.presentation.FollowTraderComponent;
import com.privitec.app.feature.followTrader.presentation.FollowTraderViewModel;
import com.privitec.app.feature.followTrader.presentation.FollowTraderViewModel_Factory;
import com.privitec.app.feature.notifications.NotificationsComponent;
import com.privitec.app.feature.notifications.NotificationsModule_NotificationsInteractorFactory;
import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesActivity;
import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesActivity_MembersInjector;
import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesComponent;
import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesModule_NotificationsPreferencesViewModelFactory;
import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesViewModel;
import com.privitec.app.feature.notifications.supportedMediums.NotificationSupportedMediumsActivity;
import com.privitec.app.feature.notifications.supportedMediums.NotificationSupportedMediumsActivity_MembersInjector;
import com.privitec.app.feature.notifications.supportedMediums.NotificationSupportedMediumsComponent;
import com.privitec.app.feature.notifications.supportedMediums.NotificationSupportedMediumsViewModel;
import com.privitec.app.feature.notifications.supportedMediums.NotificationsSupportedMediumsModule_NotificationSupportedMediumsViewModelFactory;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.ImageProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.controller.UserController;
import com.privitec.data.follower.FollowerRepository;
import com.privitec.data.notifications.NotificationsRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.followCombo.FollowComboInteractor;
import com.privitec.domain.followTrader.FollowTraderInteractor;
import com.privitec.domain.notifications.NotificationsInteractor;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.model.ComboId;
import com.privitec.model.NotificationId;
import com.privitec.model.TimePeriod;
import com.privitec.model.TraderId;
import com.privitec.util.LocalPreferences;
import com.privitec.util.NotificationManager;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root object graph. Each nested Impl class reads the root's provider fields through
 * DaggerZuluApplicationComponent.this, and reads them when its own initialize runs. A provider
 * field still null at that moment stays null inside the factory built from it, because assigning
 * the field later does not reach that factory.
 */
public final class DaggerZuluApplicationComponent implements ZuluApplicationComponent {
  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<ColorProvider> colorProvider;

  private Provider<ImageProvider> imageProvider;

  private Provider<LocalPreferences> localPreferencesProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  private Provider<AppConfig> providesApplicationSettingsControllerProvider;

  private Provider<UserController> providesUserControllerProvider;

  private Provider<StringProvider> stringProvider;

  /**
   * Holds the per-user repository and settings providers. The Follow, FollowCombo and
   * Notifications components below read these four fields directly, so they share the same
   * providers.
   */
  private final class UserComponentImpl implements UserComponent {
    private Provider<FollowerRepository> followersRepositoryProvider;

    private Provider<NotificationsRepository> notificationsRepositoryProvider;

    private Provider<SettingsInteractor> settingsInteractorProvider;

    private Provider<UserRepository> usersRepositoryProvider;

    private final class FollowComponentImpl implements FollowComponent {
      private Provider<FollowTraderInteractor> followTraderInteractorProvider;

      private FollowComponentImpl() {

        initialize();
      }

      /**
       * The factory receives the current provider references from both UserComponentImpl and the
       * root component. They must already be assigned before a FollowComponentImpl is constructed.
       */
      @SuppressWarnings("unchecked")
      private void initialize() {
        // DoubleCheck.provider memoizes the first instance. Every FollowTraderViewModel and
        // InfoScreenSlideBaseFragment built under one FollowComponentImpl therefore shares a
        // single FollowTraderInteractor. A second FollowComponentImpl gets its own.
        this.followTraderInteractorProvider =
            DoubleCheck.provider(
                FollowModule_FollowTraderInteractorFactory.create(
                    usersRepositoryProvider,
                    followersRepositoryProvider,
                    settingsInteractorProvider,
                    DaggerZuluApplicationComponent.this.providesUserControllerProvider,
                    DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider,
                    DaggerZuluApplicationComponent.this.analyticsTrackerProvider));
      }

      @Override
      public FollowTraderComponent.Builder followTraderComponent() {
        return new FollowTraderComponentBuilder();
      }

      /**
       * Each setter throws NullPointerException at once on null, so the fields are either unset or
       * non-null. Calling a setter twice keeps the last value.
       */
      private final class FollowTraderComponentBuilder implements FollowTraderComponent.Builder {
        private TimePeriod timeFrame;

        private TraderId traderId;

        private String traderName;

        @Override
        public FollowTraderComponentBuilder traderId(TraderId traderId) {
          this.traderId = Preconditions.checkNotNull(traderId);
          return this;
        }

        @Override
        public FollowTraderComponentBuilder traderName(String traderName) {
          this.traderName = Preconditions.checkNotNull(traderName);
          return this;
        }

        @Override
        public FollowTraderComponentBuilder timeFrame(TimePeriod timeFrame) {
          this.timeFrame = Preconditions.checkNotNull(timeFrame);
          return this;
        }

        @Override
        public FollowTraderComponent build() {
          // Throws IllegalStateException naming the missing type when a setter was never called.
          // The checks run in this order, so only the first missing input is reported.
          Preconditions.checkBuilderRequirement(traderId, TraderId.class);
          Preconditions.checkBuilderRequirement(traderName, String.class);
          Preconditions.checkBuilderRequirement(timeFrame, TimePeriod.class);
          return new FollowTraderComponentImpl(traderId, traderName, timeFrame);
        }
      }

      @Override
      public FollowHelpComponent.Builder followHelpComponent() {
        return new FollowHelpComponentBuilder();
      }

      /**
       * The trader id is the only required input. build fails if traderId was never set.
       */
      private final class FollowHelpComponentBuilder implements FollowHelpComponent.Builder {
        private TraderId traderId;

        @Override
        public FollowHelpComponentBuilder traderId(TraderId traderId) {
          this.traderId = Preconditions.checkNotNull(traderId);
          return this;
        }

        @Override
        public FollowHelpComponent build() {
          Preconditions.checkBuilderRequirement(traderId, TraderId.class);
          return new FollowHelpComponentImpl(traderId);
        }
      }

      private final class FollowHelpComponentImpl implements FollowHelpComponent {
        private final TraderId traderId;

        private FollowHelpComponentImpl(TraderId traderId) {
          this.traderId = traderId;

        }

        @Override
        public void inject(FollowHelpActivity followTraderActivity) {
          injectFollowHelpActivity(followTraderActivity);
        }

        /**
         * Receives only the trader id given to the builder. No shared providers are touched here.
         */
        private FollowHelpActivity injectFollowHelpActivity(FollowHelpActivity instance) {
          FollowHelpActivity_MembersInjector.injectSetTraderId(instance, traderId);
          return instance;
        }
      }

      @Override
      public InfoScreenSlideComponent.Builder infoScreenSlideComponentBuilder() {
        return new InfoScreenSlideComponentBuilder();
      }

      /**
       * Same contract as the other builders: traderId must be set before build.
       */
      private final class InfoScreenSlideComponentBuilder implements InfoScreenSlideComponent.Builder {
        private TraderId traderId;

        @Override
        public InfoScreenSlideComponentBuilder traderId(TraderId traderId) {
          this.traderId = Preconditions.checkNotNull(traderId);
          return this;
        }

        @Override
        public InfoScreenSlideComponent build() {
          Preconditions.checkBuilderRequirement(traderId, TraderId.class);
          return new InfoScreenSlideComponentImpl(traderId);
        }
      }

      private final class InfoScreenSlideComponentImpl implements InfoScreenSlideComponent {
        private final TraderId traderId;

        private InfoScreenSlideComponentImpl(TraderId traderId) {
          this.traderId = traderId;

        }

        @Override
        public void inject(InfoScreenSlideBaseFragment infoScreenSlideBaseFragment) {
          injectInfoScreenSlideBaseFragment(infoScreenSlideBaseFragment);
        }

        /**
         * The interactor comes from the memoized provider above. Fragments injected through
         * components created by the same FollowComponentImpl therefore get the same interactor
         * instance. The trader id goes in last, after the providers.
         */
        private InfoScreenSlideBaseFragment injectInfoScreenSlideBaseFragment(InfoScreenSlideBaseFragment instance) {
          InfoScreenSlideBaseFragment_MembersInjector.injectFollowTraderInteractor(instance, followTraderInteractorProvider.get());
          InfoScreenSlideBaseFragment_MembersInjector.injectUserRepository(instance, usersRepositoryProvider.get());
          InfoScreenSlideBaseFragment_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          InfoScreenSlideBaseFragment_MembersInjector.injectAppConfig(instance, providesApplicationSettingsControllerProvider.get());
          InfoScreenSlideBaseFragment_MembersInjector.injectSetTraderId(instance, traderId);
          return instance;
        }
      }

      /**
       * The trader id, name and time frame are fixed at build time for the life of this component.
       * Only the time frame reaches the view model. The id and name go to the activity alone.
       */
      private final class FollowTraderComponentImpl implements FollowTraderComponent {
        private Provider<FollowTraderViewModel> followTraderViewModelProvider;
        private Provider<TimePeriod> timeFrameProvider;

        private final TraderId traderId;

        private final String traderName;

        private final TimePeriod timeFrame;

        private FollowTraderComponentImpl(TraderId traderId, String traderName,
            TimePeriod timeFrame) {
          this.traderId = traderId;
          this.traderName = traderName;
          this.timeFrame = timeFrame;
          initialize(traderId, traderName, timeFrame);

        }

        /**
         * A new ViewModelFactory is built on every call. DoubleCheck.lazy invokes the unscoped
         * view model provider only on the first get, so each factory yields at most one
         * FollowTraderViewModel.
         */
        private ViewModelFactory<FollowTraderViewModel> getViewModelFactoryOfFollowTraderViewModel(
            ) {
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(followTraderViewModelProvider));
        }

        @SuppressWarnings("unchecked")
        private void initialize(final TraderId traderId, final String traderName,
            final TimePeriod timeFrame) {
          // Wraps the builder-checked, non-null time frame so the view model factory can take it
          // as a Provider. Every get returns the same TimePeriod.
          this.timeFrameProvider = InstanceFactory.create(timeFrame);
          // Not wrapped in DoubleCheck, so each get builds a new view model. The one-per-factory
          // limit comes only from the lazy wrapper in getViewModelFactoryOfFollowTraderViewModel.
          this.followTraderViewModelProvider = FollowTraderViewModel_Factory.create(followTraderInteractorProvider, usersRepositoryProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.colorProvider, timeFrameProvider);
        }

        @Override
        public void inject(FollowTraderActivity followTraderActivity) {
          injectFollowTraderActivity(followTraderActivity);
        }

        /**
         * Each call hands the activity a fresh factory. Two activities injected from one component
         * therefore never share a view model, although they do share the time frame and trader
         * values.
         */
        private FollowTraderActivity injectFollowTraderActivity(FollowTraderActivity instance) {
          FollowTraderActivity_MembersInjector.injectViewModelFactoryFollowTrader(instance, getViewModelFactoryOfFollowTraderViewModel());
          FollowTraderActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          FollowTraderActivity_MembersInjector.injectColorProvider(instance, DaggerZuluApplicationComponent.this.colorProvider.get());
          FollowTraderActivity_MembersInjector.injectImageProvider(instance, DaggerZuluApplicationComponent.this.imageProvider.get());
          FollowTraderActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
          FollowTraderActivity_MembersInjector.injectSetTraderId(instance, traderId);
          FollowTraderActivity_MembersInjector.injectSetTraderName(instance, traderName);
          FollowTraderActivity_MembersInjector.injectSetDefaultTimeFrame(instance, timeFrame);
          return instance;
        }
      }
    }

    private final class FollowComboComponentImpl implements FollowComboComponent {
      private Provider<FollowComboInteractor> followComboInteractorProvider;

      /**
       * The Boolean field lets build tell an unset flag (null) from false.
       */
      private final class FollowComboSubComponentBuilder implements FollowComboSubComponent.Builder {
        private ComboId comboId;

        private Boolean isFollowView;

        @Override
        public FollowComboSubComponentBuilder comboId(ComboId comboId) {
          this.comboId = Preconditions.checkNotNull(comboId);
          return this;
        }

        @Override
        public FollowComboSubComponentBuilder isFollowView(boolean  isFollowView) {
          // The boolean argument is boxed before the check, so it cannot be null here. What the
          // check guards is the field, and build checks that field.
          this.isFollowView = Preconditions.checkNotNull(isFollowView);
          return this;
        }

        @Override
        public FollowComboSubComponent build() {
          Preconditions.checkBuilderRequirement(comboId, ComboId.class);
          // Fails if isFollowView was never called, even though the intended value may have been
          // false.
          Preconditions.checkBuilderRequirement(isFollowView, Boolean.class);
          return new FollowComboSubComponentImpl(comboId, isFollowView);
        }
      }

      private final class FollowComboSubComponentImpl implements FollowComboSubComponent {
        private Provider<FollowComboViewModel> followComboViewModelProvider;
        private Provider<Boolean> isFollowViewProvider;

        private final ComboId comboId;


        /**
         * isFollowView is kept only inside isFollowViewProvider and goes to the view model alone.
         * The activity receives just the combo id.
         */
        private FollowComboSubComponentImpl(ComboId comboId, Boolean isFollowView) {
          this.comboId = comboId;
          initialize(comboId, isFollowView);

        }

        private ViewModelFactory<FollowComboViewModel> getViewModelFactoryOfFollowComboViewModel(
            ) {
          // One lazily created FollowComboViewModel per returned factory, matching the
          // FollowTrader case.
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(followComboViewModelProvider));
        }

        @SuppressWarnings("unchecked")
        private void initialize(final ComboId comboId, final Boolean isFollowView) {
          this.isFollowViewProvider = InstanceFactory.create(isFollowView);
          this.followComboViewModelProvider = FollowComboViewModel_Factory.create(followComboInteractorProvider, usersRepositoryProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.colorProvider, isFollowViewProvider);

        }

        @Override
        public void inject(FollowComboActivity followComboActivity) {
          injectFollowComboActivity(followComboActivity);
        }

        private FollowComboActivity injectFollowComboActivity(FollowComboActivity instance) {
          // A new view model factory per injected activity, so each activity gets its own
          // FollowComboViewModel.
          FollowComboActivity_MembersInjector.injectViewModelFactoryFollowCombo(instance, getViewModelFactoryOfFollowComboViewModel());
          FollowComboActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          FollowComboActivity_MembersInjector.injectColorProvider(instance, DaggerZuluApplicationComponent.this.colorProvider.get());
          FollowComboActivity_MembersInjector.injectImageProvider(instance, DaggerZuluApplicationComponent.this.imageProvider.get());
          FollowComboActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
          FollowComboActivity_MembersInjector.injectSetComboId(instance, comboId);
          return instance;
        }
      }
    }

    private final class NotificationsComponentImpl implements NotificationsComponent {
      private Provider<NotificationsInteractor> notificationsInteractorProvider;

      private NotificationsComponentImpl() {

        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Memoized, so the preferences and supported-mediums view models created under one
        // NotificationsComponentImpl share a single NotificationsInteractor. It is built from the
        // root notification manager, the local preferences and the user's notifications
        // repository.
        this.notificationsInteractorProvider = DoubleCheck.provider(NotificationsModule_NotificationsInteractorFactory.create(DaggerZuluApplicationComponent.this.notificationManagerProvider, DaggerZuluApplicationComponent.this.localPreferencesProvider, notificationsRepositoryProvider));
      }

      @Override
      public NotificationsPreferencesComponent.Builder notificationsPreferencesComponent() {
        return new NotificationsPreferencesComponentBuilder();
      }

      /**
       * Takes no inputs, so build never fails and returns a new component each time.
       */
      private final class NotificationsPreferencesComponentBuilder implements NotificationsPreferencesComponent.Builder {
        @Override
        public NotificationsPreferencesComponent build() {
          return new NotificationsPreferencesComponentImpl();
        }
      }

      private final class NotificationsPreferencesComponentImpl implements NotificationsPreferencesComponent {
        private Provider<NotificationsPreferencesViewModel> notificationsPreferencesViewModelProvider;

        private NotificationsPreferencesComponentImpl() {

          initialize();

        }

        private ViewModelFactory<NotificationsPreferencesViewModel> getViewModelFactoryOfNotificationsPreferencesViewModel(
            ) {
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(notificationsPreferencesViewModelProvider));
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
          // An unscoped view model provider. The lazy wrapper in the factory method limits it to
          // one instance per factory.
          this.notificationsPreferencesViewModelProvider = NotificationsPreferencesModule_NotificationsPreferencesViewModelFactory.create(notificationsInteractorProvider, DaggerZuluApplicationComponent.this.stringProvider);
        }

        @Override
        public void inject(NotificationsPreferencesActivity notificationsPreferencesActivity) {
          injectNotificationsPreferencesActivity(notificationsPreferencesActivity);
        }

        private NotificationsPreferencesActivity injectNotificationsPreferencesActivity(NotificationsPreferencesActivity instance) {
          // The analytics tracker and string provider are fetched from the root providers on every
          // injection.
          NotificationsPreferencesActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
          NotificationsPreferencesActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          NotificationsPreferencesActivity_MembersInjector.injectViewModelFactoryNotifications(instance, getViewModelFactoryOfNotificationsPreferencesViewModel());
          return instance;
        }
      }

      @Override
      public NotificationSupportedMediumsComponent.Builder notificationSupportedMediumsComponent() {
        return new NotificationSupportedMediumsComponentBuilder();
      }

      /**
       * The notification id is required. A null id is rejected by the setter, and a missing one is
       * rejected by build.
       */
      private final class NotificationSupportedMediumsComponentBuilder implements NotificationSupportedMediumsComponent.Builder {
        private NotificationId notificationId;

        @Override
        public NotificationSupportedMediumsComponentBuilder notificationId(NotificationId notificationId) {
          this.notificationId = Preconditions.checkNotNull(notificationId);
          return this;
        }

        @Override
        public NotificationSupportedMediumsComponent build() {
          Preconditions.checkBuilderRequirement(notificationId, NotificationId.class);
          return new NotificationSupportedMediumsComponentImpl(notificationId);
        }
      }

      /**
       * The notification id feeds both the view model (through notificationIdProvider) and the
       * activity (directly). Both see the same value for the life of this component.
       */
      private final class NotificationSupportedMediumsComponentImpl implements NotificationSupportedMediumsComponent {
        private Provider<NotificationId> notificationIdProvider;
        private Provider<NotificationSupportedMediumsViewModel> notificationSupportedMediumsViewModelProvider;

        private final NotificationId notificationId;

        private NotificationSupportedMediumsComponentImpl(NotificationId notificationId) {
          this.notificationId = notificationId;
          initialize(notificationId);

        }

        private ViewModelFactory<NotificationSupportedMediumsViewModel> getViewModelFactoryOfNotificationSupportedMediumsViewModel(
            ) {
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(notificationSupportedMediumsViewModelProvider));
        }

        @SuppressWarnings("unchecked")
        private void initialize(final NotificationId notificationId) {
          // Wraps the builder-checked id. It is passed first because the module factory takes the
          // id before the interactor and string provider.
          this.notificationIdProvider = InstanceFactory.create(notificationId);
          this.notificationSupportedMediumsViewModelProvider = NotificationsSupportedMediumsModule_NotificationSupportedMediumsViewModelFactory.create(notificationIdProvider, notificationsInteractorProvider, DaggerZuluApplicationComponent.this.stringProvider);
        }

        @Override
        public void inject(NotificationSupportedMediumsActivity notificationSupportedMediumsActivity) {
          injectNotificationSupportedMediumsActivity(notificationSupportedMediumsActivity);
        }

        private NotificationSupportedMediumsActivity injectNotificationSupportedMediumsActivity(NotificationSupportedMediumsActivity instance) {
          NotificationSupportedMediumsActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          // The factory is created here, but the view model is built only on its first lazy get.
          NotificationSupportedMediumsActivity_MembersInjector.injectViewModelFactoryNotification(instance, getViewModelFactoryOfNotificationSupportedMediumsViewModel());
          NotificationSupportedMediumsActivity_MembersInjector.injectSetNotificationId(instance, notificationId);
          return instance;
        }
      }
    }
  }

  /**
   * brokerAccountId is boxed, so null stands for a value that was never set, as in the other
   * builders.
   */
  private final class UserComponentBuilder implements UserComponent.Builder {
    private Integer brokerAccountId;
  }
}
