// Stand-in for pyxis.uzuki.live.mediaresizer (MediaResizer library, not served by the registry).
package pyxis.uzuki.live.mediaresizer.data;

import pyxis.uzuki.live.mediaresizer.model.MediaResizeCallback;
import pyxis.uzuki.live.mediaresizer.model.MediaType;

public class ResizeOption {
    private final ImageResizeOption imageResizeOption;
    private final String targetPath;
    private final String outputPath;
    private final MediaResizeCallback callback;

    private ResizeOption(Builder b) {
        imageResizeOption = b.imageResizeOption;
        targetPath = b.targetPath;
        outputPath = b.outputPath;
        callback = b.callback;
    }

    public ImageResizeOption getImageResizeOption() { return imageResizeOption; }
    public String getTargetPath() { return targetPath; }
    public String getOutputPath() { return outputPath; }
    public MediaResizeCallback getCallback() { return callback; }

    public static class Builder {
        private ImageResizeOption imageResizeOption;
        private String targetPath;
        private String outputPath;
        private MediaResizeCallback callback;

        /** Only images are resized. */
        public Builder setMediaType(MediaType type) { return this; }
        public Builder setImageResizeOption(ImageResizeOption option) { imageResizeOption = option; return this; }
        public Builder setTargetPath(String path) { targetPath = path; return this; }
        public Builder setOutputPath(String path) { outputPath = path; return this; }
        public Builder setCallback(MediaResizeCallback callback) { this.callback = callback; return this; }

        public ResizeOption build() { return new ResizeOption(this); }
    }
}
