/*
 * Turns a feature value into a display title for the process-create screen. Particular feature
 * values look up a label in objectByKeyRepository by ObjectKeys, programs get a label prefix
 * before their name, and any branch that yields null falls back to the feature's own name.
 */
package net.lanlatia.odinn.process.create.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.lanlatia.odinn.R
import net.lanlatia.odinn.process.create.presentation.components.TimePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Marked composable because the MathFeature branch calls stringResource, which only works inside a
 * composition.
 */
@Composable
private fun Feature.toTitle(): String =
    when (this) {
        // These exact-value branches must stay above the matching "is" type checks, since when
        // takes the first match and would otherwise return null for them.
        CalcFeature.TranslateOffset -> objectByKeyRepository[ObjectKeys.FEATURE_TRANSLATEOFFSET]
        DowellFeature.Set -> objectByKeyRepository[ObjectKeys.DOWELLMOD_S]
        CalcFeature.Resolution -> objectByKeyRepository[ObjectKeys.RESOLUTION]
        StressFeature.SlopeShear -> objectByKeyRepository[ObjectKeys.SLOPE_SHEAR]
        StressFeature.TwistAngle -> objectByKeyRepository[ObjectKeys.TWIST_ANGLE]
        StressFeature.BucklingLoad -> objectByKeyRepository[ObjectKeys.BUCKLING_LOAD]
        StressFeature.SafetyFactor -> objectByKeyRepository[ObjectKeys.SAFETY_FACTOR]

        is CalcWithProgramName -> this.toTitle()

        is CalcFeature -> null
        is DowellFeature -> null
        is ImageFeature -> null
        // MathFeature is the only branch here that reads an Android string resource instead of the
        // repository.
        MathFeature -> stringResource(R.string.calculator_page_title)
        is StressFeature -> null
        is FeatureSet -> null
    } ?: this.name

/**
 * Builds the label and the program name joined by one space, e.g. a ZtProgram named "A1" gives the
 * ZT_PROGRAM label, a space, then "A1".
 */
@Composable
private fun CalcWithProgramName.toTitle(): String = when (this) {
    is ApiProgram -> (objectByKeyRepository[ObjectKeys.OPTIMIZATION_PROGRAM] + " " + this.name)
    is ZtProgram -> (objectByKeyRepository[ObjectKeys.ZT_PROGRAM] + " " + this.name)
}
