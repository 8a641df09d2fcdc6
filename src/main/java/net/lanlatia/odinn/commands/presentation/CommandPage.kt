/*
 * Builds the active-command screen from shared and view-model state and renders it in one of two
 * layouts. CommandPage collects flows from the view models, the commands repository, the settings
 * interactor and LocalCommandState, packs them into state holders, and builds action objects that
 * call back into the view models or the navigator. It registers the screen's navigation-result
 * handlers and passes everything to Command. Command chooses HorizontalCommand or VerticalCommand
 * from a boolean resource and draws the rejection page over the layout. Both layouts pick a
 * confirmation control from the confirmation type, and CommandFilesLayout lists attached files as
 * clickable labels.
 */
package net.lanlatia.odinn.commands.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import java.util.UUID
import net.lanlatia.odinn.R
import net.lanlatia.odinn.attachments.viewmodels.CommandFileListViewModel
import net.lanlatia.odinn.bluetooth_confirmation.domain.BluetoothConfirmationParam
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.commands.presentation.entities.DeviceAttrUI
import net.lanlatia.odinn.commands.presentation.entities.FilePreviewPageArgs
import net.lanlatia.odinn.commands.presentation.multi.AutoConfirmStage
import net.lanlatia.odinn.commands.presentation.multi.components.ParallelAndContainer
import net.lanlatia.odinn.commands.presentation.multi.components.ParallelOrContainer
import net.lanlatia.odinn.commands.presentation.multi.components.SerialAndContainer
import net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel
import net.lanlatia.odinn.common.presentation.focus.FocusIndices
import net.lanlatia.odinn.common.presentation.focus.SmartFocusProvider
import net.lanlatia.odinn.common.presentation.focus.SmartFocusable
import net.lanlatia.odinn.common.presentation.theme.outer_padding
import net.lanlatia.odinn.destinations.BarcodeScannerPageDestination
import net.lanlatia.odinn.destinations.BluetoothConfirmationPageDestination
import net.lanlatia.odinn.destinations.CommentPageDestination
import net.lanlatia.odinn.destinations.FilePreviewPageDestination
import net.lanlatia.odinn.destinations.NfcConfirmationPageDestination
import net.lanlatia.odinn.file_preview.di.rememberHelmetEncoderService
import net.lanlatia.odinn.templates.data.model.ConfirmationType
import timber.log.Timber
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.lanlatia.odinn.commands.data.model.ApiLegacyCommand
import net.lanlatia.odinn.commands.presentation.entities.CommandFileUi
import net.lanlatia.odinn.common.presentation.composables.AdjustableLazyColumn
import net.lanlatia.odinn.common.presentation.ui.FileMimeType

/**
 * Stateless root of the screen. Every parameter has a default, so it can be called with no
 * arguments, and it reads nothing from view models itself. isHelmet chooses the layout. The
 * rejection state only decides whether the overlay is drawn, so neither layout sees it.
 */
@Composable
fun Command(
    state: ActiveCommandInfoState = ActiveCommandInfoState(),
    actions: CommandPageActions = CommandPageActions(),
    infoBarState: InfoBarState = InfoBarState(),
    infoBarActions: InfoBarActions = InfoBarActions(),
    rejectionState: RejectionPageState = RejectionPageState(),
    rejectionActions: RejectionPageActions = RejectionPageActions(),
    isHelmet: Boolean = false,
    onClickAppointed: () -> Unit = {},
) {
    // A Box draws later children above earlier ones, so the rejection page declared after the
    // column covers the command layout rather than pushing it aside.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The two layouts take the same four holders and the same appointed-click callback, so
            // a new field added to the holders reaches both without changing this call.
            if (isHelmet) {
                HorizontalCommand(
                    state = state,
                    actions = actions,
                    infoBarState = infoBarState,
                    infoBarActions = infoBarActions,
                    onClickAppointed = onClickAppointed
                )
            } else {
                VerticalCommand(
                    state = state,
                    actions = actions,
                    infoBarState = infoBarState,
                    infoBarActions = infoBarActions,
                    onClickAppointed = onClickAppointed
                )
            }
        }

        // Drawn over the command content while a rejection is in progress
        if (rejectionState.isInProgress) {
            // The overlay gets only the actions. Whether it is shown is decided here from
            // rejectionState.isInProgress, which CommandPage fills from the view model.
            RejectionPage(rejectionActions)
        }
    }
}

/**
 * Screen of the active command: collects the view model state and hands the command info
 * and its actions to [Command].
 */
