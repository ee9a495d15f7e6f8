/*
 * Shows a picture fetched from a URL. setImageUrl hands the download to a pool of four threads
 * that every instance shares. The decoded bitmap is then posted back to the main looper, because
 * views may only be changed there.
 */
package com.telsanor.smartimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ImageView that loads its picture from a URL on a worker thread and shows it on the main thread.
 */
public class SmartImageView extends ImageView {
    private static final ExecutorService threadPool = Executors.newFixedThreadPool(4);

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        final SmartImage image = new WebImage(url);
        final Handler handler = new Handler(Looper.getMainLooper());
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = image.getBitmap(getContext());
                // A failed download gives null, and then nothing is posted, so the view keeps
                // whatever it showed before.
                if (bitmap != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }
}
