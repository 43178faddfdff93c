/*
 * Builds the request entity for an alternative payment method from a payment id, a return URL and
 * the customer's additional fields. getAPSEntity switches on the method's type and calls one
 * private builder per type. Most builders wrap the fields in a CustomerEntity and hand it, with
 * the id and URL, to a type-specific APSBase subclass. The account-based builders first move the
 * account field out of the list into an AccountAPS, while the bank-based types take the bank id
 * from the method's payment method entity. Types without a branch yield a plain APSBase of type
 * UNKNOWN with an empty string.
 */
package com.weldaza.sdk.entities.aps;

import com.weldaza.sdk.ECMPAdditionalField;
import com.weldaza.sdk.ECMPAdditionalFieldEnums;
import com.weldaza.sdk.entities.aps.noredirect.BigcAPS;
import com.weldaza.sdk.entities.aps.redirect.AlipayRedirectAPS;
import com.weldaza.sdk.entities.aps.redirect.BoostRedirectAPS;
import com.weldaza.sdk.entities.aps.redirect.DokuWalletRedirectAPS;
import com.weldaza.sdk.entities.aps.redirect.MalaysiaRedirectAPS;
import com.weldaza.sdk.entities.aps.redirect.McashRedirectAPS;
import com.weldaza.sdk.entities.aps.redirect.NetellerWalletAPS;
import com.weldaza.sdk.entities.aps.redirect.QIWIRedirectAPS;
import com.weldaza.sdk.entities.aps.redirect.SkrillWalletRedirectAPS;
import com.weldaza.sdk.entities.aps.redirect.ThailandRedirectAPS;
import com.weldaza.sdk.entities.aps.redirect.YandexMoneyRedirectAPS;
import com.weldaza.sdk.entities.customer.CustomerEntity;
import com.weldaza.sdk.entities.paymentmethod.SDKSupportedPaymentMethod;

import java.util.List;

public class APSEntityHelper {

    /**
     * method must not be null; method.getPaymentMethod() is read only in the bank branches, so
     * other types never touch it.
     */
    public static APSBase getAPSEntity(String paymentId, String returnUrl, List<ECMPAdditionalField> additionalFields, SDKSupportedPaymentMethod method) {
        APSBase result;

        SDKSupportedPaymentMethod.TypeMethod type = method.getMethod();

        switch (type) {
            case ALIPAY:
                result = getAlipayEntity(paymentId, returnUrl, additionalFields);
                break;
            case NETELLER_WALLET:
                result = getNetellerEntity(paymentId, returnUrl, additionalFields);
                break;
            case QIWI:
                result = getQIWIEntity(paymentId, returnUrl, additionalFields);
                break;
            case SKRILL_WALLET:
                result = getSkrillWalletEntity(paymentId, returnUrl, additionalFields);
                break;
            case DOKU:
                result = getDokuWalletEntity(paymentId, returnUrl, additionalFields);
                break;
            case YANDEX_MONEY:
                result = getYandexMoneyEntity(paymentId, returnUrl, additionalFields);
                break;
            case BIGC:
                result = getBigcEntity(paymentId, returnUrl, additionalFields);
                break;
            case BOOST:
                result = getBoostEntity(paymentId, returnUrl, additionalFields);
                break;
            case MALAYSIA:
            case THAILAND:
                // Both bank types share getAPSBanksEntity, which switches on type a second time to
                // choose the subclass.
                result = getAPSBanksEntity(paymentId, returnUrl, method.getPaymentMethod().getBankId(), additionalFields, type);
                break;
            case MCASH:
                result = getMcashEntity(paymentId, returnUrl, additionalFields);
                break;
            default:
                // Fallback for every type not listed above, so the method never returns null.
                result = new APSBase(SDKSupportedPaymentMethod.TypeMethod.UNKNOWN, "");
        }

        return result;
    }

    private static APSBase getAlipayEntity(String paymentId, String returnUrl, List<ECMPAdditionalField> additionalFields) {
        CustomerEntity customerEntity = new CustomerEntity(additionalFields);
        return new AlipayRedirectAPS(paymentId, returnUrl, customerEntity);
    }

    /**
     * Builds a bank-based entity from an explicit bank id; a type other than MALAYSIA or THAILAND
     * gives the UNKNOWN entity.
     */
    public static APSBase getAPSBanksEntity(String paymentId, String returnUrl, Integer bankId, List<ECMPAdditionalField> additionalFields, SDKSupportedPaymentMethod.TypeMethod type) {

        APSBase result;

        switch (type) {
            case MALAYSIA:
                result = getMalaysiaEntity(paymentId, bankId, returnUrl, additionalFields);
                break;
            case THAILAND:
                result = getThailandEntity(paymentId, bankId, returnUrl, additionalFields);
                break;
            default:
                result = new APSBase(SDKSupportedPaymentMethod.TypeMethod.UNKNOWN, "");
        }

        return result;
    }

