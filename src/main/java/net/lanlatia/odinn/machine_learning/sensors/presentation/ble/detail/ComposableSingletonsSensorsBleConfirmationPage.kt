/*
 * Holds two reusable composable lambdas, each drawing one Material icon with a fixed description
 * and tint. One is a black Close icon labelled "Close", the other a white History icon labelled
 * "Logs". Callers can pass them where a composable icon slot is expected.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object `ComposableSingletons$SensorsBleConfirmationPageKt` {
  internal var lambda_1: @Composable () -> Unit = {
      Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close",
            tint = Color.Black,
            )
  }
  internal var lambda_2: @Composable () -> Unit = {
      Icon(
            imageVector = Icons.Filled.History,
            contentDescription = "Logs",
            tint = Color.White,
            )
  }
}