@Destination
@Composable
fun CommandPage(navigator: DestinationsNavigator, barcodeResultRecipient: ResultRecipient<BarcodeScannerPageDestination, String> , nfcResultRecipient: ResultRecipient<NfcConfirmationPageDestination, UUID?>, btResultRecipient: ResultRecipient<BluetoothConfirmationPageDestination, UUID?> , hasAddedComment: ResultRecipient<CommentPageDestination, Boolean> ) {

    // hiltViewModel ties both view models to the current ViewModelStoreOwner, so they and their
    // flows outlive recompositions of this page.
    val vm = hiltViewModel<CommandViewModel>()
    val fileVm = hiltViewModel<CommandFileListViewModel>()
    // The positioning flow supplies only the zone name in the info bar. A null position or zone
    // falls back to a string resource.
    val position by vm.positioning.positionFlow.collectAsState()

    // The State object is kept next to the delegated value because the handlers built below take
    // cmdState and read it when they run, while cmd is the snapshot for this composition.
    val cmdState = LocalCommandState.commandUI.collectAsState()
    val cmd by cmdState
    val legacyCmd by vm.legacyCmd.collectAsState()
    // Each collectAsState below subscribes to one flow. A new value recomposes the page, and the
    // state holders are rebuilt with it.
    val isCommandInProgress by vm.isCommandInProgress.collectAsState()
    val isCommandCanBeClosed by vm.commandsRepository.currentCommandCanBeClosed.collectAsState()
    val commandsLeft by vm.commandsRepository.commandsRemaining.collectAsState()
    val hasNewCommands by vm.commandsRepository.hasNewCommands.collectAsState()
    val timer by vm.countdownTimer.collectAsState()
    val user by vm.userService.currentUser.collectAsState()
    // As with cmdState, the State object is kept so the comment-result handler can read the
    // rejection flag at the time a result arrives.
    val isRejectionInProgressState = vm.isRejectingInProgress.collectAsState()
    val isRejectionInProgress by isRejectionInProgressState
    val loudAudio by vm.loudAudio.collectAsState()
    val showFiles by fileVm.showFiles.collectAsState()
    val isEnabledDone by vm.isEnabledDone.collectAsState()
    // settingsState is handed to the reject action as a State object, and settings is the snapshot
    // used for the visibility flags in this composition.
    val settingsState = vm.settingsInteractor.settingsUi.collectAsState()
    val settings by settingsState
    val namesHolder by vm.settingsInteractor.entityNames.collectAsState()
    val rating by vm.ratingCount.collectAsState()

    // Opens the file preview once per command when autoplay is allowed;
    // command files take precedence over task files, task files over project files.
    LaunchedEffect(cmd?.id) {
        // A missing command makes allow false, so a null id never opens the preview. Example:
        // commandFiles empty and taskFiles [a, b] gives files = [a, b], and the preview opens at
        // index 0 with autoplay on.
        val allow = cmd?.isAutoplayAllowed == true
        // The view model's answer for this id is read before anything is marked, and marking
        // happens only inside the branch below.
        val shouldShow = vm.shouldShowAutoplay(cmd?.id)
        val holder = cmd?.commandFilesHolder
        val files = holder?.commandFiles?.takeIf { it.isNotEmpty() }
            ?: holder?.taskFiles?.takeIf { it.isNotEmpty() }
            ?: holder?.projectFiles?.takeIf { it.isNotEmpty() }
            ?: emptyList()

        if (allow && shouldShow && files.isNotEmpty()) {
            // The id is marked before navigate is called, so the view model holds the mark by the
            // time the preview destination is pushed.
            vm.markAutoplayShown(cmd?.id)
            navigator.navigate(
                FilePreviewPageDestination(
                    FilePreviewPageArgs(
                        files = files,
                        startIndex = 0,
                        isAutoplay = true
                    )
                )
            )
        }
    }

    // The encoder service is remembered across recompositions and given to SmartFocusProvider.
    // Every SmartFocusable in the layouts below is composed inside this provider.
    val helmetEncoderService = rememberHelmetEncoderService()
    SmartFocusProvider(helmetEncoderService = helmetEncoderService) {
        // The photo handler is a ready value. The other confirmation handlers are constructed here
        // with the navigator and, where needed, the command State.
        val onPhotoPressed: () -> Unit = CommandPagePhotoPressed
        // cmdState is read when these handlers are invoked, so they see the current command, not
        // the one at creation.
        val onPhotoConfirmation = CommandPagePhotoConfirmation(cmdState, navigator)
        // One camera-ML handler instance is shared by the auto-start effect, the photo-or-ML
        // action and the video capture action.
        val onCameraMlConfirmation = CommandPageCameraMlConfirmation(cmdState, navigator)
        val onChecklistConfirmation = CommandPageChecklistConfirmation(navigator)
        val onCommentPressed = CommandPageCommentPressed(navigator, cmdState)

        // Keyed by the command id, this runs on first composition and again each time a different
        // command arrives. It gets cmdState, not cmd, so it works on the current value.
        LaunchedEffect(cmd?.id) {
            CommandPageCameraMlAutoStart(cmdState, onCameraMlConfirmation)
        }

        // The layout choice comes from an Android boolean resource, so it is fixed by the resource
        // configuration and not by runtime state.
        val helmet = LocalContext.current.resources.getBoolean(R.bool.is_helmet)
        // Always consumes system back; the handler only logs it. Leaving the page goes only
        // through the explicit back actions that call navigateBack.
        BackHandler(true, CommandPageBackAction)
        // Arguments are positional, so their order must match the InfoBarActions constructor:
        // logout, call request, audio switch, profile, work map.
        val infoBarActions = InfoBarActions(
            CommandPageLogoutAction(vm),
            CommandPageRequestCallAction(vm),
            SwitchAudioAction(vm),
            CommandPageProfileNavigation(navigator),
            CommandPageWorkMapNavigation(navigator),
        )

        // Positional as well. A missing user name becomes "", and video-required defaults to false
        // when there is no command or template. loudAudio is the last value.
        val infoBar = InfoBarState(
            user?.name ?: "",
            position?.zone?.name
                ?: stringResource(id = R.string.label_command_nozone),
            rating,
            cmd?.template?.command?.isVideoRequired ?: false,
            settings.isRatingVisible,
            settings.isPositioningVisible,
            settings.isCallsVisible,
            settings.isCallsVisible,
            loudAudio

        )
        // Logs the whole command at error level on every recomposition of this block, under a
        // fixed tag.
        Timber.tag("commandInfoState").e("Compose commandInfoState: $cmd")

        // The norm is recalculated by vm.calcTime on each recomposition with the current command,
        // which may be null.
        val commandInfoState = ActiveCommandInfoState(
            cmd = cmd,
            entityNamesHolderUi = namesHolder,
            legacyCmd = legacyCmd,
            inProgress = isCommandInProgress,
            canBeClosed = isCommandCanBeClosed,
            timer = timer,
            norm = vm.calcTime(cmd),
            normVisibility = settings.isNormatVisible,
            commandsLeft = commandsLeft,
            hasNewCommands = hasNewCommands,
            showFiles = showFiles,
            isEnabledDone = isEnabledDone
        )

        // The context is read here, in composition, because the file-open action is a plain object
        // and cannot read a CompositionLocal itself.
        val ctx = LocalContext.current
        // All 26 arguments are positional, so their order must match the CommandPageActions
        // constructor exactly. Swapping two of the same function type would still compile and
        // would wire the wrong handler.
        val actions = CommandPageActions(
            CommandPageStartCommandAction(vm),
            onCommentPressed,
            SaveValueCommandAction(vm),
            SaveLastQuantityAction(vm),
            onPhotoPressed,
            StartRejectionAction(vm),
            PauseCommandAction(vm),
            RequestCommandAction(vm),
            PhotoOrMlConfirmationAction(onCameraMlConfirmation, onPhotoConfirmation),
            FinishConfirmationAction(vm),
            AttrsResultAction(vm),
            CommandPageChecklistConfirmationAction(onChecklistConfirmation),
            CommandPageOpenFileListAction(navigator),
            CommandPageOpenBarcodeScannerAction(navigator),
            CommandPageNfcConfirmationAction(navigator, cmdState),
            CommandPageFileOpenAction(vm, cmdState, fileVm, ctx),
            VideoCaptureConfirmationAction(onCameraMlConfirmation, navigator, cmdState),
            BarcodeConfirmationAction(vm),
            BluetoothConfirmationAction(navigator),
            CommandResultAction(vm),
            SensorsConfirmationAction(navigator),
            ThermalImagerAction(navigator),
            PositionConfirmationAction(vm),
            SensorsBleListAction(navigator),
            NoteConfirmationAction(navigator),
            FilePreviewAction(navigator, cmdState)
        )

        // Each recipient is given a handler on every composition. Scanner, NFC and Bluetooth
        // results go through the same actions object the layouts use.
        barcodeResultRecipient.onNavResult(CommandPageBarcodeResultHandler(actions))
        // NFC and Bluetooth results each have their own handler class, but both are built from the
        // view model and the actions.
        nfcResultRecipient.onNavResult(CommandPageLeafResultHandler(vm, actions))
        btResultRecipient.onNavResult(CommandPageLeafResultHandler2(vm, actions))
        // The comment page returns a Boolean. Its handler gets the rejection State so it can
        // check, on arrival, whether a rejection was under way.
        hasAddedComment.onNavResult(CommandPageRejectionResultHandler(vm, isRejectionInProgressState))

        // The reject action gets the settings and command State objects, so it reads both at the
        // moment the user rejects.
        val rejectionActions = RejectionPageActions(
            reject = CommandPageRejectionAction(navigator, vm, settingsState, cmdState),
            cancelRejection = CommandPageCancelRejectionAction(vm))
        val rejectionState = RejectionPageState(isRejectionInProgress)

        // The new-command handler is passed as onClickAppointed and reaches the time bar in either
        // layout.
        Command(
            commandInfoState,
            actions = actions, infoBarState = infoBar, infoBarActions = infoBarActions, rejectionState = rejectionState, rejectionActions = rejectionActions, isHelmet = helmet,
            onClickAppointed = CommandPageNewCommandAction(navigator))
    }
}

