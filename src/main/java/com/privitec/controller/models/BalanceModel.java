/*
 * Holds account totals and SparseArrays of positions and orders; fixUpdate sets soundIdPositions
 * from how the open-position count changed since the previous call.
 */
package com.privitec.controller.models;

import android.util.SparseArray;

import java.util.ArrayList;

import zulu.trade.uielements.sectionlist.Item;

public class BalanceModel {
	public double equity;
	public double pips;
	public double lots;
	public double profit;
	public int numberOfOpenPositions = 0;
    public int soundIdPositions = 0; // 1 - some position closed, 2 - new position opened
    public SparseArray<ArrayList<Item>> positions = new SparseArray<ArrayList<Item>>();
    public SparseArray<ArrayList<Item>> orders = new SparseArray<ArrayList<Item>>();
    public static int previousNumberOfOpenPositions = -1; // shared between updates to compute soundIdPositions

    /**
     * The previous count is static, so every instance shares it; while it is -1 the result is 0.
     * Example: previous 3 and now 2 gives 1, previous 2 and now 3 gives 2, and equal counts give
     * 0.
     */
    public void fixUpdate(){
        if (previousNumberOfOpenPositions == -1)
            soundIdPositions = 0;
        else
            if (previousNumberOfOpenPositions > numberOfOpenPositions)
                soundIdPositions = 1;
            else if (previousNumberOfOpenPositions < numberOfOpenPositions)
                soundIdPositions = 2;
            else
                soundIdPositions = 0;

        previousNumberOfOpenPositions = numberOfOpenPositions;
    }
}
