/*
 * Holds a card deposit request and turns it into the JSON body of the deposit call. The deposit
 * limits come either from the instant-deposit fields or from the currency, depending on
 * isInstantDeposit. toJson and toString write the same core keys, then branch on the card type: a
 * StoredCreditCardModel is sent by its id, and any other card is sent with its full details.
 */
package com.privitec.controller.models;

import com.privitec.controller.enums.FundCurrency;
import com.privitec.controller.enums.Platform;
import com.privitec.controller.parser.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FundModel implements JsonSerializable<FundModel> {
	public int id;
	public Platform platform;
	public double amount;
	public boolean isInstantDeposit;
	/**
	 * Defaults to USD, so the limits and the Currency key use USD until a caller sets another
	 * currency.
	 */
	public FundCurrency currency = FundCurrency.USD;
	public String name;
	public CreditCardModel creditCard;

	/**
	 * Read only when isInstantDeposit is true; otherwise getMinDeposit and getMaxDeposit take
	 * their limits from currency.
	 */
	public int minInstantDeposit;
	public int maxInstantDeposit;

	public int getMinDeposit() {
		return this.isInstantDeposit ? this.minInstantDeposit : this.currency.getMinDeposit();
	}

	public int getMaxDeposit() {
		return this.isInstantDeposit ? this.maxInstantDeposit : this.currency.getMaxDeposit();
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject res = new JSONObject();

		res.put("AccountId", id);
		res.put("Amount", amount);
		res.put("Currency", currency.name());
		res.put("Platform", platform.getId());
		res.put("IsIDP", isInstantDeposit);

		// creditCard and platform must be set before this call: a null card fails this test, and
		// the else branch then reads its fields.
		if (creditCard instanceof StoredCreditCardModel) {
			res.put("CCId", ((StoredCreditCardModel) creditCard).ccId); // Stored credit card
			res.put("CVV2", creditCard.cvv);
		} else {
			res.put("AccountName", name);
			res.put("CCNumber", creditCard.number);
			res.put("CVV2", creditCard.cvv);
			res.put("CCExpMonth", creditCard.expMonth);
			res.put("CCExpYear", creditCard.expYear);
			res.put("CCName", creditCard.name);
		}

		return res;
	}

	/**
	 * Gives a printable form of toJson's keys that leaves out the CVV and expiry and shows only
	 * the masked card number; if building the JSON fails, it falls back to Object's string.
	 */
	@Override
	public String toString() {
		try {
			JSONObject res = new JSONObject();

			res.put("AccountId", id);
			res.put("Amount", amount);
			res.put("Currency", currency.name());
			res.put("Platform", platform.getId());
			res.put("IsIDP", isInstantDeposit);

			if (creditCard instanceof StoredCreditCardModel) {
				res.put("CCId", ((StoredCreditCardModel) creditCard).ccId); // Stored credit card
			} else {
				res.put("AccountName", name);
				res.put("CCNumber", creditCard.getMaskedNumber());
			}

			return res.toString();
		} catch (JSONException ex) {
			ex.printStackTrace();
			return super.toString();
		}
	}

	@Override
	public FundModel fromJson(JSONObject x) throws JSONException {
		return this;
	}

}
