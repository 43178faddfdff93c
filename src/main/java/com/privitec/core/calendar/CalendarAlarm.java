/*
 * Broadcast receiver for a scheduled calendar reminder. It shows a notification that reopens
 * ActivityZulu with a calendar extra and drops the event ID from the stored scheduled map. It then
 * sends a local broadcast so open screens can refresh.
 */
package com.privitec.core.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fiboda.app.R;
import com.privitec.controller.models.CalendarEventModel;
import com.privitec.core.ActivityZulu;
import com.privitec.core.util.ZuluSettings;

public class CalendarAlarm extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Falls back to ID 1 when the intent carries no id extra.
		final int id = intent.getIntExtra("id", 1);

		ZuluSettings.getInstance(context).notificationEvent(id, context.getString(R.string.Event), intent.getStringExtra("message"), new Intent(context, ActivityZulu.class).putExtra("zulu", "calendar").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		SparseArray<CalendarEventModel> notifications = ZuluSettings.getInstance(context).getCalendarNotifications();
		// Persisting the reduced map means a fired reminder no longer reads as scheduled once the
		// map is reloaded from settings.
		notifications.remove(id);
		ZuluSettings.getInstance(context).setCalendarNotifications(notifications);

		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.privitec.core.calendar"));
	}
}
