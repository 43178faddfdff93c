/*
 * Fills a NotificationSupportedMediumsActivity with a string provider, a view-model factory and a
 * NotificationId taken from three Dagger providers. injectMembers requests one value from each
 * provider and hands it to a static helper. The first two helpers assign fields directly, while
 * the id goes through the activity's setNotificationId method. The order is fixed: string
 * provider, then factory, then id.
 */
package com.privitec.app.feature.notifications.supportedMediums;

import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.StringProvider;
import com.privitec.model.NotificationId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationSupportedMediumsActivity_MembersInjector implements MembersInjector<NotificationSupportedMediumsActivity> {
  private final Provider<StringProvider> stringProvider;

  private final Provider<ViewModelFactory<NotificationSupportedMediumsViewModel>> viewModelFactoryNotificationProvider;

  private final Provider<NotificationId> notificationIdProvider;

  /**
   * The constructor only keeps the providers; nothing is requested until injectMembers runs.
   */
  public NotificationSupportedMediumsActivity_MembersInjector(
      Provider<StringProvider> stringProvider,
      Provider<ViewModelFactory<NotificationSupportedMediumsViewModel>> viewModelFactoryNotificationProvider,
      Provider<NotificationId> notificationIdProvider) {
    this.stringProvider = stringProvider;
    this.viewModelFactoryNotificationProvider = viewModelFactoryNotificationProvider;
    this.notificationIdProvider = notificationIdProvider;
  }

  public static MembersInjector<NotificationSupportedMediumsActivity> create(
      Provider<StringProvider> stringProvider,
      Provider<ViewModelFactory<NotificationSupportedMediumsViewModel>> viewModelFactoryNotificationProvider,
      Provider<NotificationId> notificationIdProvider) {
    return new NotificationSupportedMediumsActivity_MembersInjector(stringProvider, viewModelFactoryNotificationProvider, notificationIdProvider);
  }

  @Override
  public void injectMembers(NotificationSupportedMediumsActivity instance) {
    injectStringProvider(instance, stringProvider.get());
    injectViewModelFactoryNotification(instance, viewModelFactoryNotificationProvider.get());
    // The id is injected last, so by the time setNotificationId runs, the activity already has its
    // string provider and view-model factory.
    injectSetNotificationId(instance, notificationIdProvider.get());
  }

  public static void injectStringProvider(NotificationSupportedMediumsActivity instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectViewModelFactoryNotification(
      NotificationSupportedMediumsActivity instance,
      ViewModelFactory<NotificationSupportedMediumsViewModel> viewModelFactoryNotification) {
    instance.viewModelFactoryNotification = viewModelFactoryNotification;
  }

  /**
   * The value is passed to setNotificationId instead of being written to a field, so whatever that
   * setter does runs on every injection.
   */
  public static void injectSetNotificationId(NotificationSupportedMediumsActivity instance,
      NotificationId notificationId) {
    instance.setNotificationId(notificationId);
  }
}
