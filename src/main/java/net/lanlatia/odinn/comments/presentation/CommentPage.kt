/*
 * Builds the add-comment screen. CommentPage wires navigation callbacks around a Hilt-provided
 * CommentViewModel. Comment reads the view model's comment input, standard comments and remote
 * comments into CommentFieldState and CommentActionsState. A resource flag picks a stacked layout
 * or a two-column helmet layout, and both are assembled from the same header, field, input and
 * action-button pieces. Edits go back through view model calls such as addToComment,
 * setStandardComment, clearAttachedPhoto and saveComment, and the screen redraws from the
 * collected flows rather than holding its own copy of the text. Leaving through cancel or save
 * stops the view model first.
 */
package net.lanlatia.odinn.comments.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import java.util.UUID
import net.lanlatia.odinn.R
import net.lanlatia.odinn.commands.data.model.ApiComment
import net.lanlatia.odinn.comments.domain.models.CommentInputData
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.ActionIconButton
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.common.presentation.theme.accent2
import net.lanlatia.odinn.common.presentation.theme.button_height
import net.lanlatia.odinn.common.presentation.theme.outer_padding
import net.lanlatia.odinn.comments.presentation.viewmodels.CommentViewModel
import net.lanlatia.odinn.destinations.CameraPageDestination
import net.lanlatia.odinn.destinations.CommentPageDestination
import net.lanlatia.odinn.templates.data.model.LocalDbStandardComment
import timber.log.Timber

/**
 * Screen destination that builds the four CommentActions callbacks and hands them, with the view
 * model, to Comment. Save returns true to the previous screen through resultBackNavigator, and
 * cancel only pops the back stack. The photo button opens the camera page with the comment's id,
 * info.leafId and this page's route.
 */
@Destination
@Composable
fun CommentPage(
        navigator: DestinationsNavigator,
        resultBackNavigator: ResultBackNavigator<Boolean>,
        info: CommentPageInfo
) {
    // hiltViewModel ties the instance to the current view model store owner, so the same view
    // model survives recomposition and is the one passed down as localVM to every child below.
    val localVM: CommentViewModel = hiltViewModel()
    // Receives the comment's UUID; the camera destination also gets info.leafId and
    // CommentPageDestination.route.
    val onPhotoButton: (UUID) -> Unit = {
        navigator.navigate(CameraPageDestination(it, info.leafId, CommentPageDestination.route))
    }
    val onPhotoEdit: () -> Unit = {}
    val onSaveButton: () -> Unit = { resultBackNavigator.navigateBack(result = true) }
    // Only this callback is remembered, keyed on navigator, so a new navigator yields a new
    // lambda; the other callbacks are rebuilt on each composition.
    val onCancelButton: () -> Unit = remember(navigator) {{ navigator.popBackStack() }}
    Timber.tag("CommentPage").d(info.toString())
    // This runs in the composable body, so the view model receives info again on every
    // recomposition of CommentPage, not just once.
    localVM.info(info)
    // Cancel and save both call localVM.stop() before navigating. The photo action does nothing
    // when info.id is null, because let only runs on a non-null id.
    val actions = CommentActions(
        onCancelButton = {
            localVM.stop()
            onCancelButton()
        },
        onSaveButton = {
            localVM.stop()
            onSaveButton()
        },
        onPhotoButton = { info.id?.let(onPhotoButton) },
        onPhotoEdit = onPhotoEdit
    )
    Comment(
        localVM = localVM,
        actions = actions
    )
}

/**
 * Reads the view model state, derives the two UI state objects and picks the layout from the
 * is_helmet resource; the defaults let the preview call it with no arguments.
 */
@Composable
fun Comment(
    localVM: CommentViewModel = viewModel(),
    actions: CommentActions = CommentActions()
) {
    // Helmet devices get the side-by-side layout
    val isHelmet = LocalContext.current.resources.getBoolean(R.bool.is_helmet)
    Column(
        modifier = Modifier
                .padding(outer_padding)
                .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // collectAsState recomposes this block whenever any of the three flows emits, so the state
        // objects below are always rebuilt from the latest values.
        val commentField: CommentInputData by localVM.commentInput.collectAsState()
        val standardComments: List<LocalDbStandardComment> by localVM.standardComments.collectAsState()
        val remoteComments: List<ApiComment> by localVM.remoteComments.collectAsState()
        val fieldState = CommentFieldState(
                comment = commentField.text,
                standardComments = standardComments,
                comments = remoteComments,
                isStandardComment = commentField.isStandard,
                photoAttached = commentField.photoUri,
                isPhotoRequired = commentField.isPhotoRequired
        )
        // Save stays enabled unless a photo is required and none is attached. If a photo is
        // required and photoUri is null, it gives false. If a photo is required and attached, it
        // gives true. If no photo is required, it gives true whatever photoUri holds.
        val actionsState = CommentActionsState(
                saveCommentIsEnabled = !commentField.isPhotoRequired || commentField.photoUri != null
        )
        if (isHelmet) {
            HorizontalComment(
                fieldState = fieldState,
                actionsState = actionsState,
                actions = actions,
                localVM = localVM
            )
        } else {
            VerticalComment(
                    fieldState = fieldState,
                    actionsState = actionsState,
                    actions = actions,
                    localVM = localVM
            )
        }
    }
}

