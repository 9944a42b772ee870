// Stand-in for pyxis.uzuki.live.richutilskt (RichUtilsKt library, not served by the registry).
package pyxis.uzuki.live.richutilskt.utils

import android.os.Handler
import android.os.Looper

/** Runs the action on the main thread: at once when already there, else posted to it. */
fun runOnUiThread(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        action()
    } else {
        Handler(Looper.getMainLooper()).post { action() }
    }
}
