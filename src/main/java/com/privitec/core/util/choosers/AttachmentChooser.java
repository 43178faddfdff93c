/*
 * Builds a picker for several images or PDFs at once, with camera apps added as extra choices, and
 * turns the returned intent into a list of URIs. createChooser must run first, since the camera
 * path depends on the output URI that it clears.
 */
package com.privitec.core.util.choosers;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.fiboda.app.R;

import java.util.ArrayList;

public class AttachmentChooser extends ImageChooser {

    @Override public Intent createChooser(final Context context) {
        // Cleared so that a URI left over from an earlier picker cannot be returned for this one.
        outputFileUri = null;
        final Intent contentIntent = getContentIntent(getAllSupportredMimeTypes());
        contentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        final Intent result = Intent.createChooser(contentIntent, context.getString(R.string.app_name));
        result.putExtra(Intent.EXTRA_INITIAL_INTENTS, getCameraIntents(context).toArray(new Parcelable[0]));
        return result;
    }

    public ArrayList<Uri> getPaths(final Intent result) {
        ArrayList<Uri> uris = new ArrayList<>();
        // A multi-selection arrives as ClipData with no single data URI. Any other result,
        // including a camera result or a null intent, falls back to getUri and yields zero or one
        // URI.
        if(result != null && result.getData() == null) {
            final ClipData data = result.getClipData();
            if(data != null) {
                for(int i = 0; i < data.getItemCount(); i++) {
                    final Uri uri = data.getItemAt(i).getUri();
                    if(uri != null) {
                        uris.add(uri);
                    }
                }
                return uris;
            }
        }
        final Uri uri = getUri(result);
        if(uri != null) {
            uris.add(uri);
        }

        return uris;
    }
}
