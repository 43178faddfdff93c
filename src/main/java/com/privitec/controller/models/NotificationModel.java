/*
 * Represents one notification, with value equality over every field except read, so a notification
 * marked read still matches its unread copy.
 */
package com.privitec.controller.models;

import java.util.Objects;

public class NotificationModel {
	public int id;
	public String ticket;
	public int uid;
	public boolean read;
	public String message;
	public long date;
	public int backendMessageType;

	/**
	 * Compares id, ticket, uid, message, date and backendMessageType. If the other model's ticket
	 * or message is null, the exception is printed and the two count as not equal.
	 */
	@Override
	public boolean equals(Object other) {

		boolean result;
		try {
			if ((other == null)) {
				result = false;
			} else if (!(other instanceof NotificationModel)) {
				result = false;
			} else {
				NotificationModel that = (NotificationModel) other;
				result = (
						(that.id == this.id) &&
								(that.ticket.equals(this.ticket)) &&
								(that.uid == this.uid) &&
								(that.message.equals(this.message)) &&
								(that.date == this.date) &&
								(that.backendMessageType == this.backendMessageType)
				);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return (result);
	}

	/**
	 * Uses the same fields as equals, so read is left out.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(id, ticket, uid, message, date, backendMessageType);
	}
}