/**
 * Vertical layout of the command screen: the profile bar, the time bar, the command sections,
 * the confirmation controls and the bottom bar.
 */
@Composable
fun VerticalCommand(
    state: ActiveCommandInfoState = ActiveCommandInfoState(),
    actions: CommandPageActions = CommandPageActions(),
    infoBarState: InfoBarState = InfoBarState(),
    infoBarActions: InfoBarActions = InfoBarActions(),
    onClickAppointed: () -> Unit
) {
    // The profile bar is registered with the focus provider under a fixed key and index, and its
    // focus requester is passed down to InfoBar.
    SmartFocusable(key = "user_profile", index = FocusIndices.USER_PROFILE) { focusRequester ->
        InfoBar(
            state = infoBarState,
            onUserClicked = infoBarActions.onProfileClicked,
            userProfileFocusRequester = focusRequester
        )
    }

    Separator()

    // content
    Column(
        modifier = Modifier
            .padding(outer_padding)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // This top group sits above the optional command body: the time bar always, and the object
        // area with task files only when both the new and the legacy command are loaded.
        Column {
            SmartFocusable(key = "time_bar_appointed", index = FocusIndices.TIME_BAR_APPOINTED) { focusRequester ->
                InfoTimeBar(
                    norm = state.norm,
                    normVisible = state.normVisibility,
                    timer = state.timer,
                    commandsLeft = state.commandsLeft,
                    hasNewCommands = state.hasNewCommands,
                    onClickAppointed = onClickAppointed,
                    appointedFocusRequester = focusRequester
                )
            }
            // Both must be non-null. A command without its legacy counterpart hides this area, yet
            // the body below still renders from cmd.
            if (state.cmd != null && state.legacyCmd != null) {
                InfoCommandObjectArea(state)

                CommandFilesLayout(
                    state.cmd.commandFilesHolder.taskFiles,
                    onClick = actions.onCommandFileClickIndex
                )
            }
        }
        // let gives the nullable command a local name, so the else branch works with a non-null
        // cmd.
        state.cmd.let { cmd ->
            if (cmd == null) {
                // With no command, a placeholder offers the onNoCommands action in place of the
                // body and confirmation controls.
                NoCommandInfo(onClick = actions.onNoCommands, modifier = Modifier.weight(1f))
            } else {
                // The task and command description scroll in their own column, nested inside the
                // outer scroll.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    InfoTaskBar(
                        entityNamesHolderUi = state.entityNamesHolderUi,
                        taskTitle = state.legacyCmd?.task?.nameDynamic,
                        taskDescription = state.legacyCmd?.task?.descriptionDynamic
                    )
                    CommandFilesLayout(
                        cmd.commandFilesHolder.projectFiles,
                        onClick = actions.onCommandFileClickIndex
                    )
                    InfoCommandBar(
                        entityNamesHolderUi = state.entityNamesHolderUi,
                        commandTitle = state.legacyCmd?.nameDynamic ?: "",
                        commandDescription = state.legacyCmd?.descriptionDynamic ?: "",
                        authorName = cmd.author?.name ?: "",
                        Modifier
                    )
                }
                CommandFilesLayout(
                    cmd.commandFilesHolder.commandFiles,
                    onClick = actions.onCommandFileClickIndex
                )

                // Example: target "10" with status "paused" shows the quantity editor. A target of
                // "" or null, or any status other than the three listed, hides it, and the values
                // passed still fall back to "".
                cmd.confirmation.let { confirmation ->
                    SmartSaveNewQuantity(
                        goal = confirmation?.quantifiableTargetValue ?: "",
                        currentQuantity = confirmation?.quantifiableCurrentValue ?: "",
                        onSaveQuantityButtonPressed = actions.onSaveValue,
                        onSaveLastValue = actions.onSaveLastValue,
                        visible = (confirmation?.quantifiableTargetValue ?: "").isNotEmpty() && (cmd.status == "started" || cmd.status == "partly" || cmd.status == "paused")
                    )
                    // Only the confirmation control and the documents depend on inProgress. The
                    // command actions always show, and the comment actions depend only on the
                    // command's own flag.
                    Column(
                        content = {
                            if (state.inProgress) {
                                // A null confirmation or type matches the explicit null branch and
                                // draws nothing. Any type not listed lands in else, also empty.
                                when (confirmation?.confirmationTypeId) {
                                    // The plain button. It is keyed by
                                    // cmd.confirmationId, not confirmation.id.
                                    ConfirmationType.Button -> {
                                        SmartButtonConfirmation(
                                            onClick = { actions.onButtonConfirmation(cmd.confirmationId) },
                                            isEnabledDone = state.isEnabledDone,
                                        )
                                    }

                                    // The barcode control is given the confirmation's own id as
                                    // leafId, which its scan result is later tied to.
                                    ConfirmationType.Barcode -> {
                                        SmartBarcodeConfirmation(
                                            actions = actions,
                                            leafId = confirmation.id,
                                        )
                                    }

                                    // ML use here is judged from the command having an
                                    // mlConfirmation, while the video branch reads isMlUsed from
                                    // the confirmation.
                                    ConfirmationType.Photo -> {
                                        SmartPhotoConfirmation(
                                            actions = actions,
                                            isMlUsed = cmd.mlConfirmation != null,
                                            leafId = confirmation.id,
                                        )
                                    }

                                    // File and audio attachment confirmations use the same
                                    // control. objectId is passed as its string form.
                                    ConfirmationType.File, ConfirmationType.AudioAttachment -> {
                                        SmartFileConfirmation(
                                            actions = actions,
                                            confirmationId = confirmation.id,
                                            objectId = confirmation.objectId.toString(),
                                            isEnabledDone = state.isEnabledDone,
                                        )
                                    }

                                    // Video and recognition confirmations share one control.
                                    ConfirmationType.Video, ConfirmationType.Recognition -> {
                                        // No enabled flag reaches the video control, so
                                        // state.isEnabledDone has no effect on it.
                                        SmartVideoConfirmation(
                                            actions = actions,
                                            isMlUsed = confirmation.isMlUsed,
                                        )
                                    }

                                    ConfirmationType.Action -> {
                                        // Each param contributes one entry per customizable,
                                        // tagged with that param's actionId. Example: two params
                                        // with 2 and 1 customizables give a flat list of 3. The
                                        // onClick lambda is remembered with actions as its key, so
                                        // a new lambda is made only when a different actions
                                        // object arrives.
                                        SmartActionAttrsConfirmation(
                                            initialDeviceAttrs = confirmation.params.map { param ->
                                                (param.extra?.customizables
                                                    ?: emptyList()).map { attr ->
                                                    DeviceAttrUI(
                                                        id = UUID.fromString(attr.id ?: ""),
                                                        name = attr.name ?: "",
                                                        attrValue = attr.value ?: "",
                                                        actionId = param.extra?.actionId ?: ""
                                                    )
                                                }
                                            }.flatten(),
                                            onClick = remember(actions) { { attrs: List<DeviceAttrUI> -> actions.onAttrConfirmation(attrs) } },
                                        )
                                    }

                                    // Thermographic, note and position controls are keyed by
                                    // cmd.confirmationId, while barcode, photo and file use
                                    // confirmation.id.
                                    ConfirmationType.Thermographic -> {
                                        SmartThermographicConfirmation(
                                            actions = actions,
                                            confirmationId = cmd.confirmationId,
                                            isEnabledDone = state.isEnabledDone,
                                        )
                                    }

                                    ConfirmationType.Note -> {
                                        SmartNoteConfirmation(
                                            actions = actions,
                                            confirmationId = cmd.confirmationId,
                                            isEnabledDone = state.isEnabledDone,
                                        )
                                    }

                                    // The sensor control gets no id, only the actions and the
                                    // enabled flag.
                                    ConfirmationType.Sensor -> {
                                        SmartSensorConfirmation(
                                            actions = actions,
                                            isEnabledDone = state.isEnabledDone,
                                        )
                                    }

                                    // The checklist control receives the whole confirmation node,
                                    // not an id.
                                    ConfirmationType.CheckList -> {
                                        SmartChecklistConfirmation(
                                            actions = actions,
                                            confirmation = confirmation,
                                        )
                                    }

                                    ConfirmationType.Position -> {
                                        SmartPositionConfirmations(
                                            actions = actions,
                                            confirmationId = cmd.confirmationId,
                                            isEnabledDone = state.isEnabledDone,
                                        )
                                    }

                                    // The NFC control gets only the actions. Its result comes back
                                    // through nfcResultRecipient in CommandPage.
                                    ConfirmationType.Tag -> {
                                        SmartNfcConfirmation(
                                            actions = actions,
                                        )
                                    }

                                    // A zone has no user action. It shows the zone name, or
                                    // nothing after the text if no zone is set, and counts as done
                                    // once confirmedAt is set.
                                    ConfirmationType.Zone -> {
                                        // Being available to finish is always true here, and only
                                        // confirmedAt decides whether the stage shows as done.
                                        AutoConfirmStage(
                                            title = "Зайти в зону ${confirmation.zone?.name ?: ""}",
                                            isDone = confirmation.confirmedAt != null,
                                            isAvailableToDone = true,
                                        )
                                    }

                                    ConfirmationType.Device -> {
                                        // Only the first param is read. With no params, the target
                                        // RSSI is 0 and no connection is required. A null
                                        // stringValue gives an empty MAC.
                                        DeviceConfirmation(
                                            actions = actions,
                                            bluetoothConfirmationParam = BluetoothConfirmationParam(
                                                targetMAC = confirmation.stringValue ?: "",
                                                targetRSSI = confirmation.params.firstOrNull()?.rssi
                                                    ?: 0,
                                                isConnectionNeed = confirmation.params.firstOrNull()?.isConnectionNeed
                                                    ?: false,
                                                leafUUID = confirmation.id,
                                            ),
                                        )
                                    }

                                    // A serial OR is rendered exactly like a parallel-OR container.
                                    ConfirmationType.ParallelOr,
                                    ConfirmationType.SerialOr,
                                    -> {
                                        // The trailing comma before the arrow lets the two types
                                        // sit on separate lines of one branch.
                                        ParallelOrContainer(
                                            confirmation = confirmation,
                                            actions = actions,
                                        )
                                    }

                                    ConfirmationType.SerialAnd -> {
                                        // The serial and parallel AND types each have their own
                                        // container, unlike the OR pair above.
                                        SerialAndContainer(
                                            confirmation = confirmation,
                                            actions = actions,
                                        )
                                    }

                                    ConfirmationType.ParallelAnd -> {
                                        // Like the other composite types, this one receives the
                                        // whole confirmation node, so any nested confirmations are
                                        // drawn by the container.
                                        ParallelAndContainer(
                                            confirmation = confirmation,
                                            actions = actions,
                                        )
                                    }

                                    null -> {}

                                    else -> {}
                                }
                                // The documents section follows the confirmation control and, like
                                // it, is only drawn while the command is in progress.
                                SmartCommandDocuments(
                                    state = state,
                                    actions = actions,
                                )
                            }
                            SmartActionsCommand(
                                actions = actions,
                                isCommandStarted = state.inProgress,
                                state = state,
                            )
                            if (!cmd.isCommentsDisabled) {
                                // Comment actions are keyed to the command id and are left out
                                // entirely when the command disables comments.
                                SmartCommandCommentActions(
                                    onComment = actions.onComment,
                                    cmdId = cmd.id,
                                )
                            }
                        }
                    )
                }
            }
        }
        // The bottom bar is the last child of the scrolling column, so it scrolls with the content
        // instead of staying pinned.
        BottomInfoBar(
            actions = infoBarActions,
            state = infoBarState,
        )
    }
}

