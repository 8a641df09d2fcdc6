package net.lanlatia.odinn.common.presentation.focus

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.composables.ActionIconButton

import timber.log.Timber

/**
 * Связывает композабл с интеллектуальным фокус-менеджером, автоматически
 * регистрируя фокус-реквестер.
 *
 * @param key Уникальный ключ элемента для системы фокуса
 * @param index Порядковый номер элемента в последовательности навигации
 * @param visible Флаг видимости элемента - невидимые элементы не получают фокус
 * @param content Композабл-контент, который должен получить FocusRequester
 */
@Composable
fun SmartFocusable(
    key: String,
    index: Int,
    visible: Boolean = true,
    content: @Composable (FocusRequester) -> Unit
) {
    val focusManager = LocalSmartFocusManager.current
    // Kept across recompositions so the requester passed to content is the same instance the
    // manager holds.
    val focusRequester = remember { FocusRequester() }
    
    // Регистрируем элемент в менеджере при создании/изменении
    LaunchedEffect(key, index) {
        Timber.d("SmartFocusable: Регистрируем элемент $key с индексом $index")
        // Runs when key or index changes, so a new index with the same key is passed to the
        // manager.
        focusManager.register(key, index, focusRequester)
    }
    
    // Обновляем видимость при её изменении
    LaunchedEffect(visible) {
        Timber.d("SmartFocusable: Обновляем видимость элемента $key на $visible")
        // Also runs on first composition, so the manager receives the initial visibility, not only
        // later changes.
        focusManager.setVisibility(key, visible)
    }
    
    // Удаляем регистрацию при уничтожении компонента
    DisposableEffect(key) {
        onDispose {
            Timber.d("SmartFocusable: Удаляем элемент $key")
            // Runs when the composable leaves composition or key changes; in the latter case the
            // old key is removed here and the new key is registered by the effect above.
            focusManager.unregister(key)
        }
    }
    
    // Рендерим содержимое только если элемент видим
    if (visible) {
        // When hidden, content is not composed, so the requester is attached to no node, yet the
        // key stays registered with visibility false.
        content(focusRequester)
    }
}

/**
 * Универсальная кнопка действия с автоматической регистрацией в фокус-системе.
 */
@Composable
fun SmartActionButton(
    focusKey: String,
    focusIndex: Int,
    modifier: Modifier = Modifier,
    caption: String,
    transparent: Boolean = false,
    enabled: Boolean = true,
    visible: Boolean = true,
    onClick: () -> Unit
) {
    SmartFocusable(
        key = focusKey,
        index = focusIndex,
        visible = visible
    ) { focusRequester ->
        ActionButton(
            modifier = modifier,
            caption = caption,
            transparent = transparent,
            enabled = enabled,
            focusRequester = focusRequester,
            onClick = onClick
        )
    }
}

/**
 * Универсальная кнопка действия с автоматической регистрацией в фокус-системе.
 */
@Composable
fun SmartActionButton(
    focusKey: String,
    focusIndex: Int,
    modifier: Modifier = Modifier,
    caption: Int,
    transparent: Boolean = false,
    enabled: Boolean = true,
    visible: Boolean = true,
    onClick: () -> Unit
) {
    SmartFocusable(
        key = focusKey,
        index = focusIndex,
        visible = visible
    ) { focusRequester ->
        ActionButton(
            modifier = modifier,
            caption = caption,
            transparent = transparent,
            enabled = enabled,
            focusRequester = focusRequester,
            onClick = onClick
        )
    }
}

/**
 * Универсальная кнопка действия c иконкой с автоматической регистрацией в фокус-системе.
 */
@Composable
fun SmartActionIconButton(
    focusKey: String,
    focusIndex: Int,
    modifier: Modifier = Modifier,
    caption: Int,
    icon: ImageVector,
    accent: Color = MaterialTheme.colors.primary,
    visible: Boolean = true,
    onClick: () -> Unit
) {
    SmartFocusable(
        key = focusKey,
        index = focusIndex,
        visible = visible
    ) { focusRequester ->
        ActionIconButton(
            modifier = modifier,
            caption = caption,
            icon = icon,
            accent = accent,
            focusRequester = focusRequester,
            onClick = onClick
        )
    }
}
