/*
 * Starts the application under Hilt. It gives WorkManager a configuration built around the
 * injected worker factory. It plants Timber trees: one for logcat in debug builds, and one for a
 * log file in every build. In debug builds it also installs Pluto plugins with crash and ANR
 * handlers. onCreate calls super first, because the generated Hilt base injects fields there. It
 * then sets up logging and then Pluto, so the handlers already have Timber trees to log to.
 */
package net.lanlatia.odinn

import android.app.Application
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.pluto.Pluto
import com.pluto.plugins.exceptions.PlutoExceptions
import com.pluto.plugins.exceptions.PlutoExceptionsPlugin
import com.pluto.plugins.layoutinspector.PlutoLayoutInspectorPlugin
import com.pluto.plugins.logger.PlutoLoggerPlugin
import com.pluto.plugins.network.PlutoNetworkPlugin
import com.pluto.plugins.preferences.PlutoSharePreferencesPlugin
import dagger.hilt.android.HiltAndroidApp
import fr.bipi.treessence.context.GlobalContext
import javax.inject.Inject
import net.lanlatia.odinn.common.utils.ShakeLogReport
import timber.log.Timber

@HiltAndroidApp
class App : Hilt_App(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * Lazy so that workerFactory is read only when WorkManager first asks for the configuration,
     * not while the object is still being constructed before injection.
     */
    override val workManagerConfiguration: Configuration by lazy {
        Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(Log.DEBUG)
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        initLogging()
        if (BuildConfig.DEBUG) initPluto()
    }

    private fun initLogging() {
        GlobalContext.startTimber {
            if (BuildConfig.DEBUG) debugTree()
            fileTree {
                level = Log.VERBOSE
                fileName = "logs.log"
                dir = ShakeLogReport.getLoggingFolderPath(this@App)
                sizeLimit = 10 * 1000 * 1000
                fileLimit = 1
                appendToFile = true
                // Only API traffic goes to the log file
                filter { priority, tag, message, t -> tag == "Api" }
            }
        }
    }

    private fun initPluto() {
        Pluto
            .Installer(this)
            .addPlugin(PlutoNetworkPlugin())
            .addPlugin(PlutoLoggerPlugin())
            .addPlugin(PlutoExceptionsPlugin())
            .addPlugin(PlutoSharePreferencesPlugin())
            .addPlugin(PlutoLayoutInspectorPlugin())
            .install()

        // Entries logged here and in the ANR handler use tags other than "Api", so the file tree's
        // filter drops them and only the debug tree receives them.
        PlutoExceptions.setExceptionHandler { thread, throwable ->
            Pluto.open("exceptions")
            Timber.tag("exception_odinn")
                .d(throwable, "uncaught exception handled on thread: %s", thread.name)
        }

        PlutoExceptions.setANRHandler { thread, exception ->
            Timber.tag("anr_odin")
                .d(exception, "potential ANR detected on thread: %s", thread.name)
        }
    }
}
