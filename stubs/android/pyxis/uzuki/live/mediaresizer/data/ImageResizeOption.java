// Stand-in for pyxis.uzuki.live.mediaresizer (MediaResizer library, not served by the registry).
package pyxis.uzuki.live.mediaresizer.data;

import android.graphics.Bitmap;

import pyxis.uzuki.live.mediaresizer.model.ImageMode;
import pyxis.uzuki.live.mediaresizer.model.ScanRequest;

public class ImageResizeOption {
    private final ImageMode imageProcessMode;
    private final int width;
    private final int height;
    private final int compressQuality;
    private final boolean bitmapFilter;
    private final ScanRequest scanRequest;
    private final Bitmap.CompressFormat compressFormat;

    private ImageResizeOption(Builder b) {
        imageProcessMode = b.imageProcessMode;
        width = b.width;
        height = b.height;
        compressQuality = b.compressQuality;
        bitmapFilter = b.bitmapFilter;
        scanRequest = b.scanRequest;
        compressFormat = b.compressFormat;
    }

    public ImageMode getImageProcessMode() { return imageProcessMode; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getCompressQuality() { return compressQuality; }
    public boolean isBitmapFilter() { return bitmapFilter; }
    public ScanRequest getScanRequest() { return scanRequest; }
    public Bitmap.CompressFormat getCompressFormat() { return compressFormat; }

    public static class Builder {
        private ImageMode imageProcessMode = ImageMode.ResizeAndCompress;
        private int width = 1280;
        private int height = 720;
        private int compressQuality = 100;
        private boolean bitmapFilter = true;
        private ScanRequest scanRequest = ScanRequest.FALSE;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

        public Builder setImageProcessMode(ImageMode mode) { imageProcessMode = mode; return this; }

        public Builder setImageResolution(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setCompressQuality(int quality) { compressQuality = quality; return this; }
        public Builder setBitmapFilter(boolean filter) { bitmapFilter = filter; return this; }
        public Builder setScanRequest(ScanRequest request) { scanRequest = request; return this; }
        public Builder setCompressFormat(Bitmap.CompressFormat format) { compressFormat = format; return this; }

        public ImageResizeOption build() { return new ImageResizeOption(this); }
    }
}
