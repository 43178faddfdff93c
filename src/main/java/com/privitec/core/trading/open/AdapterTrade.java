/*
 * Backs a grid of tradable rates. Each row shows an instrument name, its spread in pips, and its
 * sell and buy prices, tinted by whether each price last rose, fell or held. setData replaces the
 * whole list and redraws it, and getView binds each RateModel onto a recycled view holder. The
 * holder's buy and sell views carry their row's model as a tag, so the single onClick can tell
 * which instrument and side was tapped. Those taps go to the AdapterTradeListener given at
 * construction, while a tap on the name opens the chart screen instead.
 */
package com.privitec.core.trading.open;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.privitec.controller.enums.TradeAction;
import com.privitec.controller.models.RateModel;
import com.privitec.controller.util.Format;
import com.privitec.core.charts.ActivityCharts;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdapterTrade extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * The adapter's own list of rows; setData clears and refills it, so later changes to the
     * caller's list object are not seen here.
     */
    private ArrayList<RateModel> rates = new ArrayList<>();
    /**
     * Shared by every spannableString call, which overwrites its fraction digit settings each time
     * before formatting.
     */
    private DecimalFormat df = new DecimalFormat("0.0", Format.symbols);

    AdapterTrade(Context context, AdapterTradeListener listener) {
        this.context = context;
        this.mListener = listener;
    }

    public void setData(List<RateModel> rates) {
        this.rates.clear();
        this.rates.addAll(rates);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated and wired only when no recycled view is given; the click listeners set
        // here stay valid because the tags they read are refreshed on every bind.
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.trade_list_item, null);
            viewHolder.title = convertView.findViewById(R.id.trade_title);
            viewHolder.spread = convertView.findViewById(R.id.trade_spread);
            viewHolder.buy = convertView.findViewById(R.id.trade_buy);
            viewHolder.buy.setOnClickListener(this);
            viewHolder.sell = convertView.findViewById(R.id.trade_sell);
            viewHolder.sell.setOnClickListener(this);
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        if (viewHolder != null) {
            final RateModel model = rates.get(position);
            try {
                viewHolder.title.setText(model.name);
                // The chart screen receives the name with every slash removed, for example
                // "EUR/USD" becomes "EURUSD".
                viewHolder.title.setOnClickListener(v -> context.startActivity(new Intent(context, ActivityCharts.class).putExtra("list", model.name.replaceAll("/", ""))));
                // The spread in pips is (buy - sell) scaled by pipMultiplier: buy 1.23470, sell
                // 1.23456 and multiplier 10000 give 1.4, shown with one decimal.
                viewHolder.spread.setText(Format.number("###,##0.0", (model.buy - model.sell) * model.pipMultiplier));

                // onClick casts this tag back to RateModel, so it must be set on every bind or a
                // recycled view would act on the previous row's instrument.
                viewHolder.sell.setTag(model);
                // nSell holds the sign of the last sell price change: positive uses the up style,
                // negative the down style and zero the neutral one.
                if (model.nSell > 0) {
                    viewHolder.sell.setBackgroundResource(R.drawable.selectable_background_rate_up);
                    viewHolder.sell.setTextColor(ContextCompat.getColor(context, R.color.rate_text_up));
                } else if (model.nSell < 0) {
                    viewHolder.sell.setBackgroundResource(R.drawable.selectable_background_rate_down);
                    viewHolder.sell.setTextColor(ContextCompat.getColor(context, R.color.rate_text_down));
                } else {
                    viewHolder.sell.setBackgroundResource(R.drawable.selectable_background_rate);
                    viewHolder.sell.setTextColor(ContextCompat.getColor(context, R.color.rate_text));
                }

                viewHolder.sell.setText(spannableString(model.sell, model.pipMultiplier));

                viewHolder.buy.setTag(model);
                // The buy price gets the same three-way styling, driven by nBuy.
                if (model.nBuy > 0) {
                    viewHolder.buy.setBackgroundResource(R.drawable.selectable_background_rate_up);
                    viewHolder.buy.setTextColor(ContextCompat.getColor(context, R.color.rate_text_up));
                } else if (model.nBuy < 0) {
                    viewHolder.buy.setBackgroundResource(R.drawable.selectable_background_rate_down);
                    viewHolder.buy.setTextColor(ContextCompat.getColor(context, R.color.rate_text_down));
                } else {
                    viewHolder.buy.setBackgroundResource(R.drawable.selectable_background_rate);
                    viewHolder.buy.setTextColor(ContextCompat.getColor(context, R.color.rate_text));
                }

                viewHolder.buy.setText(spannableString(model.buy, model.pipMultiplier));
            } catch (Exception ex) {
                // Any exception while binding is only printed, and the row keeps whatever it
                // showed before.
                ex.printStackTrace();
            }
        }

        return convertView;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        return rates.size();
    }

    @Override
    public int getViewTypeCount() {
        // There is a single row layout, so any recycled view can be rebound to any position.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.trade_buy) {
                mListener.OnOpenPosition(TradeAction.Buy, (RateModel) v.getTag());
            } else if (id == R.id.trade_sell) {
                mListener.OnOpenPosition(TradeAction.Sell, (RateModel) v.getTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ViewHolder {
        TextView title;
        TextView spread;
        TextView buy;
        TextView sell;
    }

    private SpannableString spannableString(final double value, int pipMultiplier) {
        // Leading part and last digit are shrunk, the pip digits in between are enlarged and bold
        final int digits = (int) Math.log10(pipMultiplier) + 1;
        // The fraction digits are one more than the number of zeros in pipMultiplier, so the last
        // digit is the fractional pip: 10000 gives 5 digits and 1.23456 formats as "1.23456".
        df.setMinimumFractionDigits(digits);
        df.setMaximumFractionDigits(digits);
        String string = df.format(value);
        // The spans are measured from the end of the text: for "1.23456" (length 7) the first four
        // characters "1.23" are shrunk and lowered, "45" is enlarged and bold, and "6" is raised
        // and shrunk.
        final int xs_start = string.length() - 3;
        final int xs_end = string.length();
        int main_end = xs_end - 1;
        // With one fraction digit the separator would fall inside the bold part, so it moves into
        // the last part: 1234.5 becomes "123" small, "4" bold and ".5" raised.
        if (string.indexOf(".") == main_end - 1)
            main_end--;
        SpannableString spannable = new SpannableString(string);
        spannable.setSpan(new SubscriptSpan(), 0, xs_start, 0);
        spannable.setSpan(new RelativeSizeSpan(0.8f), 0, xs_start, 0);
        spannable.setSpan(new RelativeSizeSpan(1.2f), xs_start, main_end, 0);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), xs_start, main_end, 0);
        spannable.setSpan(new SuperscriptSpan(), main_end, xs_end, 0);
        spannable.setSpan(new RelativeSizeSpan(0.8f), main_end, xs_end, 0);
        return spannable;
    }

    /**
     * Receives every buy or sell tap from onClick.
     */
    private AdapterTradeListener mListener;

    /**
     * Called with the tapped side and the RateModel bound to the tapped view.
     */
    public interface AdapterTradeListener {
        void OnOpenPosition(TradeAction act, RateModel rate);
    }
}
