// A stand-in for Pluto's exceptions plugin (com.pluto.plugins.exceptions), which no registry
// serves: it hands uncaught exceptions to the given handler before the previous default handler,
// and watches the main thread for stalls of five seconds or more.
package com.pluto.plugins.exceptions

import android.os.Handler
import android.os.Looper
import com.pluto.Plugin
import java.util.concurrent.atomic.AtomicBoolean

class PlutoExceptionsPlugin : Plugin("exceptions")

class ANRException(thread: Thread) : Exception("Main thread unresponsive for $ANR_TIMEOUT_MS ms") {
    init {
        stackTrace = thread.stackTrace
    }

    companion object {
        const val ANR_TIMEOUT_MS = 5000L
    }
}

object PlutoExceptions {
    fun setExceptionHandler(handler: (Thread, Throwable) -> Unit) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handler(thread, throwable)
            previous?.uncaughtException(thread, throwable)
        }
    }

    fun setANRHandler(handler: (Thread, ANRException) -> Unit) {
        val main = Looper.getMainLooper()
        val mainHandler = Handler(main)
        Thread({
            while (true) {
                val answered = AtomicBoolean(false)
                mainHandler.post { answered.set(true) }
                Thread.sleep(ANRException.ANR_TIMEOUT_MS)
                if (!answered.get()) handler(main.thread, ANRException(main.thread))
            }
        }, "pluto-anr-watchdog").apply { isDaemon = true }.start()
    }
}
