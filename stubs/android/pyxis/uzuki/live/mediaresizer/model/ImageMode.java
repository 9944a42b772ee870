// Stand-in for pyxis.uzuki.live.mediaresizer (MediaResizer library, not served by the registry).
package pyxis.uzuki.live.mediaresizer.model;

public enum ImageMode {
    /** Scales the image down to fit the resolution, then writes it at the compress quality. */
    ResizeAndCompress,
    /** Keeps the image's size and only writes it again at the compress quality. */
    CompressOnly
}
