// A stand-in for Pluto's preferences plugin (com.pluto.plugins.preferences), which no registry serves.
package com.pluto.plugins.preferences

import com.pluto.Plugin

class PlutoSharePreferencesPlugin : Plugin("shared-preferences")
