// A stand-in for Pluto's layoutinspector plugin (com.pluto.plugins.layoutinspector), which no registry serves.
package com.pluto.plugins.layoutinspector

import com.pluto.Plugin

class PlutoLayoutInspectorPlugin : Plugin("layout-inspector")
