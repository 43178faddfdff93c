/*
 * Shows remote avatars, broker logos and chart images in ImageViews through Glide, and uploads a
 * user image in the background. Display builds an Image.ashx URL from an ImageType format string
 * and an id. It skips views whose activity is gone and keys each username's image on a
 * per-username signature. An upload downloads or reads the bitmap, sends it, confirms the save,
 * then clears that username's signature so the next display fetches the new image. init must
 * supply the application context before any upload, because every outcome is broadcast through it.
 */
package com.privitec.controller;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.fiboda.app.R;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.privitec.app.AppConfig;
import com.privitec.app.di.GlideApp;
import com.privitec.app.net.Urls;
import com.privitec.app.qualifier.ApplicationContext;
import com.privitec.controller.calls.CallsGraphics;
import com.privitec.controller.models.AccountModel;

import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageController extends CommonController {

    private static ImageController instance;
    /**
     * Username to Glide signature key. Guarded by the controller's lock, both in the synchronized
     * display methods and in the upload task's removal.
     */
    private HashMap<String, ObjectKey> ownImages = new HashMap<>();
    private Context context;

    /**
     * The arguments are the path or URL, the id and the username, in that order. Every outcome
     * sends exactly one broadcast on "com.privitec.core.upload": "upload" on success, otherwise
     * "error".
     */
    private class AsyncUpload extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            Bitmap bitmap = null;
            Intent intent = new Intent("com.privitec.core.upload");
            boolean success = true;
            // The upload name is "999" followed by the id, so id "42" is uploaded as "99942". The
            // same name is used for the save call.
            String resp = "", name = "999" + strings[1];
            try {
                URL url = new URL(strings[0]);
                URLConnection connection =
                        (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                resp = CallsGraphics.uploadZuluImage(bitmap, name);
            } catch (MalformedURLException urle) {
                success = false;
            } catch (OutOfMemoryError error) {
                // On out-of-memory, the cached images are cleared to free space and the upload is
                // treated as failed.
                error.printStackTrace();
                CacheController.clearImagesFromMemCache();
                resp = null;
            } catch (Exception e) {
                e.printStackTrace();
                resp = null;
            }

            // Not a URL: treat the path as a local file
            if (!success)
                try {
                    bitmap = BitmapFactory.decodeFile(strings[0]);
                    resp = CallsGraphics.uploadZuluImage(bitmap, name);
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                    CacheController.clearImagesFromMemCache();
                    resp = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    resp = null;
                }

            try {
                // A usable reply is Base64 image data. A null resp throws NullPointerException and
                // non-image text decodes to a null bitmap, and either way the error branch is
                // taken.
                byte[] decodedString = Base64.decode(resp, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                CacheController.clearImagesFromMemCache();
                bitmap = null;
            } catch (IllegalArgumentException | NullPointerException iae) {
                iae.printStackTrace();
                bitmap = null;
            }

            if (bitmap != null)
                try {
                    // The save reply must be JSON with "d" true. Anything else, including an
                    // exception, falls through to the error broadcast below.
                    JSONObject object = new JSONObject(CallsGraphics.saveZuluImage(name));
                    if (object.getBoolean("d")) {
                        // Dropping the username's key makes the next displayImage create a fresh
                        // signature, so Glide does not reuse the old cached avatar.
                        synchronized (ImageController.this) { ownImages.remove(strings[2]); }
                        intent.putExtra("action", "upload");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            else
                try {
                    // On failure the reply is read as JSON and its "m" message is sent with the
                    // link markup removed. If the reply is not JSON, the broadcast goes out
                    // without a message.
                    intent.putExtra("error", new JSONObject(resp).getString("m")
                            .replace("<a href=\"http://www.google.com/search?q=convert+jpeg\" target=\"_blank\">", "")
                            .replace("</a>", ""));
                } catch (JSONException | NullPointerException jsonEx) {
                    jsonEx.printStackTrace();
                }
            intent.putExtra("action", "error");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            return null;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageType {
        String TRADER = "type=trader&size=L";
        String PROVIDER = "type=provider&id=%s&size=L";
        String BROKER = "type=broker&id=%s&size=S";
        String BROKER_LARGE = "type=broker&id=%s&size=L";
        String BROKER_SIGNUP = "type=broker&size=L&id=%s";
        String USER = "type=user&id=%s&size=L&ignore=false";
        String USERNAME = "type=username&username=%s&size=L&ignore=true";
        String CHART = "type=graph&time=10000&id=%s&reverse=false&open=true&t=1";
    }

    public static synchronized ImageController getInstance() {
        if (instance == null)
            instance = new ImageController();
        return instance;
    }

    public void init(@ApplicationContext Context context) {
        this.context = context;
    }

    public synchronized void displayImage(AccountModel account, ImageView view) {
        displayImage(ImageType.USERNAME, account.zuluUsername, view, null);
    }

    public synchronized void displayImage(String username, ImageView view) {
        displayImage(ImageType.USERNAME, username, view, null);
    }

    public synchronized void displayImage(@ImageType String type, int id, ImageView view) {
        displayImage(type, String.valueOf(id), view, null);
    }

    public synchronized void displayImage(@ImageType String type, int id, ImageView view, Drawable drawable) {
        displayImage(type, String.valueOf(id), view, drawable);
    }

    public synchronized void displayImage(@ImageType String type, String id, ImageView view) {
        displayImage(type, id, view, null);
    }

    /**
     * Follows the ContextWrapper chain down to the hosting Activity. Returns null when the view is
     * not attached to one.
     */
    private Activity getActivity(ImageView view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public synchronized void displayImage(@ImageType String type, String id, ImageView view, Drawable repDraw) {
        if (view == null)
            return;

        Activity activity = getActivity(view);
        if (activity == null) {
            return;
        }
        // Glide refuses to start a load for a destroyed activity, so the load is skipped instead.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        switch (type) {
            case ImageType.BROKER:
            case ImageType.BROKER_LARGE:
                // Some broker ids show the bundled ic_logo2 drawable instead of a remote image.
                // Otherwise the config can force every broker logo to broker id "3".
                if (AppConfig.INSTANCE.shouldShowIcLogo2(id)) {
                    int resID = view.getResources().getIdentifier("ic_logo2", "drawable", view.getContext().getPackageName());
                    view.setImageResource(resID);
                    return;
                }
                if (AppConfig.INSTANCE.getShowZuluBrokerLogo()) {
                    id = "3"; // PriviTec broker ID
                }
                break;
        }
        RequestBuilder<Drawable> requestBuilder = GlideApp.with(view)
                .load(getImageUrl(type, id))
                .placeholder(repDraw);
        switch (type) {
            case ImageType.USER:
            case ImageType.PROVIDER:
                // Applying a resource placeholder replaces the repDraw placeholder set just above,
                // so these types always show ic_account_circle while loading.
                requestBuilder = requestBuilder.apply(RequestOptions.placeholderOf(R.drawable.ic_account_circle));
                break;
            case ImageType.USERNAME:
                // The first display of a username stores a time-based key. Later displays reuse
                // it, so the cached image stays valid until an upload removes the key.
                if (!ownImages.containsKey(id))
                    ownImages.put(id, new ObjectKey(System.currentTimeMillis()));
                requestBuilder = requestBuilder.apply(RequestOptions.signatureOf(ownImages.get(id)));
                requestBuilder = requestBuilder.apply(RequestOptions.placeholderOf(R.drawable.ic_account_circle));
                break;
        }
        requestBuilder.into(view);
    }

    private String getImageUrl(@ImageType String type, String id) {
        // For example, USER with id "42" gives Urls.HTTPS + Urls.BASE +
        // "Image.ashx?type=user&id=42&size=L&ignore=false".
        return String.format(Locale.US, "%s%sImage.ashx?%s", Urls.HTTPS, Urls.BASE, String.format(type, id));
    }

    /**
     * Arguments are passed in the order AsyncUpload expects: path, id, username.
     */
    public synchronized void uploadImage(String path, String bid, String username) {
        try {
            new AsyncUpload().executeOnExecutor(ImageExecutor, path, bid, username);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            Intent intent = new Intent("com.privitec.core.upload");
            intent.putExtra("action", "error");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
