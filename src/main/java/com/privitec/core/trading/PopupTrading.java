/*
 * Shows a popup for choosing which provider's data to view, or for starting a portfolio
 * simulation, and reports the choice through PopupTradingListener before dismissing itself. When
 * isTrader is true, the simulate button, title and provider list are hidden and the popup wraps
 * its content. Otherwise the popup is 80% of the screen height, and AdapterProviders fills the
 * list from the balance model's orders (when pending) or positions. Rows with a positive provider
 * id also get history and thi buttons. Negative ids are fixed summary rows that only support
 * selection.
 */
package com.privitec.core.trading;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.controller.models.BalanceModel;

import zulu.trade.uielements.popup.ZuluPopup;

class PopupTrading extends ZuluPopup {
    private PopupTradingListener mListener;

    PopupTrading(Context context, BalanceModel balanceModel, boolean pending, boolean isTrader, PopupTradingListener listener) {
        super(context);
        mListener = listener;

        View view = View.inflate(context, R.layout.popup_trading, null);
        // Height is wrap-content in trader mode and a fixed fraction of the display otherwise,
        // e.g. a 2000 px tall display gives (int) (2000 * 0.8) = 1600 px.
        view.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, isTrader ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (mDisplayMetrics.heightPixels * 0.8)));

        if (isTrader) {
            view.findViewById(R.id.popup_trading_simulate).setVisibility(View.GONE);
            view.findViewById(R.id.popup_trading_title).setVisibility(View.GONE);
            view.findViewById(R.id.popup_trading_providers).setVisibility(View.GONE);
        } else {
            if (AppConfig.INSTANCE.getHideSimulate()) {
                view.findViewById(R.id.popup_trading_simulate).setVisibility(View.GONE);
            } else {
                // The listener is notified before dismissing, so it receives the choice while the
                // popup still exists.
                view.findViewById(R.id.popup_trading_simulate).setOnClickListener(view1 -> {
                    mListener.OnSimulatePortfolio();
                    dismiss();
                });
            }

            // The pending flag decides whether rows come from orders or positions, as the adapter
            // constructor shows.
            AdapterProviders adapter = new AdapterProviders(context, balanceModel, pending);

            ((TextView) view.findViewById(R.id.popup_trading_title)).setText(R.string.Traders);
            ((ListView) view.findViewById(R.id.popup_trading_providers)).setAdapter(adapter);
        }
        setContent(view);
    }

    public interface PopupTradingListener {
        void OnProviderSelected(int id);

        void OnProviderHistory(int id);

        void OnProviderThi(int id);

        void OnSimulatePortfolio();
    }

    class AdapterProviders extends BaseAdapter {
        /**
         * Maps provider id to row title. SparseArray keeps keys in ascending order, so the
         * negative fixed rows always list first, followed by provider ids. A repeated id
         * overwrites the earlier title.
         */
        private SparseArray<String> providers = new SparseArray<>();
        private Context c;

        AdapterProviders(final Context context, BalanceModel balanceModel, boolean pending) {
            c = context;

            if (pending) {
                // Pending mode has a single fixed row, key -1, followed by one row per order group
                // from index 1 onward; index 0 is skipped. Each group's first element supplies the
                // id and title.
                providers.put(-1, c.getString(R.string.AllTrades));

                for (int i = 1; i < balanceModel.orders.size(); i++)
                    providers.put(balanceModel.orders.valueAt(i).get(0).getId(), balanceModel.orders.valueAt(i).get(0).getTitle());
            } else {
                // Non-pending mode adds three fixed rows with keys -3, -2 and -1. The loop starts
                // at index 3, so the first three position groups are not listed as providers.
                providers.put(-3, c.getString(R.string.TradersSummary));
                providers.put(-2, c.getString(R.string.Summary));
                providers.put(-1, c.getString(R.string.AllTrades));

                for (int i = 3; i < balanceModel.positions.size(); i++)
                    providers.put(balanceModel.positions.valueAt(i).get(0).getId(), balanceModel.positions.valueAt(i).get(0).getTitle());
            }
        }

        @Override
        public int getCount() {
            return providers.size();
        }

        /**
         * The row views read providers directly by position, so getItem and getItemId are not used
         * by getView.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Reuses a recycled row when one is given. The holder stored in the tag avoids
            // repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = View.inflate(c, R.layout.popup_trading_item, null);

                holder.txt = convertView.findViewById(R.id.item_title);
                holder.btn1 = convertView.findViewById(R.id.item_history);
                holder.btn2 = convertView.findViewById(R.id.item_thi);

                convertView.setTag(holder);
            }
            try {
                holder = (ViewHolder) convertView.getTag();
                // Position i maps to the i-th key in ascending order, e.g. with keys {-3, -2, -1,
                // 42}, position 3 gives 42.
                int providerId = providers.keyAt(i);
                holder.txt.setText(providers.valueAt(i));
                holder.txt.setOnClickListener(view -> {
                    mListener.OnProviderSelected(providers.keyAt(i));
                    dismiss();
                });
                // Only real provider ids (> 0) get history and thi actions. The else branch must
                // hide the buttons, because a recycled row may still show them from an earlier
                // provider row.
                if (providerId > 0) {
                    holder.btn1.setVisibility(View.VISIBLE);
                    holder.btn1.setOnClickListener(view -> {
                        mListener.OnProviderHistory(providers.keyAt(i));
                        dismiss();
                    });

                    holder.btn2.setVisibility(View.VISIBLE);
                    holder.btn2.setOnClickListener(view -> {
                        mListener.OnProviderThi(providers.keyAt(i));
                        dismiss();
                    });
                } else {
                    holder.btn1.setVisibility(View.GONE);
                    holder.btn2.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return convertView;
        }

        class ViewHolder {
            TextView txt;
            ImageButton btn1, btn2;
        }
    }
}
