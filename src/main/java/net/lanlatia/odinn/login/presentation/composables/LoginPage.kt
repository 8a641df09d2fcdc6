/*
 * Shows the login screen for both the regular and the helmet build, which is chosen by the boolean
 * resource is_helmet. LoginPage is the only part that touches LoginViewModel and navigation: it
 * collects the saved login, password and remember flag, wraps callbacks in LoginActions and a
 * LoginPageState, and hands both to the stateless Login tree. The QR button opens the scanner,
 * whose result comes back through resultRecipient and becomes loginByCode. The password form calls
 * loginByPass. When the view model's stage reaches LoggedIn, the page moves on to the briefing
 * screen.
 */
package net.lanlatia.odinn.login.presentation.composables

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import net.lanlatia.odinn.BuildConfig
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.CheckboxRow
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.common.presentation.theme.accent2
import net.lanlatia.odinn.common.presentation.theme.button_height
import net.lanlatia.odinn.common.presentation.theme.size_actionbar_single
import net.lanlatia.odinn.common.services.AppStages
import net.lanlatia.odinn.destinations.BarcodeScannerPageDestination
import net.lanlatia.odinn.destinations.BriefingPageDestination
import net.lanlatia.odinn.helmet.HelmetTestingPage
import net.lanlatia.odinn.helmet.HelmetTestingViewModel
import net.lanlatia.odinn.helmet.encoder.EncoderForPage
import net.lanlatia.odinn.login.presentation.viewmodels.LoginViewModel
import net.lanlatia.odinn.preferences.presentation.PreferencesActivity

const val DEBUG_LOGIN = "executor1"
const val DEBUG_PASSWORD = "<debug-password>"
/**
 * Highest index of the login carousel, so there are two login types: 0 is QR and 1 is password.
 * The arrow buttons wrap around at either end.
 */
const val MAX_LOGIN_TYPE = 1

@Composable
fun LoginPage(
        navigator: DestinationsNavigator,
        resultRecipient: ResultRecipient<BarcodeScannerPageDestination, String>
) {
    val vm = hiltViewModel<LoginViewModel>()
    val context = LocalContext.current
    // Relaunch the app when the preferences screen returns RESULT_OK
    val launcher =
            rememberLauncherForActivityResult(
                    ActivityResultContracts.StartActivityForResult()
            ) {
                // Any other result code leaves the app as it is. After an OK result, the launch
                // activity is started in a fresh task and then the process is ended, so the app
                // comes back up as a new process.
                if (it.resultCode == Activity.RESULT_OK) {
                    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                    val mainIntent = Intent.makeRestartActivityTask(intent?.component)
                    context.startActivity(mainIntent)
                    Runtime.getRuntime().exit(0)
                }
            }
    val stage by vm.currentStage.collectAsState()
    // Reaching the LoggedIn stage moves on to the briefing page. Every other stage keeps this
    // page. Run once per stage, not on every recomposition.
    LaunchedEffect(stage.current) {
        when (stage.current) {
            AppStages.LoggedIn -> navigator.navigate(BriefingPageDestination)
            else -> {}
        }
    }

    val helmet = context.resources.getBoolean(R.bool.is_helmet)
    // This runs on every recomposition of LoginPage, not once.
    vm.setMaxItemValue(2)
    // Wrapping the lambdas in remember keeps the same instances across recompositions. They
    // capture the launcher and navigator from the first composition.
    val onClickPreferences = remember { { launcher.launch(Intent(context, PreferencesActivity::class.java)) } }
    val onClickQrCode = remember { { navigator.navigate(BarcodeScannerPageDestination(null)) } }
    resultRecipient.onNavResult { result -> when (result) {
        is NavResult.Canceled -> {}
        is NavResult.Value -> {
            // The scanned text is split on "|" and the second field is used as the login code. For
            // "A|B|C" this gives "B". Text without a "|", including an empty string, gives null
            // and no login attempt.
            val login = result.value.split("|").getOrNull(1)
            if (login != null) vm.loginByCode(login)
        }
    } }

    val savedLogin = vm.loginFlow.collectAsState()
    val savedPass = vm.passFlow.collectAsState()
    val isRemember = vm.isRememberLogin.collectAsState()
    // Starts at 0 on the helmet and at -1 otherwise. It is only read here, to seed LoginPageState.
    var selectedItem by remember { mutableStateOf(if (helmet) 0 else -1) }
    val data = LoginPageState(savedLogin, savedPass, isRemember, selectedItem = selectedItem)
    val actions = LoginActions(
        onClickQrCode, onClickPreferences, { login, pass -> vm.loginByPass(login, pass) },
        vm::setRememberLogin)
    Login(actions, data, helmet)
}

