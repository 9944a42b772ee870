// Stand-in for com.glidebitmappool (GlideBitmapPool library, not served by the registry).
package com.glidebitmappool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes into a mutable bitmap; returns null when the file can't be decoded. */
public class GlideBitmapFactory {

    public static Bitmap decodeFile(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return BitmapFactory.decodeFile(pathName, options);
    }
}