/**
 * Stacked layout for non-helmet devices: header, remote comment list, field, text input, an 8 dp
 * gap, then the buttons. imePadding keeps the column clear of the on-screen keyboard.
 */
@Composable
fun VerticalComment(
        fieldState:     CommentFieldState   =   CommentFieldState(),
        actionsState:   CommentActionsState =   CommentActionsState(),
        actions:        CommentActions      =   CommentActions(),
        localVM:        CommentViewModel    =   viewModel()) {
    Column(
        modifier = Modifier.imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CommentHeader()
        // CommentList and CommentField both take weight(1f), so they split equally the height left
        // over after the fixed-size children.
        CommentList(
                comments = fieldState.comments,
                modifier = Modifier.weight(1f)
        )
        CommentField(
                state = fieldState,
                localVM = localVM,
                modifier = Modifier.weight(1f)
        )
        CommentInput(
                state = fieldState,
                localVM = localVM
        )
        Spacer(modifier = Modifier.height(8.dp))
        CommentActionsSection(
                state = actionsState,
                actions = actions,
                localVM = localVM
        )
    }
}
/**
 * Two equal-width columns: the left holds only the comment field, and the right holds the header,
 * text input and buttons. The remote comment list is not shown in this layout.
 */
@Composable
fun HorizontalComment(
        fieldState:     CommentFieldState   =   CommentFieldState(),
        actionsState:   CommentActionsState =   CommentActionsState(),
        actions:        CommentActions      =   CommentActions(),
        localVM:        CommentViewModel    =   viewModel()) {
    Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
    ) {
        // The left column is not made a focus target of its own.
        Column(modifier = Modifier
                .focusable(enabled = false)
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            CommentField(
                state = fieldState,
                localVM = localVM,
                modifier = Modifier.weight(1f)
            )
        }
        // SpaceBetween pins the header to the top and the buttons to the bottom, with the text
        // input between them.
        Column(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
        ) {
            CommentHeader()
            CommentInput(
                state = fieldState,
                localVM = localVM
            )
            CommentActionsSection(
                state = actionsState,
                actions = actions,
                localVM = localVM
            )
        }
    }
}

/**
 * Centred title followed by a gap the height of a button, used by both layouts.
 */
@Composable
fun CommentHeader() {
    Text(
            text = stringResource(R.string.label_comment_add),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h1
    )
    Spacer(modifier = Modifier.height(button_height))
}

/**
 * Free-text box bound to state.comment. Each edit sends the whole new text to addToComment, and
 * the shown value changes only when commentInput emits it back.
 */
@Composable
fun CommentInput(
    state: CommentFieldState,
    localVM:  CommentViewModel = viewModel()
) {
    val readOnly            =   state.isStandardComment
    // Typing is allowed only for a non-standard comment on a non-helmet device. A helmet with a
    // free comment gives enabled false and readOnly false, so the text there changes only through
    // other view model calls.
    val enabled             =   !readOnly && !LocalContext.current.resources.getBoolean(R.bool.is_helmet)
    TextField(
            value = state.comment,
            onValueChange = { localVM.addToComment(it) },
            modifier = Modifier
                    .focusable(false)
                    .requiredHeight(60.dp).fillMaxWidth(),
            enabled = enabled,
            readOnly = readOnly,
            label = { Text(stringResource(R.string.hint_comment_input)) },
            singleLine = false,
            maxLines = 10
    )
}

/**
 * Shows the attachment status and the photo-required warning. When the is_standardcomments_enabled
 * resource is true, it also shows a pick list of standard comments. The caller's modifier carries
 * the weight that sizes this column inside its parent.
 */
