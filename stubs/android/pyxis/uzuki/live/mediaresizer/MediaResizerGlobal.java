// Stand-in for pyxis.uzuki.live.mediaresizer (MediaResizer library, not served by the registry).
package pyxis.uzuki.live.mediaresizer;

import android.content.Context;

/** Keeps the application context, used to request media scans. */
public class MediaResizerGlobal {
    private static Context context;

    public static void initializeApplication(Context ctx) {
        context = ctx.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }
}