/**
 * Lays out the command screen side by side: the info bar on top, the command details
 * with the confirmation section on the left, the time bar and command actions on the right,
 * and the bottom info bar.
 */
@Composable
fun HorizontalCommand(
    state: ActiveCommandInfoState = ActiveCommandInfoState(),
    actions: CommandPageActions = CommandPageActions(),
    infoBarState: InfoBarState = InfoBarState(),
    infoBarActions: InfoBarActions = InfoBarActions(),
    onClickAppointed: () -> Unit
) {
    // The same pieces as the vertical layout, split into two equal columns below the profile bar.
    // The time bar is not registered with the focus provider here, and the command actions sit in
    // a focus group.
    Column(modifier = Modifier.fillMaxSize()) {
        SmartFocusable(key = "user_profile", index = FocusIndices.USER_PROFILE) { focusRequester ->
            InfoBar(
                state = infoBarState,
                onUserClicked = infoBarActions.onProfileClicked,
                userProfileFocusRequester = focusRequester
            )
        }
        Separator()
        // Both columns use weight(1f), so each takes half of the row's width whatever their
        // content.
        Row(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(outer_padding),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // Without a command only the placeholder is drawn on the left. It gets no weight
                // modifier here, unlike in the vertical layout.
                if (state.cmd == null) NoCommandInfo(
                    onClick = actions.onNoCommands
                )
                else {
                    InfoTaskBar(
                        entityNamesHolderUi = state.entityNamesHolderUi,
                        taskTitle = state.legacyCmd?.task?.nameDynamic,
                        taskDescription = state.legacyCmd?.task?.descriptionDynamic
                    )
                    // This column lists task files and project files around the command bar. The
                    // command's own file list is not shown in this layout.
                    CommandFilesLayout(
                        items = state.cmd.commandFilesHolder.taskFiles,
                        onClick = actions.onCommandFileClickIndex
                    )
                    // The command author's name is passed as authorName. Missing names and
                    // descriptions fall back to "".
                    InfoCommandBar(
                        entityNamesHolderUi = state.entityNamesHolderUi,
                        commandTitle = state.legacyCmd?.nameDynamic ?: "",
                        commandDescription = state.legacyCmd?.descriptionDynamic ?: "",
                        authorName = state.cmd.author?.name ?: ""
                    )
                    CommandFilesLayout(
                        items = state.cmd.commandFilesHolder.projectFiles,
                        onClick = actions.onCommandFileClickIndex
                    )

                    // isNullOrEmpty on the nullable target gives the same visibility rule as the
                    // vertical layout: a non-empty target and a started, partly or paused status.
                    SmartSaveNewQuantity(
                        goal = state.cmd.confirmation?.quantifiableTargetValue ?: "",
                        currentQuantity = state.cmd.confirmation?.quantifiableCurrentValue ?: "",
                        onSaveQuantityButtonPressed = actions.onSaveValue,
                        onSaveLastValue = actions.onSaveLastValue,
                        visible = !state.cmd.confirmation?.quantifiableTargetValue.isNullOrEmpty() &&
                                (state.cmd.status == "started" ||
                                        state.cmd.status == "partly" ||
                                        state.cmd.status == "paused")
                    )
                    // Inside this branch state.cmd is smart-cast to non-null. After matching a
                    // type, the confirmation is also treated as non-null and accessed without ?.
                    if (state.inProgress) when (state.cmd.confirmation?.confirmationTypeId) {
                        ConfirmationType.Button
                        -> SmartButtonConfirmation(
                            onClick = { actions.onButtonConfirmation(state.cmd.confirmationId) },
                            isEnabledDone = state.isEnabledDone
                        )

                        // Same flattening as the vertical layout, but the click lambda is not
                        // remembered, so a new one is made on each recomposition.
                        ConfirmationType.Action -> SmartActionAttrsConfirmation(
                            initialDeviceAttrs = state.cmd.confirmation.params.map { p ->
                                (p.extra?.customizables ?: emptyList()).map {
                                    DeviceAttrUI(
                                        id = UUID.fromString(it.id ?: ""),
                                        name = it.name ?: "",
                                        attrValue = it.value ?: "",
                                        actionId = p.extra?.actionId ?: ""
                                    )
                                }
                            }.flatten(), onClick = {
                                actions.onAttrConfirmation(
                                    it
                                )
                            })

                        // Video and recognition share the video confirmation and get no enabled flag, unlike
                        // the button, file and note branches.
                        ConfirmationType.Video,
                        ConfirmationType.Recognition -> SmartVideoConfirmation(
                            actions = actions,
                            isMlUsed = state.cmd.confirmation.isMlUsed
                        )

                        // As in the vertical layout, ML use for photos is decided by the command's
                        // mlConfirmation and not by the confirmation's flag.
                        ConfirmationType.Photo -> SmartPhotoConfirmation(
                            actions = actions,
                            isMlUsed = state.cmd.mlConfirmation != null,
                            leafId = state.cmd.confirmation.id
                        )

                        // The object id is passed as its string form to the shared file and audio
                        // control.
                        ConfirmationType.File,
                        ConfirmationType.AudioAttachment -> SmartFileConfirmation(
                            actions = actions,
                            confirmationId = state.cmd.confirmation.id,
                            objectId = state.cmd.confirmation.objectId.toString(),
                            isEnabledDone = state.isEnabledDone
                        )

                        // Note, position and thermographic branches take cmd.confirmationId and
                        // the enabled flag, matching the vertical layout.
                        ConfirmationType.Note -> SmartNoteConfirmation(
                            actions = actions,
                            confirmationId = state.cmd.confirmationId,
                            isEnabledDone = state.isEnabledDone
                        )

                        ConfirmationType.Position -> SmartPositionConfirmations(
                            actions = actions,
                            confirmationId = state.cmd.confirmationId,
                            isEnabledDone = state.isEnabledDone
                        )

                        ConfirmationType.Thermographic -> SmartThermographicConfirmation(
                            actions = actions,
                            confirmationId = state.cmd.confirmationId,
                            isEnabledDone = state.isEnabledDone
                        )

                        // The sensor branch takes no id, only actions and the enabled flag.
                        ConfirmationType.Sensor -> SmartSensorConfirmation(
                            actions = actions,
                            isEnabledDone = state.isEnabledDone
                        )

                        // The checklist control gets the confirmation node itself.
                        ConfirmationType.CheckList -> SmartChecklistConfirmation(
                            actions = actions, confirmation = state.cmd.confirmation
                        )

                        // The barcode control is keyed by the confirmation's own id, as in the
                        // vertical layout.
                        ConfirmationType.Barcode -> SmartBarcodeConfirmation(
                            actions = actions, leafId = state.cmd.confirmation.id
                        )

                        // The NFC control takes only the actions, and its result arrives through
                        // the NFC result recipient.
                        ConfirmationType.Tag -> SmartNfcConfirmation(actions = actions)
                        // The title interpolates the zone name, empty when there is none.
                        // Done-ness depends only on confirmedAt.
                        ConfirmationType.Zone -> AutoConfirmStage(
                            title = "Зайти в зону ${state.cmd.confirmation.zone?.name ?: ""}", isDone = state.cmd.confirmation.confirmedAt != null,
                            isAvailableToDone = true
                        )

                        // run makes the confirmation the receiver, so the param is built from its
                        // id, stringValue and first param. No params means RSSI 0 and no
                        // connection required.
                        ConfirmationType.Device -> DeviceConfirmation(
                            actions = actions, bluetoothConfirmationParam = state.cmd.confirmation.run {
                                BluetoothConfirmationParam(
                                    leafUUID = this.id,
                                    targetMAC = this.stringValue.orEmpty(),
                                    targetRSSI = this.params.firstOrNull()?.rssi ?: 0,
                                    isConnectionNeed = this.params.firstOrNull()?.isConnectionNeed
                                        ?: false
                                )
                            }
                        )

                        // Parallel and serial OR share one container, so any difference between them is
                        // handled inside ParallelOrContainer or the confirmation data.
                        ConfirmationType.ParallelOr, ConfirmationType.SerialOr -> ParallelOrContainer(
                            confirmation = state.cmd.confirmation, actions = actions
                        )
                        // The remaining composite types each get their own container and the whole
                        // confirmation node. Any other type falls through to the empty else.
                        ConfirmationType.ParallelAnd -> ParallelAndContainer(
                            confirmation = state.cmd.confirmation, actions = actions
                        )

                        ConfirmationType.SerialAnd -> SerialAndContainer(
                            confirmation = state.cmd.confirmation, actions = actions
                        )
                        else -> {}
                    }
                    // Documents are drawn inside the command branch and, unlike in the vertical
                    // layout, regardless of inProgress.
                    SmartCommandDocuments(
                        state = state, actions = actions
                    )
                }
                // Because Arrangement.SpaceBetween is used, the comment actions placed last in
                // this column are pushed to its bottom edge.
                if (state.cmd != null && !state.cmd.isCommentsDisabled) SmartCommandCommentActions(
                    onComment = actions.onComment, cmdId = state.cmd.id
                )
            }
            // The right column holds the time bar and object area at the top and the command
            // actions at the bottom, spaced apart by SpaceBetween.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(outer_padding),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    // No focus requester is passed, since this layout does not wrap the time bar
                    // in SmartFocusable.
                    InfoTimeBar(
                        norm = state.norm,
                        normVisible = state.normVisibility,
                        timer = state.timer,
                        commandsLeft = state.commandsLeft,
                        hasNewCommands = state.hasNewCommands,
                        onClickAppointed = onClickAppointed
                    )
                    // As in the vertical layout, the object area needs both the command and its
                    // legacy counterpart.
                    if (state.cmd != null && state.legacyCmd != null) InfoCommandObjectArea(state = state)
                }
                // focusGroup makes the actions one group for focus traversal. This layout uses
                // ActionsCommand, not the SmartActionsCommand of the vertical layout.
                if (state.cmd != null) Box(modifier = Modifier.focusGroup()) {
                    ActionsCommand(actions, state.inProgress, state)
                }
            }
        }
        // The bottom bar gets its actions and state positionally, actions first.
        BottomInfoBar(infoBarActions, infoBarState)

    }

}

