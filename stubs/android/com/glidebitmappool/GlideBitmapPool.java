// Stand-in for com.glidebitmappool (GlideBitmapPool library, not served by the registry).
package com.glidebitmappool;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A small pool of mutable bitmaps: putBitmap keeps a bitmap for reuse (up to MAX_SIZE bytes),
 * getBitmap hands back one of the same size and config erased, or a new one.
 */
public class GlideBitmapPool {
    private static final long MAX_SIZE = 32L * 1024 * 1024;
    private static final List<Bitmap> pool = new ArrayList<>();
    private static long currentSize = 0;

    public static synchronized Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        Bitmap.Config cfg = config != null ? config : Bitmap.Config.ARGB_8888;
        Iterator<Bitmap> it = pool.iterator();
        while (it.hasNext()) {
            Bitmap b = it.next();
            if (b.getWidth() == width && b.getHeight() == height && b.getConfig() == cfg) {
                it.remove();
                currentSize -= b.getAllocationByteCount();
                b.eraseColor(0);
                return b;
            }
        }
        return Bitmap.createBitmap(width, height, cfg);
    }

    public static synchronized void putBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable() || pool.contains(bitmap)) {
            return;
        }
        int size = bitmap.getAllocationByteCount();
        if (size > MAX_SIZE) {
            bitmap.recycle();
            return;
        }
        while (currentSize + size > MAX_SIZE && !pool.isEmpty()) {
            Bitmap velho = pool.remove(0);
            currentSize -= velho.getAllocationByteCount();
            velho.recycle();
        }
        pool.add(bitmap);
        currentSize += size;
    }

    public static synchronized void clearMemory() {
        for (Bitmap b : pool) {
            b.recycle();
        }
        pool.clear();
        currentSize = 0;
    }
}
