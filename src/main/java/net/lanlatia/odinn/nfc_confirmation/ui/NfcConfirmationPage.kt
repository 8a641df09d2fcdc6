/*
 * Shows a prompt asking the user to hold the phone to an NFC tag, then reports the outcome for a
 * stage. The page hands the required tag and the activity context to the view model, collects its
 * state and passes it, with a set of callbacks, to the stateless NfcConfirmation. That composable
 * picks dialogs from nullable flags. Once the state reports a confirmed tag, the go-out callback
 * tells the view model, sends the tag as the stage's confirmation result and navigates back with a
 * result.
 */
package net.lanlatia.odinn.nfc_confirmation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Nfc
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import java.util.UUID
import net.lanlatia.odinn.commands.data.model.JsonString
import net.lanlatia.odinn.nfc_confirmation.NfcConfirmationVM
import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationState
import net.lanlatia.odinn.nfc_confirmation.ui.components.EnableNfcDialog
import net.lanlatia.odinn.nfc_confirmation.ui.components.WrongNfcDialog
import timber.log.Timber

@Destination
@Composable
fun NfcConfirmationPage(
    navigator: DestinationsNavigator,
    isSingleConfirmation: Boolean,
    stageUuid: UUID,
    requiredNfcTag: String,
    navigatorResult: ResultBackNavigator<UUID?>,
    vm: NfcConfirmationVM = hiltViewModel()
) {
    val state by vm.state.collectAsState()
    val activityCtx = LocalContext.current

    // The key is whether the view model still lacks a tag, so the block runs on first composition
    // and again whenever that comparison flips, such as when the tag arrives.
    LaunchedEffect(state.requiredNfcTag == null, block = {
        vm.setRequiredNfcTag(requiredNfcTag)
    })

    // Keyed the same way on the availability flag, so the NFC check starts once and gets the
    // activity context it needs.
    LaunchedEffect(state.isNfcAvailable == null, block = {
        vm.initAction(activityCtx)
    })

    val actions = NfcConfirmationPageActions(
        onRepeatNfcCheck = {
            vm.onRepeatNfcCheck()
        },
        onGoOutAction = {
            vm.onGoOutAction()
            vm.commandsRepository.sendConfirmationResults(stageUuid,  JsonString.create(state.requiredNfcTag ?: ""))
            navigatorResult.navigateBack(result = if (isSingleConfirmation) null else stageUuid)
        },
        onRepeatTagCheck = {
            vm.onRepeatTagCheck()
        }
    )

    // Back press pops without navigatorResult, so nothing is sent and the caller gets no result.
    BackHandler {
        navigator.popBackStack()
    }

    NfcConfirmation(
        state = state,
        actions = actions
    )
}

@Composable
fun NfcConfirmation(
    modifier: Modifier = Modifier,
    state: NfcConfirmationState,
    actions: NfcConfirmationPageActions
) {
    // The flags are tri-state, with null meaning not yet known, so only an explicit false logs
    // here or shows a dialog below.
    if (state.isNfcAvailable == false) {
        Timber.tag("NfcConfirmationScreen").e("isNfcAvailable: ${state.isNfcAvailable}")
    }

    if (state.isNfcEnabled == false) {
        EnableNfcDialog(onRepeatNfcCheck = { actions.onRepeatNfcCheck() })
    }

    // This runs once each time confirmed becomes true, not on every recomposition.
    if (state.isNfcConfirmed == true) {
        LaunchedEffect(Unit) {
            actions.onGoOutAction()
        }
    }

    // False shows the wrong-tag dialog, while null shows nothing.
    if (state.isNfcConfirmed == false) {
        WrongNfcDialog(onRepeatTagCheck = { actions.onRepeatTagCheck() })
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon reuses the caller's modifier, so anything passed in applies to the column, icon
        // and text alike.
        Icon(
            modifier = modifier
                .padding(20.dp)
                .size(100.dp),
            imageVector = Icons.Outlined.Nfc,
            contentDescription = ""
        )
        // Tells the user, in Russian, to hold the back of the phone to the NFC tag.
        Text(
            modifier = modifier.padding(10.dp),
            text = "Поднесите тыльную сторону телефона к NFC метке",
            textAlign = TextAlign.Center
        )
    }
}
