/*
 * Holds one backtest run's result: two line series built point by point, plus the final balance
 * and trade counters. addUPoint and addPPoint each wrap y in a LinePoint, use x as its ID and
 * append it, so each series keeps the order of the calls.
 */
package com.privitec.controller.models;

import java.util.ArrayList;

import org.stockchart.points.LinePoint;

public class BacktestSimulationModel {
	public String name;
	public int pid;
	public ArrayList<LinePoint> uchart = new ArrayList<LinePoint>();
	public ArrayList<LinePoint> pchart = new ArrayList<LinePoint>();

	public double finalBalance;
	public int totalProviderTrades;
	public int tradesExecutedOnUser;
	public int tradesClosedOnUser;
	public boolean marginCall;
	public int tradesClosedWithStop;
	public int tradesClosedWithLimit;

	public void addUPoint(long x, double y) {
		LinePoint point = new LinePoint(y);
		point.setID(x);
		uchart.add(point);
	}

	public void addPPoint(long x, double y) {
		LinePoint point = new LinePoint(y);
		point.setID(x);
		pchart.add(point);
	}

}
