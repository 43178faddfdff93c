/*
 * Fills a ChartFragment's dependencies from four Dagger providers. injectMembers fetches one value
 * from each provider on every call and passes it to a static inject method. The view model factory
 * and the color provider are written straight into fields, while the trader id and the chart type
 * go through the fragment's setters. The static methods can also be used alone to set one member.
 */
package com.privitec.app.feature.dashboard.chart.presentation;

import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.feature.chart.domain.ChartType;
import com.privitec.app.provider.ColorProvider;
import com.privitec.model.TraderId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartFragment_MembersInjector implements MembersInjector<ChartFragment> {
  private final Provider<ViewModelFactory<ChartViewModel>> viewModelFactoryProvider;

  private final Provider<ColorProvider> colorProvider;

  private final Provider<TraderId> traderIdProvider;

  private final Provider<ChartType> chartTypeProvider;

  public ChartFragment_MembersInjector(
      Provider<ViewModelFactory<ChartViewModel>> viewModelFactoryProvider,
      Provider<ColorProvider> colorProvider, Provider<TraderId> traderIdProvider,
      Provider<ChartType> chartTypeProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.colorProvider = colorProvider;
    this.traderIdProvider = traderIdProvider;
    this.chartTypeProvider = chartTypeProvider;
  }

  public static MembersInjector<ChartFragment> create(
      Provider<ViewModelFactory<ChartViewModel>> viewModelFactoryProvider,
      Provider<ColorProvider> colorProvider, Provider<TraderId> traderIdProvider,
      Provider<ChartType> chartTypeProvider) {
    return new ChartFragment_MembersInjector(viewModelFactoryProvider, colorProvider, traderIdProvider, chartTypeProvider);
  }

  /**
   * Both fields are assigned before setTraderId and setChartType run, and the trader id is set
   * before the chart type, so each setter sees the fields already filled.
   */
  @Override
  public void injectMembers(ChartFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectColorProvider(instance, colorProvider.get());
    injectSetTraderId(instance, traderIdProvider.get());
    injectSetChartType(instance, chartTypeProvider.get());
  }

  /**
   * These direct field writes need viewModelFactory and colorProvider on ChartFragment to be
   * visible from this package.
   */
  public static void injectViewModelFactory(ChartFragment instance,
      ViewModelFactory<ChartViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectColorProvider(ChartFragment instance, ColorProvider colorProvider) {
    instance.colorProvider = colorProvider;
  }

  public static void injectSetTraderId(ChartFragment instance, TraderId traderId) {
    instance.setTraderId(traderId);
  }

  public static void injectSetChartType(ChartFragment instance, ChartType chartType) {
    instance.setChartType(chartType);
  }
}
