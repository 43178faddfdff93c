/*
 * Copies text to the system clipboard as a plain-text clip under the given label, replacing the
 * current primary clip, then shows a "Copied" snackbar through the same context.
 */
package com.privitec.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.privitec.app.extension.SnackbarKt;

public class ClipboardUtils {

    public static void copy(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
        SnackbarKt.showSnackbar(context, "Copied");
    }
}
