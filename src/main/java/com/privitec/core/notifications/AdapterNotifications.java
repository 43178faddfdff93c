/*
 * Backs a list of notification rows. setData and reset replace the adapter's whole in-memory list
 * and redraw it. getView builds each row view once and caches its child views in a ViewHolder
 * stored as the view's tag. It then fills the date, ticket and message text for the requested
 * position. Each row's translate control is linked to that row's message view when the row is
 * built, and it stays hidden if the app configuration says so.
 */
package com.privitec.core.notifications;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.controller.models.NotificationModel;
import com.privitec.controller.util.Format;
import com.privitec.core.ui.TranslateTextView;

import java.util.ArrayList;

public class AdapterNotifications extends BaseAdapter {

    AdapterNotifications(Context context) {
        this.context = context;
    }

    /**
     * Clears the current items before copying the new ones into the adapter's own list, so a null
     * argument throws from addAll after the old rows are already gone.
     */
    public void setData(ArrayList<NotificationModel> values) {
        messages.clear();
        messages.addAll(values);
        notifyDataSetChanged();
    }

    private ArrayList<NotificationModel> messages = new ArrayList<NotificationModel>();
    private Context context;

    public void reset() {
        messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public NotificationModel getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Only a new row is inflated and wired. A recycled row comes back with the holder already
        // in its tag, so the hide-translate check runs once per row view, not once per bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.notifications_item, null);
            holder.txtDate = convertView.findViewById(R.id.notification_date);
            holder.txtTicket = convertView.findViewById(R.id.notification_ticket);
            holder.txtMessage = convertView.findViewById(R.id.notification_message);
            holder.translate = convertView.findViewById(R.id.notification_translate);
            holder.translate.setTranslatebleView(holder.txtMessage);
            if(AppConfig.INSTANCE.getHideTranslate()) {
                holder.translate.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();

        if(holder != null){
            NotificationModel n = messages.get(position);
            holder.txtDate.setText(Format.date(Format.datetimefull, n.date));
            holder.txtTicket.setText(n.ticket);
            // The reset runs on every bind, before the message text changes, because the row may
            // be a recycled view that was showing another notification.
            holder.translate.reset();
            holder.txtMessage.setText(n.message);
        }

        return convertView;
    }

    class ViewHolder {
        TextView txtDate;
        TextView txtTicket;
        TextView txtMessage;
        TranslateTextView translate;
    }
}
