/*
 * A composable that shows a goal and a current value and lets the user type a new whole-number
 * quantity and save it. The typed text lives in local remembered state that starts at "0", and
 * each keystroke reports its parsed value through onSaveLastValue. Pressing the button hands the
 * parsed value to onSaveQuantityButtonPressed, resets the field to "0" and then reports 0 through
 * onSaveLastValue. Focus requesters, when given, are attached to the field and the button.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ActionButton

@Composable
internal fun SaveNewQuantity(
  goal: String = "200",
  currentQuantity: String = "60",
  onSaveQuantityButtonPressed: (Long) -> Unit = {},
  onSaveLastValue: (Long) -> Unit,
  fieldFocusRequester: FocusRequester? = null,
  buttonFocusRequester: FocusRequester? = null,
) {
  // Kept as raw text so the field shows exactly what was typed; it is turned into a number only
  // when it is reported.
  var userInputQuantity by remember { mutableStateOf("0") }
  Column {
    Column(
      Modifier
        .fillMaxWidth()
        .padding(horizontal = 5.dp)
    ) {
      Text(stringResource(R.string.quantitative_proof))
      Text(
        text = stringResource(R.string.goal_quantity_title, goal),
        style = MaterialTheme.typography.h6
      )
      Text(
        text = stringResource(R.string.current_value_title, currentQuantity),
        style = MaterialTheme.typography.h6
      )
      // Builds the field's modifier first, adding focusRequester only when fieldFocusRequester is
      // non-null, then passes the result into the field through let.
      Modifier
        .fillMaxWidth()
        .padding(vertical = 8.dp)
        .let { modifier ->
          fieldFocusRequester?.let { modifier.focusRequester(it) } ?: modifier
        }
        .let { modifier ->
          OutlinedTextField(
            value = userInputQuantity,
            onValueChange = remember(onSaveLastValue) {
              {
                userInputQuantity = it
                // Blank or non-numeric input reports 0: "" becomes "0" and gives 0, "12a" fails
                // toLongOrNull and gives 0, and "45" gives 45.
                onSaveLastValue(userInputQuantity.ifEmpty { "0" }.toLongOrNull() ?: 0L)
              }
            },
            modifier = modifier,
            placeholder = {
              Text(
                text = stringResource(R.string.insert_new_quantity_hint),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = TextStyle(
                  fontStyle = FontStyle.Italic,
                  fontSize = 16.sp
                ),
              )
            },
            keyboardOptions = KeyboardOptions(
              keyboardType = KeyboardType.Number
            ),
            maxLines = 1,
            shape = RoundedCornerShape(4.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
              focusedBorderColor = Color.Black,
              unfocusedBorderColor = Color.Black
            )
          )
        }
    }

    ActionButton(
      Modifier.fillMaxWidth(),
      stringResource(R.string.save_value),
      focusRequester = buttonFocusRequester,
      onClick = remember(onSaveQuantityButtonPressed, onSaveLastValue) {
        {
          // Parses the same way as the field and saves before the reset below, so the submitted
          // value is the typed one.
          onSaveQuantityButtonPressed(userInputQuantity.ifEmpty { "0" }.toLongOrNull() ?: 0L)
          userInputQuantity = "0"
          // The text was just set to "0", so this always reports 0 and keeps the last-value
          // callback in line with the cleared field.
          onSaveLastValue(userInputQuantity.ifEmpty { "0" }.toLong())
        }
      }
    )
  }
}
