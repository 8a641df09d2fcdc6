// A stand-in for Pluto's network plugin (com.pluto.plugins.network), which no registry serves.
package com.pluto.plugins.network

import com.pluto.Plugin

class PlutoNetworkPlugin : Plugin("network")
