// A stand-in for Treessence (fr.bipi.treessence), Timber tree configuration, which no registry
// serves: startTimber plants the trees built in its block; fileTree appends log lines to
// dir/fileName, starting over (keeping up to fileLimit old files) when the size limit is passed.
package fr.bipi.treessence.context

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class FileTreeBuilder {
    var level: Int = Log.VERBOSE
    var fileName: String = "log"
    var dir: String = ""
    var sizeLimit: Int = 1024 * 1024
    var fileLimit: Int = 1
    var appendToFile: Boolean = true
    private var filter: (Int, String?, String, Throwable?) -> Boolean = { _, _, _, _ -> true }

    /** Lines for which the block returns false are left out of the file. */
    fun filter(block: (priority: Int, tag: String?, message: String, t: Throwable?) -> Boolean) {
        filter = block
    }

    internal fun build(): Timber.Tree = FileTree(File(dir, fileName), level, sizeLimit.toLong(), fileLimit, appendToFile, filter)
}

private class FileTree(
    private val file: File,
    private val level: Int,
    private val sizeLimit: Long,
    private val fileLimit: Int,
    append: Boolean,
    private val filter: (Int, String?, String, Throwable?) -> Boolean,
) : Timber.Tree() {
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    init {
        file.parentFile?.mkdirs()
        if (!append) file.delete()
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= level

    @Synchronized
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!filter(priority, tag, message, t)) return
        if (file.length() > sizeLimit) rotate()
        file.appendText("${format.format(Date())} ${"??VDIWEA".getOrElse(priority) { '?' }}/${tag ?: ""}: $message\n")
    }

    private fun rotate() {
        // Keep fileLimit - 1 old files as fileName.1, fileName.2, ...; the oldest is dropped.
        val old = (1 until fileLimit).map { File("${file.path}.$it") }
        old.lastOrNull()?.delete()
        for (i in old.size - 1 downTo 1) old[i - 1].renameTo(old[i])
        if (old.isNotEmpty()) file.renameTo(old[0]) else file.delete()
    }
}

class TimberConfig {
    internal val trees = mutableListOf<Timber.Tree>()

    fun debugTree() {
        trees.add(Timber.DebugTree())
    }

    fun fileTree(block: FileTreeBuilder.() -> Unit) {
        trees.add(FileTreeBuilder().apply(block).build())
    }
}

object GlobalContext {
    fun startTimber(block: TimberConfig.() -> Unit) {
        Timber.plant(*TimberConfig().apply(block).trees.toTypedArray())
    }
}
