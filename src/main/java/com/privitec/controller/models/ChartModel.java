/*
 * Builds a chart request query string; toString turns the numeric type into a short code and adds
 * the optional parts only when they are set.
 */
package com.privitec.controller.models;

public class ChartModel {
	public int type;
	public int pid;
	public int bid;
	public int bcid;
	public double lots;
	public int period = 10000;
	public String culture;
	
	@Override
	public String toString(){
		String gType = "";
		
		switch (type) {
		case 20:
			gType = "motw";
			break;
		case 1:
			gType = "pv";
			break;
		case 2:
			gType = "phmv";
			break;
		case 3:
			gType = "phmvru";
			break;
		case 4:
			gType = "wtpw";
			break;
		case 5:
			gType = "prh";
			break;
		case 6:
			gType = "psp";
			break;
		case 7:
			gType = "ttf";
			break;
		case 8:
			gType = "pdd";
			break;
		case 9:
			gType = "pp";
			break;
		case 10:
			gType = "pcp";
			break;
		case 11:
			gType = "rp";
			break;
		case 0:
			gType = "eq";
			break;
		case 21:
			gType = "eqpnl";
			break;
		}
		// bid, lots and bcid are left out when they are zero or less. For example, culture en, pid
		// 5, lots 0.1, type 1 and the default period give culture=en&p=5&lo=0.1&t=10000&g=pv. A
		// type with no mapping leaves g empty.
		return "culture="+ culture + 
			   "&p=" + pid +
			   ((bid > 0)? ("&b=" + bid) : "") +
			   ((lots > 0)? ("&lo=" + lots) : "") +
			   ((bcid > 0)? ("&ci=" + bcid) : "") + 
			   "&t=" + period +
			   "&g=" + gType;
	}
}