@Composable fun SetCurrentPage(actions: Int, vm: EncoderForPage) {
    DisposableEffect(vm) {
        vm.setCurrentPage(actions)
        onDispose { loginPageDisposeEffect(vm = vm) }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable @Preview
fun Login(
    actions: LoginActions = LoginActions(),
    model: LoginPageState = LoginPageState(),
    isHelmet: Boolean = false
) {
    val isKeyboardVisible = WindowInsets.isImeVisible
    // When the keyboard is shown, the logo slides up by 60dp and the greeting by 40dp. They
    // animate back to 0 when it hides, which leaves room while windowInsetsPadding(ime) lifts the
    // bottom of the column.
    val logoVerticalPading by animateDpAsState(targetValue = if (isKeyboardVisible) (-60).dp else 0.dp, label = "")
    val greetingPadding by animateDpAsState(targetValue = if (isKeyboardVisible) (-40).dp else 0.dp, label = "")

    Column(Modifier.padding(1.dp)
            .windowInsetsPadding(WindowInsets.ime),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally) {
        LoginHeader(actions, model)
        BigLogo(isHelmet, Modifier.offset(y = logoVerticalPading))
        Spacer(Modifier.height(20.dp))
        LoginGreeting(isHelmet, Modifier.offset(y = greetingPadding))
        LoginCarousel(actions, model, isHelmet)
        // A null remember state shows as unchecked.
        RememberLogin(model.isRememberLogin?.value ?: false, actions.setRememberLogin)
        // The testing panel appears only in debug builds, and only after showTesting has been
        // switched on by tapping the version text in the header.
        if (BuildConfig.DEBUG && model.showTesting.value) { HelmetTestingPage(vm = hiltViewModel<HelmetTestingViewModel>()) }
    }
}

@Composable
private fun RememberLogin(remember: Boolean, onRemember: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    // The label comes from the remember_login string resource, and the checkbox state is owned by
    // the caller.
    CheckboxRow(remember, onRemember, label = stringResource(R.string.remember_login), modifier)
}

@Composable fun BigLogo(isHelmet: Boolean, modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(R.drawable.ic_odinn_logo_04_white),
        contentDescription = null,
        modifier = if (isHelmet) Modifier.fillMaxHeight(0.3f).then(modifier) else Modifier.fillMaxWidth(0.5f)
            .then(modifier))
}

@Composable fun LoginGreeting(isHelmet: Boolean, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h5,
        text = stringResource(if (isHelmet) R.string.helmet_login_greeting else R.string.login_greeting))
}

/**
 * A top bar half the single action bar height tall, with the build label on the left and a
 * settings icon on the right.
 */
@Composable fun LoginHeader(actions: LoginActions, state: LoginPageState) {
    Row(
        Modifier.fillMaxWidth().height(size_actionbar_single / 2),
        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        // The label cannot take focus, so focus moves past it, yet a tap still flips showTesting.
        Text(modifier = Modifier.padding(start = 10.dp).focusProperties { canFocus = false }
            .clickable(onClick = { state.showTesting.value = !state.showTesting.value }),
            style = MaterialTheme.typography.overline, color = Color.Black.copy(alpha = 0.3f),
            text = BuildConfig.VERSION_NAME + BuildConfig.BUILD_TYPE + " (" + BuildConfig.VERSION_CODE.toString() + ")")
        Icon(imageVector = Icons.Default.Settings, null, tint = MaterialTheme.colors.primary,
            modifier = Modifier.size(size_actionbar_single / 2).clickable(onClick = actions.onClickPreferences))
    }
}

/**
 * This overload takes no modifier and uses the same helmet and phone sizing as the one above.
 */
@Composable fun BigLogo(isHelmet: Boolean) {
    val imageModifier = if (isHelmet) Modifier.fillMaxHeight(0.3f) else Modifier.fillMaxWidth(0.5f)
    Icon(
        painter = painterResource(R.drawable.ic_odinn_logo_04_white),
        contentDescription = null,
        modifier = imageModifier)
}

/**
 * Picks the same greeting string as the overload above, without a modifier.
 */
@Composable fun LoginGreeting(isHelmet: Boolean) {
    Text(textAlign = TextAlign.Center, style = MaterialTheme.typography.h5,
        text = stringResource(if (isHelmet) R.string.helmet_login_greeting else R.string.login_greeting))
}

