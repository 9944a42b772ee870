// Stand-in for pyxis.uzuki.live.mediaresizer (MediaResizer library, not served by the registry).
package pyxis.uzuki.live.mediaresizer.model;

/**
 * Called once the resize ends: code is MediaResizer.RESULT_SUCCESS or RESULT_FAILED, path the
 * output path (null on failure).
 */
public interface MediaResizeCallback {
    void onResult(int code, String path);
}
