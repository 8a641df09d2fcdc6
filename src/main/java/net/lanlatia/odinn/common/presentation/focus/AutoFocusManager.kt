/*
 * Supplies one SmartFocusManager to composable content through a CompositionLocal and drives it
 * from helmet encoder events. SmartFocusProvider remembers the manager and clears it once on
 * entry. It then collects encoderEventBus, turning EncoderNext into focusNext and EncoderPrev into
 * focusPrevious; it logs and skips any other event. The content inside the provider reads that
 * same instance, while a read of LocalSmartFocusManager outside the provider reaches the default
 * factory and throws.
 */
package net.lanlatia.odinn.common.presentation.focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember

import net.lanlatia.odinn.helmet.encoder.HelmetEncoderService

import timber.log.Timber

/**
 * Локальный композиционный локал для доступа к SmartFocusManager из любого экрана
 */
@Suppress("CompositionLocalAllowlist")
val LocalSmartFocusManager: ProvidableCompositionLocal<SmartFocusManager> = compositionLocalOf<SmartFocusManager> {
    // Failing loudly here means a screen placed outside SmartFocusProvider crashes on its first
    // read instead of getting a detached manager.
    throw IllegalStateException("SmartFocusManager not provided")
}

/**
 * Провайдер умного фокуса для экранов приложения
 * Обеспечивает доступ к SmartFocusManager через CompositionLocal
 */
@Composable
fun SmartFocusProvider(
    helmetEncoderService: HelmetEncoderService,
    content: @Composable () -> Unit
) {
    // remember keeps one instance across recompositions, so the collector below and the content
    // share the same manager.
    val smartFocusManager = remember { SmartFocusManager() }

    // Очищаем состояние при входе в композицию
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once when the provider enters composition and not on
        // recomposition.
        smartFocusManager.clear()
    }

    // Подписываемся на события энкодера для переключения фокуса
    LaunchedEffect(helmetEncoderService) {
        Timber.d("SmartFocusProvider: Подписываемся на события энкодера")
        // collect suspends for the life of the effect; it is cancelled when the provider leaves
        // composition or restarted on a new bus if a different service instance is passed in.
        helmetEncoderService.encoderEventBus.collect { event ->
            Timber.d("SmartFocusProvider: Получено событие энкодера: $event")
            when (event) {
                is HelmetEncoderService.EncoderNext -> {
                    Timber.d("SmartFocusProvider: Обрабатываем EncoderNext")
                    smartFocusManager.focusNext()
                }

                is HelmetEncoderService.EncoderPrev -> {
                    Timber.d("SmartFocusProvider: Обрабатываем EncoderPrev")
                    smartFocusManager.focusPrevious()
                }

                else -> {
                    Timber.d("SmartFocusProvider: Игнорируем событие: $event")
                }
            }
        }
    }

    // The content sees exactly the instance the encoder collector moves.
    CompositionLocalProvider(
        LocalSmartFocusManager provides smartFocusManager
    ) {
        content()
    }
}
