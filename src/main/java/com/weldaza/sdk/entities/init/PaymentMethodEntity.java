/*
 * Carries one payment method as the server describes it, with Gson mapping each JSON key to a
 * final field. The getters return the fields as stored, with three exceptions: translations become
 * an empty map when null is passed to the constructor, banks become a new empty list when null,
 * and wallet_mode_ask is read as a flag.
 */
package com.weldaza.sdk.entities.init;

import com.weldaza.sdk.entities.customer.AdditionalFieldEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentMethodEntity {

    @SerializedName("name")
    private final String name;

    @SerializedName("code")
    private final String code;

    @SerializedName("type")
    private final String type;

    @SerializedName("subtype_code")
    private final String subtypeCode;

    @SerializedName("payment_method_id")
    private final int paymentMethodId;

    @SerializedName("alias_id")
    private final int aliasId;

    @SerializedName("subtype_id")
    private final int subtypeId;

    /**
     * Integer from the server; getShowSaveCard treats only 1 as true.
     */
    @SerializedName("wallet_mode_ask")
    private final int showSaveCard;

    /**
     * May be null; the getter returns this array itself, not a copy.
     */
    @SerializedName("customer_fields")
    private final AdditionalFieldEntity[] customerFields;

    @SerializedName("card_types")
    private final List<ServerCardType> serverCardTypes;

    @SerializedName("banks")
    private final List<Bank> banks;

    @SerializedName("translations")
    private final Map<String, String> translation;

    public PaymentMethodEntity(
            String name,
            String code,
            String type,
            String subtypeCode,
            int paymentMethodId,
            int aliasId,
            int subtypeId,
            int showSaveCard,
            AdditionalFieldEntity[] customerFields,
            List<ServerCardType> serverCardTypes,
            List<Bank> banks,
            Map<String, String> translation
    ) {
        this.name = name;
        this.code = code;
        this.type = type;
        this.subtypeCode = subtypeCode;
        this.paymentMethodId = paymentMethodId;
        this.aliasId = aliasId;
        this.subtypeId = subtypeId;
        this.showSaveCard = showSaveCard;
        this.customerFields = customerFields;
        this.serverCardTypes = serverCardTypes;
        this.banks = banks;
        // Guarantees a non-null map only for objects built through this constructor.
        if (translation == null) {
            this.translation = new HashMap<>();
        } else {
            this.translation = translation;
        }
    }

    public List<ServerCardType> getServerCardTypes() {
        return serverCardTypes;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getSubtypeCode() {
        return subtypeCode;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public int getAliasId() {
        return aliasId;
    }

    public int getSubtypeId() {
        return subtypeId;
    }

    /**
     * Any value other than 1, e.g. 0 or 2, gives false.
     */
    public boolean getShowSaveCard() {
        return showSaveCard == 1;
    }

    public AdditionalFieldEntity[] getCustomerFields() {
        return customerFields;
    }

    public Map<String, String> getTranslation() {
        return translation;
    }

    /**
     * Never returns null; a null list yields a new empty ArrayList on each call, so anything added
     * to it is not kept.
     */
    public List<Bank> getBanks() {
        if (banks == null) {
            return new ArrayList<>();
        }
        return banks;
    }
}
