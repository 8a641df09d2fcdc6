/*
 * Shows a form where the user types a server address or fills it from a scanned QR code, then
 * saves it and restarts the process. ServerPreferencesRootScreen wraps a nav host whose graph
 * holds the form and the scanner, and the scanner hands back a string through resultRecipient
 * whose last "|"-separated part becomes the address. The form reads and writes the address only
 * through ServerPreferencesViewModel: changeUrl on each edit or scan, and applyUrl on the button.
 * The button then launches MainActivity for a result, and only a RESULT_OK return restarts the
 * app.
 */
package net.lanlatia.odinn.preferences.presentation

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import net.lanlatia.odinn.BuildConfig
import net.lanlatia.odinn.NavGraph
import net.lanlatia.odinn.common.presentation.activities.MainActivity
import net.lanlatia.odinn.common.presentation.theme.button_height
import net.lanlatia.odinn.common.presentation.theme.size_actionbar_single
import net.lanlatia.odinn.destinations.BarcodeScannerPageDestination
import net.lanlatia.odinn.destinations.ServerPreferencesScreenDestination
import net.lanlatia.odinn.login.presentation.composables.BigLogo
import net.lanlatia.odinn.login.presentation.composables.QrLoginEntity

/**
 * Экран настройки адреса сервера.
 *
 * Позволяет указать адрес сервера вручную или отсканировать QR-код
 * для автоматического заполнения.
 * После сохранения адреса приложение перезапускается.
 */
@Composable
fun ServerPreferencesRootScreen() {
    // The empty snackbarHost shows no snackbars, and the status bar, navigation bar and keyboard
    // insets keep the hosted screens clear of system UI.
    Scaffold(
        snackbarHost = { },
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .background(Color.Transparent)
    ) {
        // Screen gets empty content here, so only its nav host is drawn.
        Screen {

        }
    }
}

// The server address screen and the QR scanner it opens, in a graph of their own: the app's
// root graph is shown only once an address is saved.
private val serverPreferencesGraph = NavGraph(
    route = "server_preferences",
    startRoute = ServerPreferencesScreenDestination,
    destinations = listOf(ServerPreferencesScreenDestination, BarcodeScannerPageDestination),
)

/** Hosts [serverPreferencesGraph]; [content] is laid over it. */
@Composable
private fun Screen(content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The graph's start route is the form, so it appears first, and the scanner is reached
        // only by navigating from it.
        DestinationsNavHost(navGraph = serverPreferencesGraph)
        content()
    }
}

/**
 * @param navigator навигатор для перехода на сканер QR-кода.
 * @param resultRecipient получатель результата сканирования QR-кода.
 */
@OptIn(ExperimentalLayoutApi::class)
@Destination
@RootNavGraph(start = false)
@Composable
fun ServerPreferencesScreen(
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<BarcodeScannerPageDestination, String>,
) {
    // hiltViewModel scopes the view model to this destination's back stack entry, so the typed
    // address survives a trip to the scanner and back.
    val vm = hiltViewModel<ServerPreferencesViewModel>()
    val context = LocalContext.current
    // Each change to serverUrl recomposes the text field with the new value.
    val currentServerPath by vm.serverUrl.collectAsState()

    // Перезапуск приложения с новой задачей после возврата из MainActivity
    val openMainPageAndRestartApp =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any other result code, including the default RESULT_CANCELED when the user backs out
            // of MainActivity, leaves the app running without a restart.
            if (it.resultCode == Activity.RESULT_OK) {
                val mStartActivity = context.packageManager.getLaunchIntentForPackage(context.packageName)
                // makeRestartActivityTask builds an intent that clears the task and starts the
                // launcher component as its new root.
                val mainIntent = Intent.makeRestartActivityTask(mStartActivity?.component)
                context.startActivity(mainIntent)
                // Ending the process after starting the new task means nothing held in memory
                // under the old address outlives the restart.
                Runtime.getRuntime().exit(0)
            }
        }

    // remember keeps one lambda instance across recompositions, so QrLoginEntity gets a stable
    // callback, and null is passed as the scanner destination's argument.
    val toQrCodePage = remember<() -> Unit> {
        { navigator.navigate(BarcodeScannerPageDestination(null)) }
    }

    // Runs each time the scanner pops back to this screen with a result.
    resultRecipient.onNavResult {
        when (it) {
            // A canceled scan leaves the current address unchanged.
            NavResult.Canceled -> {}
            is NavResult.Value -> {
                // split always yields at least one element, so lastOrNull is never null here:
                // "a|b|c" gives "c", and a string without "|" is used whole.
                it.value.split("|").lastOrNull()?.also {
                    vm.changeUrl(it)
                }
            }
        }
    }
    val isVisible = WindowInsets.isImeVisible
    // The IME insets padding lifts the form when the keyboard opens, and SpaceBetween spreads the
    // children over the column's height.
    Column(
        modifier = Modifier
            .padding(1.dp)
            .windowInsetsPadding(WindowInsets.ime),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(size_actionbar_single / 2),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Joins the version name and build type with no separator and adds the version code in
            // parentheses; canFocus false keeps the label out of focus traversal, and the 30%
            // alpha black makes it faint.
            Text(
                text = BuildConfig.VERSION_NAME + BuildConfig.BUILD_TYPE + " (" + BuildConfig.VERSION_CODE.toString() + ")",
                style = MaterialTheme.typography.overline,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .focusProperties { this.canFocus = false },
                color = Color(0f, 0f, 0f, 0.3f)
            )
        }
        BigLogo(false)
        Spacer(Modifier.height(32.dp))
        Text(
            text = "Укажите адрес сервера вручную или отсканируйте QR-код",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(48.dp))
        // Each keystroke goes to changeUrl and the shown value comes back through serverUrl, so
        // the field displays only what the view model holds.
        OutlinedTextField(
            value = currentServerPath,
            onValueChange = {
                vm.changeUrl(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            label = { Text(text = "Адрес сервера") },
            maxLines = 1
        )
        Spacer(Modifier.height(16.dp))
        // Tapping the QR entry opens the scanner through toQrCodePage.
        QrLoginEntity(toQrCodePage)
        Spacer(Modifier.height(48.dp))
        // applyUrl runs before MainActivity is launched, and the restart then waits for
        // MainActivity to finish with RESULT_OK.
        Button(
            onClick = {
                vm.applyUrl()
                openMainPageAndRestartApp.launch(Intent(context, MainActivity::class.java))
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .height(button_height),
        ) {
            Row {
                Text(text = "Дальше")
            }
        }
    }
}
