/*
 * Renders one cell of a provider performance table: a title and a value for the
 * PerformanceFiltersSortColumn the cell is bound to. init must run first. It binds the column,
 * sets the value colour for two columns, or collapses the cell to zero width when the column is
 * null. update then fills both texts from a PerformanceProviderModel on each refresh. The bound
 * column is the only state carried between the two calls, and update changes nothing while it is
 * null.
 */
package com.privitec.core.performance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.controller.models.PerformanceProviderModel;
import com.privitec.controller.models.performance.PerformanceFiltersSortColumn;
import com.privitec.controller.util.Format;

import java.util.Locale;

public class LayoutPerformanceTableItemView extends FrameLayout {
  private TextView titleView;
  private TextView valueView;
  /**
   * Column shown by this cell; null marks a collapsed cell that update leaves untouched.
   */
  private PerformanceFiltersSortColumn column;

  public LayoutPerformanceTableItemView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Inflating with this as root attaches the layout's children to this FrameLayout, which is why
    // the findViewById calls below can find the title and value views.
    inflate(getContext(), R.layout.performance_list_table_item, this);

    this.titleView = findViewById(R.id.performance_list_table_item_title);
    this.valueView = findViewById(R.id.performance_list_table_item_value);
  }

  public void init(PerformanceFiltersSortColumn column) {
    this.column = column;
    if (column == null) {
      // Relies on layout params already set by the parent; a width of zero keeps the cell in the
      // row while it takes no horizontal space.
      ViewGroup.LayoutParams params = this.getLayoutParams();
      params.width = 0;
      this.setLayoutParams(params);
    } else {
      // Storing the column as the tag lets code holding only the View read back which column it
      // shows.
      this.setTag(column);

      // Only these two columns get a fixed value colour; every other column keeps the colour from
      // the layout.
      switch (column) {
        case AmountFollowing:
          this.valueView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.winning));
          break;
        case LiveInvestorsProfit:
          this.valueView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.accent));
          break;
        default:
          break;
      }
    }
  }

  public PerformanceFiltersSortColumn getColumn() {
    return column;
  }

  /**
   * Sets the title and value text for the bound column from the model, and changes nothing when
   * either the column or the model is null. selectedTimePeriod appears only in the
   * LiveInvestorsProfit title and the non-renamed ROI title.
   */
  public void update(PerformanceProviderModel model, PerformanceFiltersSortColumn sortBy,
      String selectedTimePeriod) {
    Context context = getContext();
    if (column != null && model != null) {
      // The null check above is needed because switching on a null enum throws
      // NullPointerException.
      switch (getColumn()) {
        case Balance:
          this.titleView.setText(R.string.Balance);
          // A NaN balance is shown as N/A instead of going through the currency formatter.
          if (Double.isNaN(model.balance)) {
            this.valueView.setText("N/A");
          } else {
            this.valueView.setText(
                Format.currency(model.currencySymbol, "###,##0.00", model.balance));
          }
          break;
        case AmountFollowing:
          this.titleView.setText(R.string.AmountFollowing);
          this.valueView
              .setText(Format.currency("$", "###,##0",
                  model.amountFollowing));
          break;
        case AveragePipsPerTrade:
          this.titleView.setText(R.string.AvgPips);
          this.valueView
              .setText(String.format("%s %s", model.averagePipsPerTrade, context.getString(R.string.Pips)));
          break;
        case AveragePositionSeconds:
          this.titleView.setText(R.string.AvgTradesTime);
          this.valueView.setText(model.averageTradeTime);
          break;
        case Leverage:
          this.titleView.setText(R.string.Leverage);
          if (Double.isNaN(model.leverage.intValue())) {
            this.valueView.setText("N/A");
          } else {
            // Renders a ratio, e.g. a leverage of 100 gives 100:1.
            this.valueView.setText(String.format("%s:1", model.leverage));
          }
          break;
        case MaxDrawDownPercent:
          // An app configuration flag picks between two titles for the same value.
          if (AppConfig.INSTANCE.getRenameMaxDDtoWorstDD()) {
            titleView.setText(R.string.WorstDrawdown);
          } else {
            this.titleView.setText(R.string.MaxDDPercentage);
          }
          // %% is a literal percent sign, so a value of 12.5 is shown as 12.5%.
          this.valueView.setText(String.format("%s%%", model.maxDrawDownPercent));
          break;
        case MaxOpenTrades:
          this.titleView.setText(R.string.MaxOpenTrades);
          this.valueView.setText(model.maxOpenTrades);
          break;
        case MinRequiredCapital:
          this.titleView.setText(R.string.NecessaryMinEquity);
          if (Double.isNaN(model.necessaryMinimumEquity)) {
            this.valueView.setText("N/A");
          } else {
            this.valueView
                .setText(Format.currency(AppConfig.INSTANCE.getFlavorBaseCurrency(), "###,##0",
                    model.necessaryMinimumEquity));
          }
          break;
        case Followers:
          this.titleView.setText(R.string.Investors);
          this.valueView.setText(model.followers);
          break;
        case LiveInvestorsProfit:
          // Appends the period in parentheses, e.g. a period of 3M gives the LiveInvestorsProfit
          // string followed by " (3M)".
          String title = getResources().getString(R.string.LiveInvestorsProfit) + " (" + selectedTimePeriod + ")";
          this.titleView.setText(title);
          this.valueView.setText(
              Format.currency(AppConfig.INSTANCE.getFlavorBaseCurrency(), "###,##0", model.liveInvestorsProfit));
          break;
        case OverallDrawDownPercentage:
          this.titleView.setText(R.string.MaxDDPercentage);
          if (model.overallDrawDownPercent.equals("")) {
            this.valueView.setText("N/A");
          } else {
            this.valueView
                .setText(String
                    .format("%s%%",
                        Format.number("###,##0.00", model.overallDrawDownPercent)));
          }
          break;
        case OverallDrawDownPips:
          this.titleView.setText(R.string.MaxDDPips);
          this.valueView.setText(
              String.format("%s %s", model.maxDrawnDownPips, context.getString(R.string.Pips)));
          break;
        case BestPosition:
          this.titleView.setText(R.string.BestTrade);
          this.valueView.setText(String.format("%s %s", model.bestTrade, context.getString(R.string.Pips)));
          break;
        case WorstPosition:
          this.titleView.setText(R.string.WorstTrade);
          this.valueView.setText(String.format("%s %s", model.worstTrade, context.getString(R.string.Pips)));
          break;
        case ProfitPips:
          if (AppConfig.INSTANCE.getRenameProfitToTotal()) {
            this.titleView.setText(R.string.Total);
          } else {
            this.titleView.setText(R.string.Profit);
          }

          this.valueView.setText(
              String.format("%s %s", Format.number("###,##0.0", model.pipsProfit),
                  context.getString(R.string.Pips)));
          break;
        case ROI:
          // The flag switches the data as well as the title. When it is set, model.ror is shown
          // with no decimals. Otherwise model.roi is shown with up to two decimals, and the
          // selected period appears in the title.
          if (AppConfig.INSTANCE.getRenameRoiToRoiSinceInception()) {
            this.titleView.setText(this.getResources().getString(R.string.ROISinceInception));
            this.valueView.setText(
                String.format("%s%%", Format.number("###,##0", model.ror)));
          } else {
            String roiTitle = getResources().getString(R.string.ROI) + " (" + selectedTimePeriod + ")";

            this.titleView.setText(roiTitle);
            this.valueView.setText(
                String.format("%s%%",
                    Format.number("###,##0.##", model.roi)));
          }
          break;
        case TradingWeeks:
          this.titleView.setText(R.string.Weeks);
          this.valueView.setText(String.valueOf(model.weeks));
          break;
        case Trades:
          this.titleView.setText(R.string.Trades);
          // Japanese locale appends the counter suffix for occurrences
          this.valueView
              .setText(String.format("%s%s", model.trades,
                  AppConfig.INSTANCE.getLocale().equals(Locale.JAPAN.getLanguage()) ? " 回"
                      : ""));
          break;
        case WinningTrades:
          this.titleView.setText(R.string.WinningTrades);
          this.valueView
              .setText(
                  String.format("%s%s", model.winningTrades,
                      AppConfig.INSTANCE.getLocale().equals(Locale.JAPAN.getLanguage()) ? " 回"
                          : ""));
          break;
        case WinningTradesPercent:
          this.titleView.setText(R.string.WinPercentage);
          this.valueView
              .setText(String.format("%s%%",
                  Format.number("###,##0", model.winningTradePercentage)));
          break;
        case None:
          // GONE drops the cell from layout, so the row closes up around it; nothing in this class
          // makes it visible again.
          this.setVisibility(GONE);
          break;
      }
    }
  }
}
