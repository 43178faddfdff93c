/*
 * Resolves user-facing SDK strings through a lazily created singleton, and the static helpers
 * getText, getTextAPS, setLanguage and getLanguage all delegate to that one instance. A lookup
 * first checks data set by callers: a key-to-text map, or a list of translation sets per payment
 * method. Failing that, it looks for an Android string resource named "ecmp_" plus the key, and
 * returns the key itself when no such resource exists. setLanguage changes the locale of the given
 * Context's Resources and records the language code in the same map under a reserved key, which
 * getLanguage reads back.
 */
package com.weldaza.sdk.components.tranlsation;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.weldaza.sdk.ECMPAdditionalFieldEnums;
import com.weldaza.sdk.entities.paymentmethod.SDKSupportedPaymentMethod;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TranslationsManager {

    /**
     * Created on the first getInstance call; every static helper works on this one object.
     */
    private static TranslationsManager INSTANCE;
    /**
     * Reserved entry in languageDict that holds the code passed to setLanguage.
     */
    private static String LANGUAGE_KEY = "LANGUAGE_KEY";
    /**
     * Starts empty, so before setTranslationsAPS is called the loop in getTranslationAPS finds
     * nothing and falls through to resources.
     */
    private List<TranslationAPS> translationsAPS = Collections.emptyList();
    private HashMap<String, String> languageDict;

    private TranslationsManager() {
        languageDict = new HashMap<String, String>();
    }

    public static TranslationsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TranslationsManager();
        }
        return INSTANCE;
    }

    public void setTranslationsAPS(List<TranslationAPS> translationsAPS) {
        this.translationsAPS = translationsAPS;
    }

    /**
     * Replaces the whole map, including any language stored earlier by setLanguage; later lookups
     * and setLanguage use the new map.
     */
    public void setLanguageDict(HashMap<String, String> languageDict) {
        this.languageDict = languageDict;
    }

    /**
     * Only the first entry whose type equals the given type is consulted, and its answer is
     * returned as is, with no resource fallback. The resource lookup runs only when no entry
     * matches. Example: key "email" with no matching entry looks up the string resource
     * ecmp_email, and returns "email" if that resource does not exist.
     */
    public String getTranslationAPS(SDKSupportedPaymentMethod.TypeMethod type, String key, Context context) {

        for (TranslationAPS item : translationsAPS) {
            if (item.getType().equals(type)) {
                return item.getTranslation(key);
            }
        }
        // getIdentifier returns 0 when no resource has that name, hence the resId > 0 test.
        int resId = context.getResources().getIdentifier("ecmp_" + key, "string", context.getPackageName());
        return resId > 0 ? context.getString(resId) : key;
    }

    /**
     * Maps an additional-field type to the payment method whose translation set it belongs to; any
     * other field type returns the key untranslated, without the resource fallback.
     */
    private String getTranslationAPS(ECMPAdditionalFieldEnums.AdditionalFieldType type, String key, Context context) {

        String result;

        switch (type) {
            case neteller_account_number:
            case neteller_security_code:
                result = getTranslationAPS(SDKSupportedPaymentMethod.TypeMethod.NETELLER_WALLET, key, context);
                break;
            case qiwi_account_number:
                result = getTranslationAPS(SDKSupportedPaymentMethod.TypeMethod.QIWI, key, context);
                break;
            case doku_customer_email:
            case doku_customer_first_name:
                result = getTranslationAPS(SDKSupportedPaymentMethod.TypeMethod.DOKU, key, context);
                break;
            default:
                result = key;
                break;
        }

        return result;
    }

    /**
     * Order is map, then ecmp_ resource, then the raw key; a key mapped to null behaves like a
     * missing key.
     */
    private String getTranslation(String key, Context context) {
        String text = languageDict.get(key);
        if (text != null)
            return text;
        else {
            int resId = context.getResources().getIdentifier("ecmp_" + key, "string", context.getPackageName());
            return resId > 0 ? context.getString(resId) : key;
        }
    }

    public static String getText(String key, Context context) {
        return getInstance().getTranslation(key, context);
    }

    public static String getTextAPS(ECMPAdditionalFieldEnums.AdditionalFieldType type, String key, Context context) {
        return getInstance().getTranslationAPS(type, key, context);
    }

    public static String getTextAPS(SDKSupportedPaymentMethod.TypeMethod type, String key, Context context) {
        return getInstance().getTranslationAPS(type, key, context);
    }

    /**
     * A failure while changing the locale is printed and swallowed, so the language code is still
     * recorded even when the Resources were not updated.
     */
    public static void setLanguage(String language, Context context) {
        try {
            setupLocaleFromSettingSDK(language, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getInstance().languageDict.put(LANGUAGE_KEY, language);
    }

    /**
     * Edits the Configuration held by context's Resources in place. On API 17 and later it uses
     * setLocale, and before that the locale field. On API 24 and later the configuration goes
     * through createConfigurationContext, and that context's configuration and display metrics are
     * then applied to the original Resources.
     */
    private static void setupLocaleFromSettingSDK(String language, Context context) {
        Locale locale = new Locale(language);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context correctContext = context.createConfigurationContext(config);
            context.getResources().updateConfiguration(correctContext.getResources().getConfiguration(), correctContext.getResources().getDisplayMetrics());
        } else {
            res.updateConfiguration(config, dm);
        }

    }

    /**
     * Returns the stored code; if none was set, it returns the ecmp_LANGUAGE_KEY resource or the
     * literal "LANGUAGE_KEY".
     */
    public static String getLanguage(Context context) {
        return getInstance().getTranslation(LANGUAGE_KEY, context);
    }

}
