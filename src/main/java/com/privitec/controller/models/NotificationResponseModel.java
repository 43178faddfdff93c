/*
 * Collects the notifications of one response and takes its uid from the first notification added;
 * uid stays -1 until then.
 */
package com.privitec.controller.models;

import java.util.ArrayList;

public class NotificationResponseModel {
	public int unread;
	public int uid;
	public ArrayList<NotificationModel> notifications;

	public NotificationResponseModel() {
		unread = 0;
		uid = -1;
		notifications = new ArrayList<>();
	}

	public boolean hasNotifications() {
		return notifications.size() > 0;
	}

	/**
	 * Builds a NotificationModel from the arguments and appends it; this method leaves unread
	 * unchanged, so the caller must set it.
	 */
	public void addNotification(int id, int uid, boolean isRead, long date, String message, String ticket, int backendMessageType) {

		if (notifications.size() == 0)
			this.uid = uid;

		NotificationModel model = new NotificationModel();

		model.id = id;
		model.uid = uid;
		model.read = isRead;
		model.message = message;
		model.date = date;
		model.ticket = ticket;
		model.backendMessageType = backendMessageType;

		notifications.add(model);
	}
}
