/*
 * Holds login page values: nullable read-only Compose states for saved fields, a mutable testing
 * flag, and a selection index defaulting to -1.
 */
package net.lanlatia.odinn.login.presentation.composables

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * copy() shares the same showTesting MutableState, so writing it through any copy changes every
 * copy.
 */
data class LoginPageState(
    val savedLogin: State<String>? = null,
    val savedPass: State<String>? = null,
    val isRememberLogin: State<Boolean>? = null,
    val showTesting: MutableState<Boolean> = mutableStateOf(false),
    val selectedItem: Int = -1,
)
