/*
 * Keeps the clear-icon composable as one shared lambda, created once rather than on each
 * recomposition. It has no content description.
 */
package net.lanlatia.odinn.objects.presentation.create

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable

@Suppress("PropertyName", "FunctionName", "ClassName")
internal object ComposableSingletonsObjectCreatePage {
  /**
   * The clear icon of an object field's trailing button.
   */
  val clearIcon: @Composable () -> Unit = {
      Icon(imageVector = Icons.Default.Clear, contentDescription = null)
  }
}