@Composable fun LoginCarousel(actions: LoginActions, state: LoginPageState, isHelmet: Boolean) {
    // The chosen login type lives only in this composable. It returns to 0 (QR) whenever the
    // carousel leaves composition.
    var loginType by remember { mutableStateOf(0) }
    // A missing saved flow counts as an empty string.
    val savedLogin = state.savedLogin?.value ?: ""
    val savedPass = state.savedPass?.value ?: ""
    Row(modifier = Modifier.requiredHeight(240.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = if (isHelmet) Arrangement.Center else Arrangement.SpaceBetween) {
        if (!isHelmet) {
            // Going back from 0 wraps to MAX_LOGIN_TYPE, so with the value 1 it steps 0→1→0.
            IconButton( onClick = { if (loginType > 0) loginType-- else loginType = MAX_LOGIN_TYPE }) {
                Icon(Icons.AutoMirrored.Default.ArrowBack, contentDescription = null)
            }
        }
        when (loginType) {
            0 -> QrLoginEntity(actions.onClickQrCode)
            1 -> PasswordLoginEntity(actions.loginByPassAction, savedLogin, savedPass)
        }
        if (!isHelmet) {
            // Going forward from MAX_LOGIN_TYPE wraps to 0, so with the value 1 it steps 0→1→0.
            IconButton( onClick = { if (loginType < MAX_LOGIN_TYPE) loginType++ else loginType = 0 }) {
                Icon(Icons.AutoMirrored.Default.ArrowForward, contentDescription = null)
            }
        }
    }
}

/**
 * Draws content on an 8dp rounded surface, filled with accent2 when active and transparent
 * otherwise.
 */
@Composable fun EncoderHalo(active: Boolean, content: @Composable () -> Unit) {
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = if (active) accent2 else Color.Transparent) {
        content()
    }
}

@Composable fun QrLoginEntity(onClickAction: () -> Unit) {
    val context = LocalContext.current
    val isHelmet = context.resources.getBoolean(R.bool.is_helmet)
    // The icon inside is the button size minus 50dp on the helmet (130dp) and minus 20dp otherwise
    // (100dp), which leaves room for the caption.
    val size = if (isHelmet) 180.dp else 120.dp
    var border by remember { mutableStateOf(0.dp) }
    var color by remember {  mutableStateOf(Color.Transparent) }
    IconButton(
        onClick = onClickAction,
        modifier = Modifier.background(shape = RoundedCornerShape(4.dp), color = color)
            .onFocusChanged {
                // The border value is stored on focus changes but is never read when drawing.
                border = if (it.isFocused)  8.dp else 0.dp
                // The focused button gets an accent2 fill behind it, through the background
                // modifier above that reads this state.
                color = if (it.isFocused) accent2 else Color.Transparent
            }.requiredSize(size)
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
            Icon(imageVector = Icons.Default.QrCode2, null,
                modifier = Modifier.requiredSize(if (isHelmet) size - 50.dp else size - 20.dp))
            Text( text = stringResource(R.string.qr_login_text))
        }
    }
}

@Composable fun PasswordLoginEntity(
        loginAction: (login: String, pass: String) -> Unit = { _, _ -> },
        savedLogin: String = "",
        savedPass: String = ""
) {
    // The saved login and password seed the fields only on first composition. Later values from
    // the view model do not overwrite what the user has typed.
    var login by remember { mutableStateOf(savedLogin) }
    var pass by remember { mutableStateOf(savedPass) }
    val passwordVisibility = remember { mutableStateOf(false) }
    Column(modifier = Modifier.padding(20.dp).fillMaxWidth(0.85f),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
        OutlinedTextField(
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
            value = login, onValueChange =  { login = it },
            label = { Text(text = stringResource(R.string.login_label)) })
        OutlinedTextField(
            singleLine = true,
            modifier = Modifier.fillMaxWidth(), value = pass,
            onValueChange =  { pass = it },
            label = { Text(text = stringResource(R.string.password_label)) },
            trailingIcon = {
                IconButton(onClick = { passwordVisibility.value = !passwordVisibility.value }) {
                    Icon(
                        imageVector = if (passwordVisibility.value) Icons.Default.Visibility
                                      else Icons.Default.VisibilityOff,
                        contentDescription = null) }},
            visualTransformation = if (passwordVisibility.value) VisualTransformation.None else PasswordVisualTransformation())
        Spacer(modifier = Modifier.defaultMinSize(minHeight = 10.dp))
        Button(modifier = Modifier.fillMaxWidth().height(button_height),
            onClick = { loginAction(login, pass) }) {
            Text(text = stringResource(R.string.login))
        }
    }
}

@Preview
@Composable fun PasswordLoginEntityPreview() = PasswordLoginEntity()

@Preview(showBackground = true,
    showSystemUi = true, device = Devices.AUTOMOTIVE_1024p, widthDp = 720, heightDp = 360)
/**
 * Previews Login with default actions and state on a landscape automotive device.
 */
@Composable fun LoginPreview() = OdinnTheme { Login() }

@Preview(showBackground = true,
    showSystemUi = true, device = "id:device_helmet_brelknit")
/**
 * Previews the default Login on the helmet device definition. isHelmet is left at its default of
 * false.
 */
@Composable fun LoginSmartHelmetPreview () = OdinnTheme { Login() }
