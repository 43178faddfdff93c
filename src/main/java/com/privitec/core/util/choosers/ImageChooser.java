/*
 * Offers a picker for PNG and JPEG images next to one capture intent per installed camera app, and
 * maps the activity result back to a URI. createChooser clears the static outputFileUri,
 * getCameraIntents fills it through getImageFileUri, and getUri returns it when the result has no
 * data URI. Being static, the URI is shared by every chooser instance.
 */
package com.privitec.core.util.choosers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.fiboda.app.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageChooser extends FileChooser {

    protected static Uri outputFileUri;

    public static final int RESULT_CODE = 1888;

    public void show(final Fragment fragment) {
        // Without camera permission only the permission request is made, and the chooser is not
        // shown in that call.
        if(checkCameraPermission(fragment.getContext())) {
            fragment.startActivityForResult(createChooser(fragment.getContext()), RESULT_CODE);
        } else {
            fragment.requestPermissions(getCameraPermissions(), REQUEST_PERMISSIONS);
        }
    }

    public Intent createChooser(final Context context) {
        outputFileUri = null;
        final Intent result = Intent.createChooser(getContentIntent(getSupportedImageMimeTypes()), context.getString(R.string.app_name));
        result.putExtra(Intent.EXTRA_INITIAL_INTENTS, getCameraIntents(context).toArray(new Parcelable[0]));
        return result;
    }

    protected List<Intent> getCameraIntents(final Context context) {
        final List<Intent> allIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // One capture intent per camera app found. All of them share one output URI, offered
        // alongside the content picker.
        final List<ResolveInfo> listCam = context.getPackageManager().queryIntentActivities(captureIntent, 0);
        Uri imageUri = null;
        for (ResolveInfo res : listCam) {
            // The file URI is made only on the first match, so with no camera app outputFileUri
            // stays null after createChooser.
            if (imageUri == null) {
                imageUri = getImageFileUri(context);
            }
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            allIntents.add(intent);
        }
        return allIntents;
    }

    protected Uri getImageFileUri(final Context context) {
        final File imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Named by the time to the second in yyyyMMdd_HHmmss form, so two calls within the same
        // second get the same name.
        final File newFile = new File(imagePath, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        imagePath.mkdirs();
        outputFileUri = FileProvider.getUriForFile(context, "com.fiboda.app.fileprovider", newFile);
        return outputFileUri;
    }

    public Uri getUri(final Intent data) {
        // A result counts as a camera result when the intent is null, has no data URI, or carries
        // the capture action. Then the stored file URI is returned, or null if none was made;
        // otherwise the picked data URI is returned.
        boolean isCamera = data == null || data.getData() == null || (data.getAction() != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction()));
        if(isCamera && outputFileUri != null) {
            return outputFileUri;
        }
        return !isCamera ? data.getData() : null;
    }
}
