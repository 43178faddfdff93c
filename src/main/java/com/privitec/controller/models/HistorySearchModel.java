/*
 * Carries the key of one page of a history search and renders it as a comma-joined string such as
 * 12,2,Traders,<from>,<to>, with from and to kept exactly as the caller formatted them.
 */
package com.privitec.controller.models;

import com.privitec.controller.models.HistoryChartModel.GroupBy;

public class HistorySearchModel {

	public int id;
	public int page;
	public GroupBy groupBy;
	public String from;
	public String to;

	public HistorySearchModel(int id, int page, GroupBy groupBy, String from, String to) {
		this.id = id;
		this.page = page;
		this.groupBy = groupBy;
		this.from = from;
		this.to = to;
	}

	@Override
	public String toString() {
		return String.format("%1$s,%2$s,%3$s,%4$s,%5$s", id, page, groupBy, from, to);
	}

}
