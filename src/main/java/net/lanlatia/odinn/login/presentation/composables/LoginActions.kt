package net.lanlatia.odinn.login.presentation.composables

import net.lanlatia.odinn.helmet.encoder.EncoderForPage

/**
 * Callbacks default to no-ops, so the preview can build the page without a view model.
 */
data class LoginActions(
    val onClickQrCode: () -> Unit = {},
    val onClickPreferences: () -> Unit = {},
    val loginByPassAction: (String, String) -> Unit = { _, _ -> },
    val setRememberLogin: (Boolean) -> Unit = {},
)

/** Hands the encoder keys back once the page that took them leaves the screen. */
fun loginPageDisposeEffect(vm: EncoderForPage) {
    vm.unsetCurrentPage()
}
