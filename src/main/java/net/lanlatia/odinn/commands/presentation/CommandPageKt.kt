package net.lanlatia.odinn.commands.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import net.lanlatia.odinn.R
import net.lanlatia.odinn.attachments.viewmodels.CommandFileListViewModel
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.commands.presentation.entities.FilePreviewPageArgs
import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel
import net.lanlatia.odinn.common.presentation.focus.SmartFocusProvider
import net.lanlatia.odinn.destinations.BarcodeScannerPageDestination
import net.lanlatia.odinn.destinations.BluetoothConfirmationPageDestination
import net.lanlatia.odinn.destinations.CommentPageDestination
import net.lanlatia.odinn.destinations.FilePreviewPageDestination
import net.lanlatia.odinn.destinations.NfcConfirmationPageDestination
import net.lanlatia.odinn.file_preview.di.rememberHelmetEncoderService
import timber.log.Timber
import java.util.UUID

/**
 * Screen of the active command: collects the view model state and hands the command info
 * and its actions to [Command].
 */
@Destination
@Composable
fun CommandPage(navigator: DestinationsNavigator, barcodeResultRecipient: ResultRecipient<BarcodeScannerPageDestination, String> , nfcResultRecipient: ResultRecipient<NfcConfirmationPageDestination, UUID>, btResultRecipient: ResultRecipient<BluetoothConfirmationPageDestination, UUID> , hasAddedComment: ResultRecipient<CommentPageDestination, Boolean> ) {

    val vm = hiltViewModel<CommandViewModel>()
    val fileVm = hiltViewModel<CommandFileListViewModel>()
    val position by vm.positioning.positionFlow.collectAsState()

    val cmd by LocalCommandState.commandUI.collectAsState()
    val legacyCmd by vm.legacyCmd.collectAsState()
    val isCommandInProgress by vm.isCommandInProgress().collectAsState()
    val isCommandCanBeClosed by vm.commandsRepository.currentCommandCanBeClosed.collectAsState()
    val commandsLeft by vm.commandsRepository.commandsRemaining.collectAsState()
    val hasNewCommands by vm.commandsRepository.hasNewCommands.collectAsState()
    val timer by vm.countdownTimer.collectAsState()
    val user by vm.userService.currentUser.collectAsState()
    val isRejectionInProgress by vm.isRejectingInProgress().collectAsState()
    val loudAudio by vm.loudAudio.collectAsState()
    val showFiles by fileVm.showFiles.collectAsState()
    val isEnabledDone by vm.isEnabledDone().collectAsState()
    val settings by vm.settingsInteractor.settingsUi.collectAsState()
    val namesHolder by vm.settingsInteractor.entityNames.collectAsState()
    val rating by vm.ratingCount.collectAsState()

    // Opens the file preview once per command when autoplay is allowed;
    // command files take precedence over task files, task files over project files.
    LaunchedEffect(cmd?.id) {
        // The effect restarts only when the command id changes or the page re-enters composition,
        // so cmd is read as it was at launch. A null cmd never opens the preview.
        val allow = cmd?.isAutoplayAllowed() == true
        val shouldShow = vm.shouldShowAutoplay(cmd?.id)
        val holder = cmd?.commandFilesHolder
        // An empty list counts as absent and falls through to the next source. If all three are
        // empty the result is an empty list, and nothing opens.
        val files = holder?.commandFiles?.takeIf { it.isNotEmpty() }
            ?: holder?.taskFiles?.takeIf { it.isNotEmpty() }
            ?: holder?.projectFiles?.takeIf { it.isNotEmpty() }
            ?: emptyList()

        if (allow && shouldShow && files.isNotEmpty()) {
            // Marked before navigating, so the effect that restarts when the user comes back from
            // the preview asks shouldShowAutoplay about an id already marked as shown.
            vm.markAutoplayShown(cmd?.id)
            navigator.navigate(
                FilePreviewPageDestination(
                    FilePreviewPageArgs(
                        files = files,
                        startIndex = 0,
                        autoPlayOnStart = true
                    )
                )
            )
        }
    }

    val helmetEncoderService = rememberHelmetEncoderService()
    SmartFocusProvider(focusEncoder = helmetEncoderService) {
        val onPhotoPressed: () -> Unit = {}
        // cmd is a delegated local, so these lambdas read the current command when invoked, not
        // the one at creation.
        val onPhotoConfirmation: (UUID) -> Unit = { stepId -> navigatePhotoConfirmation(navigator, cmd, stepId) }
        val onCameraMlConfirmation: (UUID) -> Unit = { stepId -> navigateCameraMlConfirmation(navigator, cmd, stepId) }
        val onChecklistConfirmation: (UUID, UUID) -> Unit = { stepId, checklistId -> navigateChecklistConfirmation(navigator, stepId, checklistId) }
        val onCommentPressed: (UUID) -> Unit = { stepId -> onCommentPressed(navigator, cmd, stepId) }

        // Keyed like the autoplay effect, so camera ML confirmation starts again for each new
        // command id and whenever the page re-enters composition.
        LaunchedEffect(cmd?.id) {
            startCameraMlConfirmation(cmd, onCameraMlConfirmation)
        }

        // Read from a boolean resource, so the value comes from the resource configuration, not
        // from runtime state.
        val helmet = LocalContext.current.resources.getBoolean(R.bool.is_helmet)
        // Always consumes system back with an empty handler. Leaving the page goes only through
        // the explicit back actions that call navigateBack.
        BackHandler(true) {}
        val indos = InfoBarActions(
            vm::calcInfoBarOne,
            vm::calcInfoBarTwo,
            vm::calcInfoBarThree,
            { infoBarActionsNavigate(navigator) },
            { infoBarActionsNavigateTwo(navigator) },
        )

        // Positional arguments, so their order must match the InfoBarState constructor. A missing
        // user gives an empty name, and a missing zone falls back to the no-zone label.
        val infoBar = InfoBarState(
            user?.name ?: "",
            position?.zone?.name
                ?: stringResource(id = R.string.label_command_nozone),
            rating,
            cmd?.template?.command?.isVideoRequired() ?: false,
            settings.isRatingVisible(),
            settings.isPositioningVisible(),
            settings.isCallsVisible(),
            settings.isCallsVisible(),
            loudAudio

        )
        // Runs on every recomposition, not only when cmd changes.
        Timber.tag("commandInfoState").e("Compose commandInfoState: $cmd")

        val commandInfoState = ActiveCommandInfoState(
            model = cmd,
            databaseDependedEntitiesNames = namesHolder,
            legacyCmd = legacyCmd,
            isActiveChecklistEnabled = isCommandInProgress,
            isActiveCameraEnabled = isCommandCanBeClosed,
            timerTextValue = timer,
            tabs = vm.calcTime(cmd),
            isNormatVisible = settings.isNormatVisible(),
            commandsLeft = commandsLeft,
            hasNewCommands = hasNewCommands,
            hasFilesToShow = showFiles,
            isEnabledDone = isEnabledDone
        )

        // Taken here because LocalContext can only be read during composition, not inside the
        // action lambda.
        val ctx = LocalContext.current
        val actions = CommandPageActions(
            vm::actionsOne,
            onCommentPressed,
            vm::actionsTwo,
            vm::actionsThree,
            onPhotoPressed,
            vm::actionsFour,
            vm::actionsFive,
            vm::actionsSix,
            { first, second -> onCameraActions(onCameraMlConfirmation, onPhotoConfirmation, first, second) },
            vm::actionsSeven,
            vm::actionsEight,
            { first, second -> onChecklistConfirmation(first, second) },
            { navigateBack(navigator) },
            { navigateBarcode(navigator, it) },
            { first, second -> onActionsNine(navigator, cmd, first, second) },
            { stepId, value -> onActionsTen(vm, cmd, fileVm, ctx, stepId, value) },
            { first, second, third -> onActionsEleven(onCameraMlConfirmation, navigator, cmd, first, second, third) },
            vm::actionsNine,
            { navigateNfc(navigator, it) },
            vm::actionsTen,
            { navigateSettings(navigator) },
            { navigateComment(navigator, it) },
            vm::actionsEleven,
            { navigateBluetooth(navigator) },
            { navigateFiles(navigator, it) },
            { first, second -> onActionsTwelve(navigator, cmd, first, second) }
        )

        // Handlers are set on each composition, so results are handled with the latest actions,
        // view model and isRejectionInProgress.
        barcodeResultRecipient.onNavResult ({ navResult -> barcodeActions(actions, navResult) })
        nfcResultRecipient.onNavResult ({ navResult -> nfcActions(vm, actions, navResult) })
        btResultRecipient.onNavResult ({ navResult -> btActions(vm, actions, navResult) })
        hasAddedComment.onNavResult({navResult -> commentActions(vm, isRejectionInProgress, navResult) })

        // The rejection callbacks capture settings and cmd from this composition.
        val rejectionActions = RejectionPageActions(
            actionsOne = { rejectionNavigate(navigator, vm, settings, cmd) },
            actionsTwo = { rejectionCancel(vm) })
        val rejectionState = RejectionPageState(isRejectionInProgress)

        Command(
            commandInfoState,
            actions = actions, infoBarState = infoBar, infoBarActions = indos, rejectionState = rejectionState, rejectionActions, helmet = helmet, onBack = { navigateBack(navigator) })
    }
}
