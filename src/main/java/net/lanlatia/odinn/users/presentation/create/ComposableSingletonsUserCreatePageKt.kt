/*
 * Keeps one composable lambda that draws the filled Close icon at 16 dp, with "Remove" as its
 * content description.
 */
package net.lanlatia.odinn.users.presentation.create

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("PropertyName", "FunctionName", "ClassName")
object `ComposableSingletons$UserCreatePageKt` {
  /**
   * Because this is a val on an object, every reference gets the same lambda instance.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
      Icon(imageVector = Icons.Filled.Close, contentDescription = "Remove", modifier =
          Modifier.size(16.dp))
  }
}
