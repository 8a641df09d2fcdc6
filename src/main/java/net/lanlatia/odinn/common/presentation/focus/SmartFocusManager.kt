/*
 * Keeps a registry of focus targets keyed by string, each with a sort index and a visibility flag,
 * and moves Compose focus in a loop through only the visible ones, in index order. register,
 * unregister, setVisibility and clear change the map. focusNext and focusPrevious rebuild a sorted
 * list of visible items on every call, find the remembered current key, step with wrap-around,
 * store the new key and call requestFocus. The current key is only what this manager last focused,
 * so focus moved by other means is not tracked.
 */
package net.lanlatia.odinn.common.presentation.focus

import androidx.compose.ui.focus.FocusRequester
import timber.log.Timber

/**
 * Менеджер фокуса.
 * Обеспечивает перемещение фокуса только между видимыми элементами.
 */
class SmartFocusManager {
    /**
     * The index sets the navigation order; it does not have to be unique or contiguous.
     */
    data class FocusItem(
        val index: Int,
        val focusRequester: FocusRequester,
        val isVisible: Boolean
    )
    
    /**
     * mutableMapOf keeps insertion order, so items with equal indexes stay in registration order
     * after the stable sort.
     */
    private val items = mutableMapOf<String, FocusItem>()
    /**
     * When null, focusNext starts at the first visible item and focusPrevious at the last.
     */
    private var currentFocusKey: String? = null
    
    /**
     * Регистрирует элемент для управления фокусом
     */
    fun register(key: String, index: Int, focusRequester: FocusRequester) {
        // Registering an existing key again replaces its entry and makes it visible again.
        items[key] = FocusItem(index, focusRequester, true)
        Timber.d("SmartFocusManager: Зарегистрирован элемент $key с индексом $index")
        Timber.d("SmartFocusManager: Всего элементов: ${items.size}")
    }
    
    /**
     * Удаляет элемент из фокуса
     */
    fun unregister(key: String) {
        items.remove(key)
        // Dropping the removed key makes the next move start from an end of the list.
        if (currentFocusKey == key) {
            currentFocusKey = null
        }
        Timber.d("SmartFocusManager: Удален элемент $key")
    }
    
    /**
     * Устанавливает видимость элемента для фокуса
     */
    fun setVisibility(key: String, visible: Boolean) {
        // Unknown keys are ignored, so visibility cannot be set before register.
        items[key]?.let { 
            items[key] = it.copy(isVisible = visible)
            Timber.d("SmartFocusManager: Изменена видимость элемента $key на $visible")
        }
    }
    
    /**
     * Перемещает фокус на следующий видимый элемент
     */
    fun focusNext() {
        val visibleItems = getVisibleItemsSorted()
        Timber.d("SmartFocusManager: focusNext() - видимых элементов: ${visibleItems.size}")
        if (visibleItems.isEmpty()) {
            Timber.w("SmartFocusManager: Нет видимых элементов для фокуса")
            return
        }
        
        // This is -1 when the current key is null, hidden or removed, so (-1 + 1) % n picks the
        // first item; with 3 items and the current one at 2, (2 + 1) % 3 wraps to 0.
        val currentIndex = visibleItems.indexOfFirst { it.first == currentFocusKey }
        val nextIndex = (currentIndex + 1) % visibleItems.size
        
        val (nextKey, nextItem) = visibleItems[nextIndex]
        Timber.d("SmartFocusManager: Переход к следующему элементу: $nextKey (индекс: $nextIndex)")
        
        currentFocusKey = nextKey
        nextItem.focusRequester.requestFocus()
    }
    
    /**
     * Перемещает фокус на предыдущий видимый элемент
     */
    fun focusPrevious() {
        val visibleItems = getVisibleItemsSorted()
        Timber.d("SmartFocusManager: focusPrevious() - видимых элементов: ${visibleItems.size}")
        if (visibleItems.isEmpty()) {
            Timber.w("SmartFocusManager: Нет видимых элементов для фокуса")
            return
        }
        
        val currentIndex = visibleItems.indexOfFirst { it.first == currentFocusKey }
        // Both 0 and -1 (not found) go to the last item, e.g. index 2 of 3.
        val prevIndex = if (currentIndex <= 0) visibleItems.size - 1 else currentIndex - 1
        
        val (prevKey, prevItem) = visibleItems[prevIndex]
        Timber.d("SmartFocusManager: Переход к предыдущему элементу: $prevKey (индекс: $prevIndex)")
        
        currentFocusKey = prevKey
        prevItem.focusRequester.requestFocus()
    }
    
    /**
     * Возвращает список видимых элементов, отсортированных по индексу
     */
    private fun getVisibleItemsSorted(): List<Pair<String, FocusItem>> {
        // sortedBy is stable, so ties keep the map's insertion order.
        return items.filter { it.value.isVisible }
            .toList()
            .sortedBy { it.second.index }
    }
    
    /**
     * Очищает все зарегистрированные элементы
     */
    fun clear() {
        items.clear()
        currentFocusKey = null
        Timber.d("SmartFocusManager: Очищены все элементы")
    }
}
