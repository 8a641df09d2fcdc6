// A stand-in for Pluto's logger plugin (com.pluto.plugins.logger), which no registry serves.
package com.pluto.plugins.logger

import com.pluto.Plugin

class PlutoLoggerPlugin : Plugin("logger")
