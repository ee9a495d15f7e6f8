/*
 * Contract for anything that can produce a Bitmap when given an Android Context.
 */
package com.telsanor.smartimage;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {

    public Bitmap getBitmap(final Context context);
}
