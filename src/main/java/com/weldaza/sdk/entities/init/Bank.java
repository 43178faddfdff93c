/*
 * Describes a bank offered by a payment method, parsed by Gson from "id", "name", "nativeName" and
 * "logo", and caches its logo bitmap once downloaded. preloadData and setupLogo both request the
 * logo URL through DownloadImageStrategy and store the result in the shared bitmap field. Once
 * that field is set, setupLogo shows the image at once and starts no download.
 */
package com.weldaza.sdk.entities.init;

import android.graphics.Bitmap;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.weldaza.sdk.api.DownloadImage;
import com.weldaza.sdk.api.DownloadImageListener;
import com.weldaza.sdk.api.DownloadImageStrategy;
import com.weldaza.sdk.components.EcmpUtils;
import com.google.gson.annotations.SerializedName;

public class Bank {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("nativeName")
    private String nativeName;

    @SerializedName("logo")
    private String logo;

    public Bank(int id, String name, String nativeName, String logo) {
        this.id = id;
        this.name = name;
        this.nativeName = nativeName;
        this.logo = logo;
    }

    public int getId() {
        return id;
    }

    /**
     * Never returns null; a missing name gives an empty string.
     */
    public String getName() {
        if (name == null) {
            return "";
        } else {
            return name;
        }
    }

    public String getNativeName() {
        if (nativeName == null) {
            return "";
        } else {
            return nativeName;
        }
    }

    /**
     * Null until one of the downloads below completes, and then shared by both methods.
     */
    private Bitmap bitmap;

    /**
     * Download errors are ignored and leave bitmap null, so a later call requests the logo again.
     */
    public void preloadData() {
        if (bitmap == null) {
            EcmpUtils.logOut("Request Download");
            DownloadImage loader = new DownloadImageStrategy().getDownloadImageService(new DownloadImageListener() {
                @Override
                public void onImageDownloaded(Bitmap bitmap) {
                    Bank.this.bitmap = bitmap;
                }

                @Override
                public void onImageDownloadError() {}
            });

            loader.load(logo);
        }
    }

    private DownloadImage downloadImage;

    /**
     * Calls made while this method's download is pending return without touching imageView. The
     * listener sets the image on the ImageView captured by the first call and, if an adapter was
     * given, calls notifyDataSetChanged so rows rebind and pick up the cached bitmap. Once
     * downloadImage is set, this method never requests again, even after an error.
     */
    public void setupLogo(final ImageView imageView, final ArrayAdapter adapter) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            if (downloadImage == null) {
                EcmpUtils.logOut("Request Download");
                downloadImage = new DownloadImageStrategy().getDownloadImageService(new DownloadImageListener() {
                    @Override
                    public void onImageDownloaded(Bitmap bitmapIn) {
                        bitmap = bitmapIn;
                        imageView.setImageBitmap(bitmap);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onImageDownloadError() {}
                });
                downloadImage.load(logo);
            }
        }
    }

}
