package net.lanlatia.odinn.process.details_process.presentation

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ProcessDetailsPageKt` {
  // Preview content with default state and no-op actions
  val  `lambda-1` : @Composable () -> Unit = {
    val `tmp$` = ProcessDetailsState()
    val `tmp1$` = ProcessDetailsActions()
    ProcessDetailsLayout(`tmp$`, `tmp1$`)
  }
}
