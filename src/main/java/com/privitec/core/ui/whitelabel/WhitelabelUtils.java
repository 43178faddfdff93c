/*
 * Term replacement driven by AppConfig's replacement map, where each key is compiled as a
 * case-insensitive regex.
 */
package com.privitec.core.ui.whitelabel;

import com.privitec.app.AppConfig;
import com.privitec.controller.parser.ParserZulu;

import java.util.regex.Pattern;

public class WhitelabelUtils {

    public static synchronized boolean isWhitelabeled(CharSequence text) {
        return text != null && isWhitelabeled(text.toString());
    }

    /**
     * Returns false as soon as any key matches. Text that ParserZulu.stringNotNullOrEmpty rejects
     * counts as already done.
     */
    public static synchronized boolean isWhitelabeled(String text) {
        if (!ParserZulu.stringNotNullOrEmpty(text)) {
            return true;
        }

        for (String key: AppConfig.INSTANCE.getTermsReplacements().keySet()) {
            if (Pattern.compile(key, Pattern.CASE_INSENSITIVE).matcher(text).find()) {
                return false;
            }
        }

        return true;
    }

    public static synchronized String getWhitelabeledText(String text) {
        if (!ParserZulu.stringNotNullOrEmpty(text)) {
            return text;
        }

        // Keys are applied in map order to the running result, so a later key also sees earlier
        // replacements. Values go through replaceAll, so $ and \ in them act as group syntax. With
        // key "foo" and value "bar", "Foo app" becomes "bar app".
        for (String key: AppConfig.INSTANCE.getTermsReplacements().keySet()) {
            text = Pattern.compile(key, Pattern.CASE_INSENSITIVE).matcher(text).replaceAll(AppConfig.INSTANCE.getTermsReplacements().get(key));
        }

        return text;
    }
}
