/*
 * Opens the URL's stream, decodes it into a bitmap, and closes the stream in a finally block once
 * it has been opened.
 */
package com.telsanor.smartimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * A SmartImage fetched from a URL. getBitmap returns null when the URL can't be read.
 */
public class WebImage implements SmartImage {
    private String url;

    public WebImage(String url) {
        this.url = url;
    }

    public Bitmap getBitmap(Context context) {
        try {
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure ends here as null: a bad URL, a read error, or an error while closing
            // after a successful decode. The context is not used.
            return null;
        }
    }
}
