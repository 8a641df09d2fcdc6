// A stand-in for Pluto (com.pluto), the on-device debug inspector, which no registry serves: it
// keeps the installed plugins and records which one was last opened; it draws no UI.
package com.pluto

import android.app.Application
import timber.log.Timber

abstract class Plugin(val identifier: String) {
    open fun onInstall(application: Application) {}
}

object Pluto {
    private val plugins = linkedMapOf<String, Plugin>()

    /** The identifier of the plugin last opened, or null. */
    var openedPlugin: String? = null
        private set

    fun open(identifier: String) {
        if (plugins.containsKey(identifier)) {
            openedPlugin = identifier
            Timber.tag("Pluto").d("open %s", identifier)
        }
    }

    class Installer(private val application: Application) {
        private val toInstall = mutableListOf<Plugin>()

        fun addPlugin(plugin: Plugin): Installer = apply { toInstall.add(plugin) }

        fun install() {
            toInstall.forEach {
                plugins[it.identifier] = it
                it.onInstall(application)
            }
        }
    }
}
