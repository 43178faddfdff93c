/*
 * Opens a file in another app. The File and String overloads turn their input into a Uri and hand
 * it to the Uri overload, which shows a chooser for a view intent.
 */
package com.privitec.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.fiboda.app.R;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.controller.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class FileOpener {

    public static void open(Context context, File file) throws IOException {
        // A FileProvider content Uri under this authority, together with the read grant below,
        // lets the chosen app read the file.
        open(context, FileProvider.getUriForFile(context, "com.fiboda.app.fileprovider", file));
    }

    public static void open(Context context, String file) throws IOException {
        open(context, Uri.parse(file));
    }

    public static void open(Context context, Uri file) throws IOException
    {
        String filename = FileUtils.getFileExtention(file.toString());
        String mime = context.getContentResolver().getType(file);

        // getType gives null for unknown types, so the wildcard lets any viewer be offered.
        if (mime == null) {
            mime = "*/*";
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(file, mime);
            // NO_HISTORY keeps the viewer out of the back stack, and the read grant gives the
            // chosen app access to the content Uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.Open)));
        } catch (Exception e) {
            e.printStackTrace();
            SnackbarKt.showSnackbar(context, String.format("No application to handle %1$s files", filename));
        }
    }
}