/**
 * Lists files as underlined text links through AdjustableLazyColumn. A click hands the whole list
 * and the clicked index to onClick, so the receiver can open a preview starting at that file.
 */
@Composable
fun CommandFilesLayout(
    items: List<CommandFileUi>,
    onClick: (files: List<CommandFileUi>, startFileIndex: Int) -> Unit,
) {
    // The two dp values are passed to AdjustableLazyColumn as given. How they affect its sizing is
    // decided inside that composable.
    AdjustableLazyColumn(
        items = items,
        pickItemMinHeight = 200.dp,
        pickItemStyle = 40.dp
    ) { file, i ->
        val context = LocalContext.current
        // The when has no else, so it compiles only while its branches cover every FileMimeType
        // value, and a new value needs a branch here. Image types share one label, video types
        // another, and PDF and unknown types a third.
        Text(
            text = when (file.mimeType) {
                FileMimeType.IMAGE_JPEG, FileMimeType.IMAGE_PNG, FileMimeType.IMAGE_TIFF, FileMimeType.IMAGE_GIF -> {
                    "Изображение"
                }

                FileMimeType.VIDEO_MP4, FileMimeType.VIDEO_MPEG, FileMimeType.VIDEO_QUICKTIME -> {
                    "Видео"
                }

                FileMimeType.PDF, FileMimeType.UNKNOWN -> {
                    "Файл"
                }
            },
            modifier = Modifier
                .padding(bottom = 8.dp)
                .clickable(
                    onClick = CommandFileClickAction(file, onClick, items, i, context),
                ),
            color = Color(0xFF0D6EFD),
            fontSize = 14.sp,
            textDecoration = TextDecoration.Underline
        )
    }
}

