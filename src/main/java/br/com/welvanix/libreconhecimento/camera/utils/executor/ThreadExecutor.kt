package br.com.welvanix.libreconhecimento.camera.utils.executor

import android.os.Handler
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/**
 * Runs each command on the thread of the given handler's looper. A looper that has quit rejects
 * the command.
 */
class ThreadExecutor(private val handler: Handler) : Executor {

    override fun execute(command: Runnable) {
        if (!handler.post(command)) {
            throw RejectedExecutionException("$handler is shutting down")
        }
    }
}
