// Stand-in for pyxis.uzuki.live.mediaresizer (MediaResizer library, not served by the registry).
package pyxis.uzuki.live.mediaresizer.model;

public enum MediaType {
    IMAGE
}