/**
 * Picks the first section flag that is true, checked in the order A, B, C, and falls back to the
 * fourth letter when none is true. A null flag counts as false because of == true. The number then
 * comes from the same letter's field on the locomotive.
 */
private fun formatSection(legacyCmd: ApiLegacyCommand): String {
    val sectionSymbol = when {
        legacyCmd.task.template.hasSectionA == true -> "А"
        legacyCmd.task.template.hasSectionB == true -> "Б"
        legacyCmd.task.template.hasSectionC == true -> "В"
        else -> "Г"
    }
    // A missing locomotive or section number becomes 0. The else branch is never taken, because
    // sectionSymbol is always one of the four letters above.
    val sectionIndex = when (sectionSymbol) {
        "А" -> legacyCmd.project.loco?.sectionANumber
        "Б" -> legacyCmd.project.loco?.sectionBNumber
        "В" -> legacyCmd.project.loco?.sectionCNumber
        "Г" -> legacyCmd.project.loco?.sectionDNumber
        else -> null
    } ?: 0
    // The number is zero-padded to 8 digits. Example: sectionBNumber 1234 gives "№00001234"
    // followed by the letter in parentheses, and a null locomotive gives "№00000000". padStart
    // never shortens a longer number.
    return "№${sectionIndex.toString().padStart(8, '0')} ($sectionSymbol)"
}

/**
 * A one-dp horizontal rule in the theme's primary color that spans the full width of its parent.
 */
@Composable
fun Separator() {
    // The Box has no content, so its size comes entirely from the height and fillMaxWidth
    // modifiers, and the background fills that area.
    Box(
        modifier = Modifier
            .height(1.dp)
            .background(
                color = MaterialTheme.colors.primary,
            )
            .fillMaxWidth(),
    )
}
