/*
 * Represents one trade, with its tickets, prices, lots, profit, pips, stops and costs. It is
 * Parcelable, so it can be passed between Android components, and it is an Item for section lists,
 * keyed by currency and provider. The Parcel constructor and writeToParcel must list the fields in
 * the same order. calculateTrailingStopValue moves the stop toward the current rate once the gap
 * exceeds the trailing distance, and getTradeAction maps isBuy to a TradeAction.
 */
package com.privitec.controller.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.privitec.controller.enums.TradeAction;
import com.privitec.controller.util.Validate;
import com.privitec.model.PriceChangeMetric;

import zulu.trade.uielements.sectionlist.Item;

public class TradeModel implements Parcelable,Item {
    public String Provider_Ticket;
    public String brokerTicket;
    public String currencyName;
    public double openPrice;
    public long DateOpen;
    public double currentRate;
    public double Lots;
    public int pipMultiplier;
    public int provider_id;
    public double netProfit;
    public double grossProfit;
    public double total_pips;
    public String Provider;
    public int currency_id;
    public boolean isBuy;
    public int amount;
    public double interest;
    public double margin;
    public double commission;
    public String limit_value;
    public double stop;
    public double stopTrailing;
    public int stopCondition;
    public boolean pending;
    public PriceChangeMetric priceChangeMetric;

    public TradeModel() {}

    /**
     * Fields are read in exactly the order writeToParcel writes them; any change to one method
     * must be made to the other.
     */
    public TradeModel(Parcel in) {
        currency_id = in.readInt();
        currentRate = in.readDouble();
        DateOpen = in.readLong();
        openPrice = in.readDouble();
        limit_value = in.readString();
        Lots = in.readDouble();
        Provider = in.readString();
        provider_id = in.readInt();
        // isBuy is sent as a one-element boolean array, so it is read back into a one-element
        // array as well.
        boolean[] isBuys = new boolean[1];
        in.readBooleanArray(isBuys);
        isBuy = isBuys[0];
        stop = in.readDouble();
        stopTrailing = in.readDouble();
        stopCondition = in.readInt();
        total_pips = in.readDouble();
        Provider_Ticket = in.readString();
        brokerTicket = in.readString();
        grossProfit = in.readDouble();
        netProfit = in.readDouble();
        // trade_lock is declared below this constructor but travels between netProfit and pending;
        // pending is sent as 1 or 0.
        trade_lock = in.readInt();
        pending = in.readInt() == 1;
        amount = in.readInt();
        pipMultiplier = in.readInt();
        interest = in.readDouble();
        margin = in.readDouble();
        commission = in.readDouble();
        currencyName = in.readString();
        // The metric travels as its enum name, so it must be set before writing.
        priceChangeMetric = PriceChangeMetric.valueOf(in.readString());
    }

    public int trade_lock;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currency_id);
        dest.writeDouble(currentRate);
        dest.writeLong(DateOpen);
        dest.writeDouble(openPrice);
        dest.writeString(limit_value);
        dest.writeDouble(Lots);
        dest.writeString(Provider);
        dest.writeInt(provider_id);
        dest.writeBooleanArray(new boolean[]{isBuy});
        dest.writeDouble(stop);
        dest.writeDouble(stopTrailing);
        dest.writeInt(stopCondition);
        dest.writeDouble(total_pips);
        dest.writeString(Provider_Ticket);
        dest.writeString(brokerTicket);
        dest.writeDouble(grossProfit);
        dest.writeDouble(netProfit);
        dest.writeInt(trade_lock);
        dest.writeInt(pending ? 1 : 0);
        dest.writeInt(amount);
        dest.writeInt(pipMultiplier);
        dest.writeDouble(interest);
        dest.writeDouble(margin);
        dest.writeDouble(commission);
        dest.writeString(currencyName);
        dest.writeString(priceChangeMetric.name());
    }

    /**
     * As an Item, a trade reports currency_id as its type, Provider as its title and provider_id
     * as its id.
     */
    @Override
    public int getType() {
        return currency_id;
    }

    @Override
    public String getTitle() {
        return Provider;
    }

    @Override
    public int getId() {
        return provider_id;
    }

    /**
     * The parameter, not the field, supplies the pip multiplier. If Validate.diffInPips reports a
     * gap between stop and currentRate larger than stopTrailing, the new stop is stopTrailing pips
     * from currentRate, below it for a buy and above it for a sell. The result is then rounded to
     * one more decimal than a pip: with a multiplier of 10000, 1.234567 becomes 123456.7, rounds
     * to 123457, and ends as 1.23457. Otherwise stop is returned unchanged.
     */
    public double calculateTrailingStopValue(int pipMultiplier) {
        double difference = Validate.diffInPips(stop, currentRate,pipMultiplier);
        if ( difference > stopTrailing) {
            int coef = (isBuy?-1:1);
            double newStopTrailing = Validate.addPips(currentRate, stopTrailing * coef,pipMultiplier);
            return ((double) Math.round(newStopTrailing * pipMultiplier * 10)) / (pipMultiplier * 10);
        }
        return stop;
    }

    public TradeAction getTradeAction() {
        return isBuy ? TradeAction.Buy : TradeAction.Sell;
    }

    public static final Creator<TradeModel> CREATOR = new Creator<TradeModel>() {
        @Override
        public TradeModel createFromParcel(Parcel in) {
            return new TradeModel(in);
        }

        @Override
        public TradeModel[] newArray(int size) {
            return new TradeModel[size];
        }
    };
}