@Composable
fun CommentField(
    state: CommentFieldState,
    localVM: CommentViewModel = viewModel(),
    modifier: Modifier
) {
    Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        if(state.photoAttached != null) {
            // The flag starts false whenever this branch enters composition, since the branch
            // leaves composition while photoAttached is null.
            var inFocus by remember {mutableStateOf(false)}
            // While inFocus is true, the block gets the accent2 background and a removal hint
            // appears below the label. Clicking the label calls clearAttachedPhoto.
            Column(
                modifier = Modifier
                    .background(if(inFocus) accent2 else Color.Transparent)
                    .onFocusChanged {
                        inFocus = it.isFocused
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                Text(
                    text = stringResource(R.string.label_comment_hasattachment),
                    modifier = Modifier.clickable {
                        localVM.clearAttachedPhoto()
                    }
                )
                if(inFocus)
                    Text(text = "Для удаления фото из комментария кликните по надписи")
            }
        }
        // The warning appears only when all three hold: a photo is required, a standard comment is
        // chosen and no photo is attached yet. A free-text comment with isPhotoRequired true shows
        // no warning, though save is still disabled.
        if(state.isPhotoRequired
                && state.isStandardComment
                && state.photoAttached == null)
        {
            Text(
                text = "К данному типовому комментарию необходимо сделать фото",
                style = MaterialTheme.typography.caption
            )
        }

        if(LocalContext.current.resources.getBoolean(R.bool.is_standardcomments_enabled)){
            Spacer(modifier = Modifier.height(20.dp))
            // standardComments is not nullable, so let only names the list. An empty list shows a
            // not-found caption instead of the picker.
            state.standardComments.let { standards ->
                if(standards.isNotEmpty()) {
                    val scrollState = rememberScrollState()
                    // A fixed 100 dp scrollable box, so a long list scrolls in place rather than
                    // pushing the input and buttons down.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(100.dp)
                            .verticalScroll(scrollState),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        for (comment in standards) {
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // Picking a row hands the whole LocalDbStandardComment to
                                        // the view model. The text, standard flag and photo
                                        // requirement shown on this screen are read only from
                                        // commentInput.
                                        localVM.setStandardComment(comment)
                                    }
                                    .padding(5.dp),
                                text = comment.title,
                                style = MaterialTheme.typography.body2
                            )
                        }
                    }
                } else
                    Text(
                        text = "Типовых комментариев не найдено",
                        style = MaterialTheme.typography.caption
                    )
            }
        }
    }
}

/**
 * Three rows of buttons: clear and speech, then photo, then cancel and save. The enabled state of
 * save comes from CommentActionsState, and navigation goes through CommentActions.
 */
@Composable
fun CommentActionsSection(
        state:          CommentActionsState = CommentActionsState(),
        actions:        CommentActions      = CommentActions(),
        localVM:        CommentViewModel = viewModel()
) {
    // Focus moves through the five buttons in a cycle
    val (clearButton,
            speechButton,
            commentButton,
            cancelButton,
            saveButton) = remember { FocusRequester.createRefs() }
    // The requesters from createRefs are remembered, so the next links survive recomposition. The
    // order is clear, speech, photo (commentButton), cancel, save, and then back to clear.
    Column(verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
        ) {
            // isListening is LiveData. observeAsState starts at false, so the mic is drawn in the
            // primary colour until a value arrives, and drawn red while the value is true.
            val isLoading by localVM.isListening.observeAsState(false)
            ActionButton(
                modifier = Modifier
                        .weight(1f)
                        .focusRequester(clearButton)
                        .focusProperties {
                            next = speechButton
                        },
                caption = R.string.button_clear_field,
                onClick = {
                    localVM.clearCommentField()
                }
            )
            // The click only calls onRecognizeClick; the red colour follows isListening, not the
            // click itself.
            ActionIconButton(
                modifier = Modifier
                        .weight(1f)
                        .focusRequester(speechButton)
                        .focusProperties {
                            next = commentButton

                        },
                caption = R.string.button_speech_to_text,
                icon = Icons.Default.Mic,
                accent = if (isLoading) Color.Red else MaterialTheme.colors.primary,
                onClick = {
                    localVM.onRecognizeClick()
                }
            )
        }
        Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
        ) {
            // startPhoto runs before onPhotoButton, so the view model is called even when
            // navigation is skipped because info.id is null.
            ActionIconButton(
                modifier = Modifier
                        .weight(1f)
                        .focusRequester(commentButton)
                        .focusProperties {
                            next = cancelButton
                        },
                caption = R.string.button_command_photo,
                icon = Icons.Default.PhotoCamera,
                onClick = {
                    localVM.startPhoto()
                    actions.onPhotoButton()
                }
            )
        }
        Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
        ) {
            // Cancel never calls saveComment; it only stops the view model and pops the back
            // stack.
            ActionButton(
                    modifier = Modifier
                            .weight(1f)
                            .focusRequester(cancelButton)
                            .focusProperties {
                                next = saveButton
                            },
                    caption = R.string.button_cancel,
                    onClick = {
                        actions.onCancelButton()
                    }
            )
            // Disabled while a required photo is missing. A click runs saveComment first, then
            // onSaveButton, which stops the view model and navigates back with the result true.
            ActionButton(
                    modifier = Modifier
                            .weight(1f)
                            .focusRequester(saveButton)
                            .focusProperties {
                                next = clearButton
                            },
                    caption = R.string.button_save,
                    enabled = state.saveCommentIsEnabled,
                    onClick = {
                        localVM.saveComment()
                        actions.onSaveButton()
                    }
            )
        }
    }

}

/**
 * Renders Comment with its default viewModel() and empty CommentActions inside the app theme.
 */
@Preview("comment page", showBackground = true)
@Composable
fun CommentPreview() {
    OdinnTheme(
        content = { Comment() }
    )
}
