/*
 * Carries one currency's buy and sell rates, its pip multiplier, price-change metric and contract
 * size, and can be passed between Android components as a Parcelable. The Parcel constructor reads
 * the fields in the same order that writeToParcel writes them.
 */
package com.privitec.controller.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.privitec.model.PriceChangeMetric;

public class RateModel implements Parcelable {

    public int currencyId;
    public String name;
    public double buy;
    public double sell;
    public int nBuy;
    public int nSell;
    public int pipMultiplier;
    public PriceChangeMetric priceChangeMetric;
    public double contractSize;

    /**
     * nBuy and nSell are not set here and stay 0 until assigned.
     */
    public RateModel(int currencyId, double buy, double sell, String name, int pipMultiplier, PriceChangeMetric priceChangeMetric, double contractSize) {
        this.currencyId = currencyId;
        this.buy = buy;
        this.sell = sell;
        this.name = name;
        this.pipMultiplier = pipMultiplier;
        this.priceChangeMetric = priceChangeMetric;
        this.contractSize = contractSize;
    }

    /**
     * Reads must follow the exact order of writeToParcel; changing either order without the other
     * misreads every later field.
     */
    public RateModel(Parcel in) {
        currencyId = in.readInt();
        name = in.readString();
        buy = in.readDouble();
        sell = in.readDouble();
        pipMultiplier = in.readInt();
        // nSell is written and read before nBuy in both methods, which differs from the
        // declaration order.
        nSell = in.readInt();
        nBuy = in.readInt();
        // The metric travels as its enum name and is rebuilt with valueOf, so it must be set
        // before writeToParcel calls name() on it.
        priceChangeMetric = PriceChangeMetric.valueOf(in.readString());
        contractSize = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currencyId);
        dest.writeString(name);
        dest.writeDouble(buy);
        dest.writeDouble(sell);
        dest.writeInt(pipMultiplier);
        dest.writeInt(nSell);
        dest.writeInt(nBuy);
        dest.writeString(priceChangeMetric.name());
        dest.writeDouble(contractSize);
    }

    public static final Creator<RateModel> CREATOR = new Creator<RateModel>() {
        @Override
        public RateModel createFromParcel(Parcel in) {
            return new RateModel(in);
        }

        @Override
        public RateModel[] newArray(int size) {
            return new RateModel[size];
        }
    };
}
