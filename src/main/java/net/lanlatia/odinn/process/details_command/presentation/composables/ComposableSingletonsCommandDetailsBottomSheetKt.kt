/*
 * Provides two header items for lazy lists: one shows the comments title string and the other
 * shows the journal title string. Both draw the title as bold, centered 24sp text across the full
 * width with 16dp of padding below, so the two headers differ only in their text. Each is a
 * composable lambda on LazyItemScope, so it can only be used as item content inside a lazy list.
 */
package net.lanlatia.odinn.process.details_command.presentation.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.lanlatia.odinn.R

/**
 * These lambdas are vals in an object, so every caller that refers to them shares the same
 * instance.
 */
internal object `ComposableSingletons$CommandDetailsBottomSheetKt` {
  // Header item of the comments list
  val  `lambda-1` : @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(R.string.title_comments),
      modifier =
          Modifier.fillMaxWidth().padding(bottom = 16.dp),
      fontSize = 24.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
    )
  }

  // Header item of the journal list
  val  `lambda-2` : @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(R.string.title_journal),
      modifier =
          Modifier.fillMaxWidth().padding(bottom = 16.dp),
      fontSize = 24.sp,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.Center,
    )
  }
}
