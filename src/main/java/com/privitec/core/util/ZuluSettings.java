/*
 * Stores the app's settings in one private SharedPreferences file, plays trade open and close
 * sounds, posts notifications and schedules calendar reminder alarms. getInstance creates a single
 * shared instance around the application context, and every method reads or writes the same
 * preferences file. Lists such as sessions, charts and calendar events are kept as JSON array
 * strings, and chart indicator bundles are kept as compressed Base64 text. Calendar events live
 * both in preferences and as AlarmManager broadcasts keyed by event ID, and reading the list drops
 * and cancels events that are already past. Every notification passes through
 * buildZuluNotification, which also ensures the channel exists on Android O and later.
 */
package com.privitec.core.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.net.UriKt;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.controller.enums.Environment;
import com.privitec.controller.models.CalendarEventModel;
import com.privitec.core.ActivityZulu;
import com.privitec.core.calendar.CalendarAlarm;
import com.privitec.core.thi.ActivityThi;
import com.privitec.core.util.push.PushDataModel;
import com.privitec.core.util.push.RedirectionView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZuluSettings {

	/**
	 * Shared instance, assigned once by getInstance and reused after that.
	 */
	public static ZuluSettings instance;
	private SharedPreferences settings;
	private Context c;
	private AlarmManager alarms;
	private NotificationManager notifications;
	private AudioManager audioManager;
	/**
	 * Sound IDs returned by SoundPool.load; they stay -1 if the pool could not be built.
	 */
	private int tradeOpen = -1;
	private int tradeClose = -1;
	/**
	 * Null when building the pool or loading a sound threw, and tradeSound then plays nothing.
	 */
	private SoundPool soundPool;

	private ZuluSettings(Context context) {
		c = context;
		settings = c.getSharedPreferences("ZULU_TRADER", Context.MODE_PRIVATE);

		notifications = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		alarms = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
		try {
			// One stream only, so starting a sound while another plays makes SoundPool stop a
			// stream rather than mix the two.
			soundPool = new SoundPool.Builder()
					.setMaxStreams(1)
					.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
			tradeOpen = soundPool.load(context, R.raw.open_trade, 1);
			tradeClose = soundPool.load(context, R.raw.close_trade, 1);
		}catch (Exception e){
			e.printStackTrace();
			soundPool = null;
		}

	}

	/**
	 * Synchronized so that two threads calling first at the same moment still build a single
	 * instance, which keeps the application context and not the caller's context.
	 */
	public static synchronized ZuluSettings getInstance(Context c) {
		if (instance == null)
			instance = new ZuluSettings(c.getApplicationContext());
		return instance;
	}

	/**
	 * Each account goes in as its toString text, so getSessions can read it back only if that text
	 * is a JSON object.
	 */
	public void setSessions(List<ZuluAccount> accounts) {
		JSONArray sessions = new JSONArray();
		for (ZuluAccount session : accounts) {
			sessions.put(session.toString());
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(Key.SETTING_SESSIONS, sessions.toString());
		editor.apply();
	}

	/**
	 * Accounts that fail isValid or are social are skipped. A JSON error on any entry throws away
	 * the whole list, and an empty list is returned.
	 */
	public ArrayList<ZuluAccount> getSessions() {
		try {
			ArrayList<ZuluAccount> result = new ArrayList<>();

			JSONArray sessions = new JSONArray(settings.getString(Key.SETTING_SESSIONS, "[]"));

			for (int i = 0; i < sessions.length(); i++) {
				// Going through toString lets an entry be parsed whether it was stored as a string
				// or as a nested object.
				ZuluAccount session = new ZuluAccount(new JSONObject(sessions.get(i).toString()));

				if (session.isValid() && !session.isSocial())
					result.add(session);
			}

			return result;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return new ArrayList<>();
	}

	/**
	 * Passing null removes the saved login instead of storing the text "null".
	 */
	public void setAutoLogin(@Nullable ZuluAccount account) {
		SharedPreferences.Editor editor = settings.edit();
		if (account != null)
			editor.putString(Key.SETTING_LOGIN, account.toString());
		else
			editor.remove(Key.SETTING_LOGIN);
		editor.apply();
	}

	/**
	 * When the key is missing, the code parses "{}" and returns an account built from an empty
	 * object, not null; null comes back only when parsing or construction throws.
	 */
	public ZuluAccount getAutoLogin() {
		try {
			return new ZuluAccount(new JSONObject(settings.getString(Key.SETTING_LOGIN, "{}")));
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setLanguage(String lang) {
		SharedPreferences.Editor editor = settings.edit();
		// A null language falls back to the configured default, so the key is always written.
		if (lang == null)
			lang = AppConfig.INSTANCE.getDefaultLanguage();

		editor.putString(Key.SETTING_LANGUAGE, lang);
		editor.apply();
	}

	/**
	 * Keeps only the part before the first hyphen, so a stored "en-US" is returned as "en"; the
	 * full tag stays in preferences.
	 */
	public String getLanguage() {
		String lang = settings.getString(Key.SETTING_LANGUAGE, AppConfig.INSTANCE.getDefaultLanguage());
		if (lang != null)
			return lang.split("-")[0];
		return lang;
	}

	/**
	 * Tells whether a language was ever saved, since getLanguage falls back to the default on its
	 * own.
	 */
	public boolean hasLanguage() {
		return settings.contains(Key.SETTING_LANGUAGE);
	}

	public void setScreenOn(boolean isOn) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(Key.SETTING_SCREEN, isOn);
		editor.apply();
	}

	public boolean getScreenOn() {
		return settings.getBoolean(Key.SETTING_SCREEN, false);
	}

	/**
	 * Defaults to true, the same default that tradeSound and buildZuluNotification use.
	 */
	public boolean getSounds() {
		return settings.getBoolean(Key.SETTING_SOUNDS, true);
	}

	public void setSounds(boolean sounds) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(Key.SETTING_SOUNDS, sounds);
		editor.apply();
	}

	public void tradeSound(boolean isOpen) {
		if (settings.getBoolean(Key.SETTING_SOUNDS, true) && soundPool != null && audioManager != null) {
			float curVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
			// Scales playback to the notification stream setting: a current level of 3 out of 7
			// gives about 0.43 on both channels.
			float volume = curVolume / maxVolume;
			// Priority 1, loop 0 for a single play, and rate 1 for normal speed.
			soundPool.play(isOpen ? tradeOpen : tradeClose, volume, volume, 1, 0, 1);
		}
	}

	public Environment getEnvironment() {
		// valueOf throws IllegalArgumentException if the stored text is not an Environment
		// constant name; Live is used when nothing is stored.
		return Environment.valueOf(settings.getString(Key.SETTING_ENVIRONMENT, Environment.Live.name()));
	}

	/**
	 * Saves the environment synchronously with commit.
	 */
	public void setEnvironment(Environment environment) {
		settings.edit().putString(Key.SETTING_ENVIRONMENT, environment.name()).commit();
	}

	/**
	 * Writes symbols as plain strings, while getCharts also accepts entries that hold JSON object
	 * text.
	 */
	public void setCharts(ArrayList<String> charts) {
		SharedPreferences.Editor editor = settings.edit();
		JSONArray fullSymbols = new JSONArray();
		for (String symbol : charts) {
			fullSymbols.put(symbol);
		}
		editor.putString(Key.SETTING_CHARTS, fullSymbols.toString());
		editor.apply();
	}

	/**
	 * An entry such as {"s":"EURUSD","p":15} adds "EURUSD" and saves 15 as its period; a plain
	 * "GBPUSD" fails to parse as an object and is added as it is. A missing key makes parsing the
	 * null default fail, and the outer catch clears the list.
	 */
	public ArrayList<String> getCharts() {
		ArrayList<String> result = new ArrayList<>();
		try {
			JSONArray sessions = new JSONArray(settings.getString(Key.SETTING_CHARTS, null));
			for (int i = 0; i < sessions.length(); i++) {
				String symbol = sessions.getString(i);
				try {
					JSONObject fullSymbol = new JSONObject(symbol);
					String actualSymbol = fullSymbol.getString("s");
					int period = fullSymbol.getInt("p");
					result.add(actualSymbol);
					setChartPeriod(actualSymbol, period);
				} catch (Exception e) {
					e.printStackTrace();
					result.add(symbol);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing drops any symbols collected before the failure, so callers get either the
			// full list or nothing.
			result.clear();
		}

		return result;
	}

	public void setChartPeriod(String symbol, int period) {
		SharedPreferences.Editor editor = settings.edit();
		// One key per symbol, for example "charts_period_EURUSD".
		editor.putInt(Key.SETTING_CHARTS_PERIOD + "_" + symbol, period);
		editor.apply();
	}

	public int getChartPeriod(String symbol) {
		// Symbols with no saved period get 60.
		return settings.getInt(Key.SETTING_CHARTS_PERIOD + "_" + symbol, 60);
	}

	/**
	 * Flattens the bundle into Parcel bytes, gzips them and Base64-encodes the result with flags
	 * 0. If any step throws, nothing is written and the earlier value is kept. The parameter hides
	 * the preferences field, which is why the field is reached through this.settings below.
	 */
	public void setChartSettings(String symbol, Bundle settings) {
		String bundleString = null;

		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeBundle(settings);
			ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
			GZIPOutputStream zipOutputStream = new GZIPOutputStream(new BufferedOutputStream(byteArrayOS));
			zipOutputStream.write(parcel.marshall());
			// Closing before toByteArray flushes the buffered stream and writes the gzip trailer;
			// without it the stored bytes would be cut short.
			zipOutputStream.close();
			bundleString = android.util.Base64.encodeToString(byteArrayOS.toByteArray(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Returns the parcel to the system pool whether marshalling worked or not.
			parcel.recycle();
		}

		if (bundleString == null)
			return;

		SharedPreferences.Editor editor = this.settings.edit();
		editor.putString(Key.SETTING_CHARTS_INDICATORS + "_" + symbol, bundleString);
		editor.apply();
	}

	/**
	 * Undoes setChartSettings: Base64 decode, gunzip in 1 KB chunks, unmarshall. A missing key
	 * decodes "" to no bytes, the gzip header read then fails, and null is returned; any other
	 * failure also returns null.
	 */
	public Bundle getChartSettings(String symbol) {
		Bundle bundleResult = null;
		Parcel parcel = Parcel.obtain();
		try {
			ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
			GZIPInputStream zipInputStream = new GZIPInputStream(new ByteArrayInputStream(android.util.Base64.decode(settings.getString(Key.SETTING_CHARTS_INDICATORS + "_" + symbol, ""), 0)));
			byte[] buffer = new byte[1024];
			int len;
			while ((len = zipInputStream.read(buffer)) != -1) {
				byteArrayOS.write(buffer, 0, len);
			}
			zipInputStream.close();
			byte[] bundleBytes = byteArrayOS.toByteArray();
			parcel.unmarshall(bundleBytes, 0, bundleBytes.length);
			// unmarshall leaves the read position at the end of the data, and readBundle reads
			// from the current position.
			parcel.setDataPosition(0); // This is extremely important!
			bundleResult = parcel.readBundle();
		} catch (Exception e) {
		} finally {
			parcel.recycle();
		}

		return bundleResult;
	}

	public void notificationNew(String symbol) {
		// Always uses the NOTIFICATION_APP id, so each call replaces the previous one and
		// notificationsCancel can remove it.
		notificationEvent(NOTIFICATION_APP, null, symbol, new Intent(c, ActivityZulu.class).putExtra("zulu", "dashboard"));
	}

	public void notificationUpdate() {
		Intent intent = new Intent(Intent.ACTION_VIEW, UriKt.toUri(AppConfig.INSTANCE.getMarketUri()));
		// Tapping opens the market URI from AppConfig.
		notificationEvent(NOTIFICATION_UPDATE, null, c.getString(R.string.OutdatedApplication), intent);
	}

	public void notificationEvent(int id, String title, String text, Intent intent) {
		// Request code 0 with FLAG_UPDATE_CURRENT: two calls whose intents differ only in extras
		// share one PendingIntent, and the later extras replace the earlier ones.
		PendingIntent notificationIntent = PendingIntent.getActivity(c, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		buildZuluNotification(id, title, text, notificationIntent, System.currentTimeMillis());
	}

	public void notificationPush(int id, long timestamp, PushDataModel push) {
		// The notification id also serves as the request code, so each push id keeps its own
		// PendingIntent and extras.
		PendingIntent notificationIntent = getNotificationIntent(
				id,
				push.getView(),
				push.getNotificationTypeId(),
				push.getZuluAccountId(),
				push.getProviderId(),
				push.getEventId()
		);

		buildZuluNotification(id, push.getTitle(), push.getBody(), notificationIntent, timestamp);
	}

	/**
	 * Builds the back stack that opens when a push is tapped. HISTORY, POSITIONS, SETTINGS and any
	 * other view open only ActivityZulu on the screen named by the "zulu" extra. The THI and
	 * social views put ActivityThi on top of ActivityZulu showing "traders", so Back returns to
	 * the traders screen. The Integer ids resolve to the Serializable overload of putExtra, so a
	 * null id is stored as null rather than unboxed.
	 */
	@NonNull
	private PendingIntent getNotificationIntent(
			int id,
			@NonNull RedirectionView redirectionView,
			String notificationId,
			Integer zuluAccountId,
			Integer providerId,
			Integer eventId
	) {
		String action = "notification";
		switch (redirectionView) {
			case HISTORY:
				return TaskStackBuilder.create(c)
						.addNextIntent(new Intent(c, ActivityZulu.class)
								.putExtra("zulu", "history")
								.putExtra("action", action)
								.putExtra("zuluAccountId", zuluAccountId)
								.putExtra("notification_id", notificationId)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								)
						)
						.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
			case POSITIONS:
				return TaskStackBuilder.create(c)
						.addNextIntent(new Intent(c, ActivityZulu.class)
								.putExtra("zulu", "positions")
								.putExtra("action", action)
								.putExtra("zuluAccountId", zuluAccountId)
								.putExtra("notification_id", notificationId)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								)
						)
						.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
			// Unlike the other two-activity cases, the ActivityThi intent here carries no "zulu"
			// extra.
			case THI:
				return TaskStackBuilder.create(c)
						.addNextIntent(new Intent(c, ActivityZulu.class)
								.putExtra("zulu", "traders")
								.putExtra("action", action)
								.putExtra("zuluAccountId", zuluAccountId)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								)
						)
						.addNextIntent(new Intent(c, ActivityThi.class)
								.putExtra("action", action)
								.putExtra("zuluAccountId", zuluAccountId)
								.putExtra("notification_id", notificationId)
								.putExtra("pid", providerId)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								)
						)
						.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
			case THI_POSITIONS:
				return TaskStackBuilder.create(c)
						.addNextIntent(new Intent(c, ActivityZulu.class)
								.putExtra("zulu", "traders")
								.putExtra("action", action)
								.putExtra("zuluAccountId", zuluAccountId)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								)
						)
						.addNextIntent(new Intent(c, ActivityThi.class)
								.putExtra("action", action)
								.putExtra("zulu", "positions")
								.putExtra("zuluAccountId", zuluAccountId)
								.putExtra("notification_id", notificationId)
								.putExtra("pid", providerId)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								)
						)
						.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
			case SOCIAL_COMMENTS:
				return TaskStackBuilder.create(c)
						.addNextIntent(new Intent(c, ActivityZulu.class)
								.putExtra("zulu", "traders")
								.putExtra("action", action)
								.putExtra("zuluAccountId", zuluAccountId)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								)
						)
						.addNextIntent(new Intent(c, ActivityThi.class)
								.putExtra("action", action)
								.putExtra("zulu", "comments")
								.putExtra("eventId", eventId)
								.putExtra("zuluAccountId", zuluAccountId)
								.putExtra("notification_id", notificationId)
								.putExtra("pid", providerId)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								)
						)
						.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
			case SOCIAL_RATING:
				return TaskStackBuilder.create(c)
						.addNextIntent(new Intent(c, ActivityZulu.class)
								.putExtra("zulu", "traders")
								.putExtra("action", action)
								.putExtra("zuluAccountId", zuluAccountId)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								)
						)
						.addNextIntent(new Intent(c, ActivityThi.class)
								.putExtra("action", action)
								.putExtra("zulu", "ratings")
								.putExtra("eventId", eventId)
								.putExtra("zuluAccountId", zuluAccountId)
								.putExtra("notification_id", notificationId)
								.putExtra("pid", providerId)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								)
						)
						.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
			case SOCIAL_UPDATES:
				return TaskStackBuilder.create(c)
						.addNextIntent(new Intent(c, ActivityZulu.class)
								.putExtra("zulu", "traders")
								.putExtra("action", action)
								.putExtra("zuluAccountId", zuluAccountId)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								)
						)
						.addNextIntent(new Intent(c, ActivityThi.class)
								.putExtra("action", action)
								.putExtra("zulu", "updates")
								.putExtra("eventId", eventId)
								.putExtra("zuluAccountId", zuluAccountId)
								.putExtra("notification_id", notificationId)
								.putExtra("pid", providerId)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								)
						)
						.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
			case SETTINGS:
				return TaskStackBuilder.create(c)
						.addNextIntent(new Intent(c, ActivityZulu.class)
								.putExtra("zulu", "settings")
								.putExtra("action", action)
								.putExtra("zuluAccountId", zuluAccountId)
								.putExtra("notification_id", notificationId)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								)
						)
						.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
			default:
				return TaskStackBuilder.create(c)
						.addNextIntent(new Intent(c, ActivityZulu.class)
								.putExtra("zulu", "dashboard")
								.putExtra("action", action)
								.putExtra("zuluAccountId", zuluAccountId)
								.putExtra("notification_id", notificationId)
								.setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
								)
						)
						.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
		}
	}

	/**
	 * Title falls back to the app name. BigTextStyle lets long text expand, and the LED blinks 500
	 * ms on and 1000 ms off. The default sound is added only when sounds are enabled.
	 */
	private void buildZuluNotification(
			int id,
			@Nullable String title,
			@NonNull String text,
			@NonNull PendingIntent notificationIntent,
			long timestamp
	) {
		NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(c, CHANNEL_ID);
		notBuilder.setSmallIcon(R.drawable.ic_logo_not);
		notBuilder.setWhen(timestamp);
		notBuilder.setAutoCancel(true);
		notBuilder.setLights(ContextCompat.getColor(c, R.color.accent), 500, 1000);
		if (settings.getBoolean(Key.SETTING_SOUNDS, true))
			notBuilder.setDefaults(Notification.DEFAULT_SOUND);
		notBuilder.setContentIntent(notificationIntent);
		notBuilder.setContentTitle(title == null ? c.getString(R.string.app_name) : title);
		notBuilder.setContentText(text);
		notBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Runs on every call, but creating a channel that already exists does not reset its
			// importance or any settings the user changed.
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
					c.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
			notifications.createNotificationChannel(channel);
		}

		notifications.notify(id, notBuilder.build());
	}

	public void notificationsCancel() {
		// Removes only the notification posted under id 0; update notifications stay, and a push
		// whose id is 0 would be removed too.
		notifications.cancel(NOTIFICATION_APP);
	}

	/**
	 * Replaces the whole stored list. An event whose getJson text fails to parse is skipped rather
	 * than stopping the save.
	 */
	public void setCalendarNotifications(SparseArray<CalendarEventModel> calendar) {
		JSONArray notifications = new JSONArray();
		for (int i = 0; i < calendar.size(); i++) {
			try {
				CalendarEventModel model = calendar.valueAt(i);
				notifications.put(new JSONObject(model.getJson()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(Key.SETTING_CALENDAR, notifications.toString());
		editor.apply();
	}

	/**
	 * Events whose time is now or earlier have their alarm cancelled and are left out. Example:
	 * with three stored and one past, two are returned, and because 3 > 2 the list is saved again.
	 * A JSON error partway through returns the events read so far without saving.
	 */
	public SparseArray<CalendarEventModel> getCalendarNotifications() {
		SparseArray<CalendarEventModel> result = new SparseArray<>();
		try {
			JSONArray notifications = new JSONArray(settings.getString(Key.SETTING_CALENDAR, "[]"));
			for (int i = 0; i < notifications.length(); i++) {
				CalendarEventModel model = new CalendarEventModel(notifications.getJSONObject(i).toString());
				if (model.timestamp <= System.currentTimeMillis()) {
					cancelCalendarNotification(model);
				} else {
					result.put(model.ID, model);
				}
			}
			// Duplicate IDs collapse into one map entry, so they also make the list be rewritten.
			if (notifications.length() > result.size())
				setCalendarNotifications(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void cancelCalendarNotification(CalendarEventModel model) {
		// The intent must match the one given to addCalendarNotification, same component and
		// request code, or AlarmManager finds no alarm to cancel.
		Intent intent = new Intent(c, CalendarAlarm.class);
		intent.putExtra("id", model.ID);
		intent.putExtra("message", model.title);
		intent.putExtra("time", model.timestamp);
		// Request code per event so each alarm has its own PendingIntent
		PendingIntent pendingIntent = PendingIntent.getBroadcast(c, model.ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarms.cancel(pendingIntent);
	}

	public void addCalendarNotification(SparseArray<CalendarEventModel> calendar, CalendarEventModel model, int preNotifications) {
		Intent intent = new Intent(c, CalendarAlarm.class);
		intent.putExtra("id", model.ID);
		intent.putExtra("message", model.title);
		intent.putExtra("time", model.timestamp);
		// Request code per event so each alarm has its own PendingIntent
		PendingIntent pendingIntent = PendingIntent.getBroadcast(c, model.ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Type 0 is RTC_WAKEUP, a wall-clock alarm that wakes the device. Mode 1 fires 60000 ms
		// (one minute) early and mode 2 fires 300000 ms (five minutes) early; any other value
		// fires at the event time. Example: an event at 1000000 with mode 2 is set for 700000.
		switch (preNotifications) {
			case 0:
				alarms.set(0, model.timestamp, pendingIntent);
				break;
			case 1:
				alarms.set(0, model.timestamp - 60000, pendingIntent);
				break;
			case 2:
				alarms.set(0, model.timestamp - 300000, pendingIntent);
				break;
			default:
				alarms.set(0, model.timestamp, pendingIntent);
				break;
		}

		// Changes the caller's map and then saves all of it; an event whose ID is already there
		// replaces both the entry and its alarm.
		calendar.put(model.ID, model);
		setCalendarNotifications(calendar);
	}

	public boolean isFirstRun() {
		// Returns true only on the first call for this preferences file, since that call stores
		// false right away.
		boolean firstRun = settings.getBoolean(Key.SETTING_FIRST_RUN, true);
		if (firstRun)
			settings.edit().putBoolean(Key.SETTING_FIRST_RUN, false).apply();

		return firstRun;
	}


	/**
	 * True even when the saved value is past its 90 days, which getAdParams would treat as gone.
	 */
	public boolean hasAdParams() {
		return settings.contains(Key.SETTING_AD);
	}

	@Nullable
	public String getAdParams() {
		if (settings.contains(Key.SETTING_AD)) {

			// A value is kept for 90 days after it was saved. A missing timestamp defaults to 0,
			// the epoch, which has long expired, so null is returned.
			Period expiration = new Period().withDays(90);
			DateTime dateSaved = new DateTime(settings.getLong(Key.SETTING_AD_TIMESTAMP, 0));


			if (dateSaved.plus(expiration).isAfterNow()) {
				return settings.getString(Key.SETTING_AD, null);
			}
		}

		return null;
	}

	public void setAdParams(String utmParams) {
		settings.edit().putString(Key.SETTING_AD, utmParams).apply();
		// Each save resets the timestamp and so starts a new 90-day window.
		settings.edit().putLong(Key.SETTING_AD_TIMESTAMP, System.currentTimeMillis()).apply();
	}

	public void deleteAdParams() {
		// Both keys are removed only when the ad key exists.
		if (settings.contains(Key.SETTING_AD)) {
			settings.edit().remove(Key.SETTING_AD).apply();
			settings.edit().remove(Key.SETTING_AD_TIMESTAMP).apply();
		}
	}

	/**
	 * Annotation used only as a place for key constants; fields of an annotation type are
	 * implicitly static and final, and source retention keeps it out of the compiled class.
	 */
	@Retention(RetentionPolicy.SOURCE)
	private @interface Key {
		String SETTING_SESSIONS = "sessions";
		String SETTING_LOGIN = "login";
		String SETTING_LANGUAGE = "language";
		String SETTING_SCREEN = "screen";
		String SETTING_SOUNDS = "sounds";
		String SETTING_ENVIRONMENT = "environment";

		String SETTING_AD = "ad";
		String SETTING_AD_TIMESTAMP = "ref_timestamp";

		String SETTING_CHARTS = "charts";
		String SETTING_CHARTS_PERIOD = "charts_period";
		String SETTING_CHARTS_INDICATORS = "charts_settings";

		String SETTING_CALENDAR = "calendar";
		String SETTING_FIRST_RUN = "first_run";
	}

	private static final int NOTIFICATION_APP = 0;
	private static final int NOTIFICATION_UPDATE = 1;
	/**
	 * Used both for the builder and for the channel created on O and later, so the two always name
	 * the same channel.
	 */
	private String CHANNEL_ID = "main_channel_id";
}
