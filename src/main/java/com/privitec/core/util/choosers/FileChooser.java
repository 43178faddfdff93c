/*
 * Base for the choosers: holds the accepted MIME types, checks and lists the camera and storage
 * permissions, and builds the GET_CONTENT intent that subclasses wrap in a chooser. Each
 * permission array is meant to be requested with REQUEST_PERMISSIONS, and permissionsGranted reads
 * the grant results of such a request.
 */
package com.privitec.core.util.choosers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public abstract class FileChooser {

    private final String[] supportedImageMimeTypes = new String[] {"image/png", "image/jpg", "image/jpeg"};
    private final String[] supportedFileMimeTypes = new String[] {"application/pdf"};

    public static final int REQUEST_PERMISSIONS = 101;

    public String[] getSupportedImageMimeTypes() {
        return supportedImageMimeTypes;
    }

    public String[] getSupportredFileMimeTypes() {
        return supportedFileMimeTypes;
    }

    /**
     * Concatenates images first, then files: 3 + 1 entries give {png, jpg, jpeg, pdf}, in a new
     * array on each call.
     */
    public String[] getAllSupportredMimeTypes() {
        final int imageMimeTypes = supportedImageMimeTypes.length;
        final int fileMimeTypes = supportedFileMimeTypes.length;
        final String[] mimeTypes = new String[imageMimeTypes + fileMimeTypes];
        System.arraycopy(supportedImageMimeTypes, 0, mimeTypes, 0, imageMimeTypes);
        System.arraycopy(supportedFileMimeTypes, 0, mimeTypes, imageMimeTypes, fileMimeTypes);
        return mimeTypes;
    }

    public boolean checkCameraPermission(final Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public String[] getCameraPermissions() {
        return new String[] {Manifest.permission.CAMERA};
    }

    public boolean checkStoragePermission(final Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public String[] getStoragePermissions() {
        return new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Both must be granted here, while ImageChooser.show checks only the camera.
     */
    public boolean checkPermissions(final Context context) {
        return checkCameraPermission(context) && checkStoragePermission(context);
    }

    public String[] getPermissions() {
        return new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public boolean permissionsGranted(final int[] grantResults) {
        // An empty array counts as denied, so a request that returns no results never passes.
        if(grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if(result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public Intent getContentIntent(final String... mimeTypes) {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The type stays the wildcard so the picker filters by EXTRA_MIME_TYPES, which carries the
        // real list.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        return intent;
    }
}
