/*
 * Fetches an image from a URL and sets it on an ImageView. The download and decode run on one
 * shared background thread, and only the finished bitmap goes back to the main thread.
 */
package com.ralbelix.utils.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaderManager {
    /**
     * One worker thread runs loads one after another in the order they were queued, so a later
     * load never ends before an earlier one.
     */
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();

    /* Loads off the main thread; a failed load leaves the view as it was. */
    public static void loadImage(final String url, final ImageView view) {
        loader.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream gives null when the bytes are not an image, and then nothing is
                    // posted.
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
