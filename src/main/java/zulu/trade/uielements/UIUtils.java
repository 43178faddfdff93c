package zulu.trade.uielements;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;

public class UIUtils {

    /**
     * Bytes the bitmap's pixels take in memory.
     */
    public static int getImageSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /**
     * JPEG bytes of the bitmap, lowering the quality in steps of 10 until they fit in maxBytes.
     * The lowest quality tried is 10, whose bytes are returned even if they are still larger.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxBytes) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        while (stream.size() > maxBytes && quality > 10) {
            quality -= 10;
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return stream.toByteArray();
    }

    /**
     * Enables or disables the group and every view inside it.
     */
    public static void toggleAllViews(ViewGroup group, boolean enabled) {
        if (group == null) {
            return;
        }
        group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                toggleAllViews((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }
}