    private static APSBase getDokuWalletEntity(String paymentId, String returnUrl, List<ECMPAdditionalField> additionalFields) {
        CustomerEntity customerEntity = new CustomerEntity(additionalFields);
        return new DokuWalletRedirectAPS(paymentId, returnUrl, customerEntity);
    }

    private static APSBase getYandexMoneyEntity(String paymentId, String returnUrl, List<ECMPAdditionalField> additionalFields) {
        CustomerEntity customerEntity = new CustomerEntity(additionalFields);
        return new YandexMoneyRedirectAPS(returnUrl, paymentId, customerEntity);
    }

    private static APSBase getSkrillWalletEntity(String paymentId, String returnUrl, List<ECMPAdditionalField> additionalFields) {
        CustomerEntity customerEntity = new CustomerEntity(additionalFields);
        return new SkrillWalletRedirectAPS(paymentId, returnUrl, customerEntity);
    }

    /**
     * Every qiwi_account_number field is removed from the caller's list, which changes the list
     * passed in, so CustomerEntity receives only the remaining fields. If such a field exists the
     * list must support remove, or an UnsupportedOperationException is thrown. Every '+' is
     * stripped from the value, e.g. "+79001234567" becomes "79001234567". With several such fields
     * the last one wins; with none, the account number is an empty string.
     */
    private static APSBase getQIWIEntity(String paymentId, String returnUrl, List<ECMPAdditionalField> additionalFields) {

        // Looping over an array copy lets the body remove elements from the list without a
        // ConcurrentModificationException.
        ECMPAdditionalField[] array = additionalFields.toArray(new ECMPAdditionalField[0]);
        String phoneValue = "";

        for (ECMPAdditionalField additionalField : array) {
            if (additionalField.getType() == ECMPAdditionalFieldEnums.AdditionalFieldType.qiwi_account_number) {
                phoneValue = additionalField.getValue().replace("+","");
                additionalFields.remove(additionalField);
            }
        }

        AccountAPS account = new AccountAPS(phoneValue);
        CustomerEntity customerEntity = new CustomerEntity(additionalFields);

        return new QIWIRedirectAPS(paymentId, returnUrl, account, customerEntity);
    }

    /**
     * Same extraction as the QIWI builder, but for neteller_account_number and with the value kept
     * unchanged; neteller_security_code fields stay in the list and reach CustomerEntity.
     */
    private static APSBase getNetellerEntity(String paymentId, String returnUrl, List<ECMPAdditionalField> additionalFields) {

        ECMPAdditionalField[] array = additionalFields.toArray(new ECMPAdditionalField[0]);
        String accountValue = "";

        for (ECMPAdditionalField additionalField : array) {
            if (additionalField.getType() == ECMPAdditionalFieldEnums.AdditionalFieldType.neteller_account_number) {
                accountValue = additionalField.getValue();
                additionalFields.remove(additionalField);
            }
        }

        // The single-String constructor leaves bankId null, so only the account number is carried.
        AccountAPS account = new AccountAPS(accountValue);
        CustomerEntity customerEntity = new CustomerEntity(additionalFields);

        return new NetellerWalletAPS(paymentId, returnUrl, account, customerEntity);
    }

    private static APSBase getBigcEntity(String paymentId, String returnUrl, List<ECMPAdditionalField> additionalFields) {
        CustomerEntity customerEntity = new CustomerEntity(additionalFields);
        return new BigcAPS(paymentId, returnUrl, customerEntity);
    }

    private static APSBase getBoostEntity(String paymentId, String returnUrl, List<ECMPAdditionalField> additionalFields) {

        CustomerEntity customerEntity = new CustomerEntity(additionalFields);

        return new BoostRedirectAPS(paymentId, returnUrl, customerEntity);
    }

    private static APSBase getMcashEntity(String paymentId, String returnUrl, List<ECMPAdditionalField> additionalFields) {
        CustomerEntity customerEntity = new CustomerEntity(additionalFields);
        return new McashRedirectAPS(paymentId, returnUrl, customerEntity);
    }


    /**
     * Bank-based accounts carry only the bank id, and their number stays null.
     */
    private static APSBase getMalaysiaEntity(String paymentId, Integer bankId, String returnUrl, List<ECMPAdditionalField> additionalFields) {

        AccountAPS account = getAccountAPSBanks (bankId);
        CustomerEntity customerEntity = new CustomerEntity(additionalFields);

        return new MalaysiaRedirectAPS(paymentId, returnUrl, account, customerEntity);
    }

    private static APSBase getThailandEntity(String paymentId, Integer bankId, String returnUrl, List<ECMPAdditionalField> additionalFields) {

        AccountAPS account = getAccountAPSBanks(bankId);
        CustomerEntity customerEntity = new CustomerEntity(additionalFields);

        return new ThailandRedirectAPS(paymentId, returnUrl, account, customerEntity);
    }


    /**
     * bankId is stored as given, null included.
     */
    private static AccountAPS getAccountAPSBanks(Integer bankId) {
        return new AccountAPS(bankId);
    }
}
