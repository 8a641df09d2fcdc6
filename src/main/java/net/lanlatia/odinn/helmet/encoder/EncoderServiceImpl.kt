/*
 * Turns raw encoder input into selection changes and click notifications for the current page.
 * scrollEvent adds up scroll values until they pass a threshold, then publishes a Scroll event;
 * clickEvent publishes a Click event. A coroutine started in init on the application scope
 * collects these events. On Scroll it moves the current page's selected action, wrapping at both
 * ends, and publishes the result to currentState. On Click it forwards the event to encoderClick.
 * Scrolls have no effect until setCurrentPage has run, and pagesData and currentPage are accessed
 * under a lock on pagesData.
 */
package net.lanlatia.odinn.helmet.encoder

import android.content.Context
import android.content.SharedPreferences
import arrow.core.Either
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.helmet.encoder.domain.EncoderProvider
import net.lanlatia.odinn.helmet.encoder.domain.EncoderService
import timber.log.Timber

@Singleton
class EncoderServiceImpl @Inject constructor(
	private val preferences: SharedPreferences,
	@ApplicationScopeIO val appScope: CoroutineScope,
	@ApplicationContext val context: Context
) : EncoderService, EncoderProvider {

	private var currentPage: EncoderPage? = null

	private var scrollValue: Float = 0F

	private val _encoderEvents = MutableStateFlow<EncoderService.EncoderEvent?>(null)
	override val encoderEvents: StateFlow<EncoderService.EncoderEvent?> = _encoderEvents
	private val _currentState = MutableStateFlow<CurrentPageData?>(null)
	override val currentState: StateFlow<CurrentPageData?> = _currentState
	private val _encoderClick = MutableStateFlow<EncoderService.Click?>(null)
	override val encoderClick: StateFlow<EncoderService.Click?> = _encoderClick
	private val pagesData: MutableMap<EncoderPage, EncoderPageData> = mutableMapOf()

	private var encoderMultiplier: Int

	init {
		Timber.tag(TAG).d("Created")
		encoderMultiplier = preferences.getInt("helmet_encoder_speed", 0)
		// A higher speed setting needs less accumulated scroll per step
		if (encoderMultiplier != 0) {
			// For example, a stored 1 becomes 4 and a stored 4 becomes 1. A stored 0 stays 0, so
			// any scrollEvent call passes the threshold.
			encoderMultiplier = 5 - encoderMultiplier
		}
		appScope.launch {
			encoderEvents.collect {
				if (it == null) return@collect
				Timber.tag(TAG).d("Collecting new event: $it")
				// Locking on pagesData keeps this update consistent with setCurrentPage and
				// unsetCurrentPage, which change the same map and currentPage.
				if (it is EncoderService.Scroll) synchronized(pagesData) {
					// Scroll events are ignored until setCurrentPage has stored data for the current page.
					val page = currentPage ?: return@collect
					val pageData = pagesData[page] ?: return@collect
					val localMaxItem = pageData.actions - 1
					val localSelectedItem = pageData.currentAction
					val newSelected: Int = if (it.direction == EncoderService.ScrollDirection.Plus) {
						// The selection wraps at both ends. With 3 actions, Plus from 2 gives 0
						// and Minus from 0 gives 2.
						if (localSelectedItem < localMaxItem) localSelectedItem + 1 else 0
					} else {
						if (localSelectedItem > 0) localSelectedItem - 1 else localMaxItem
					}
					Timber.tag(TAG).d("Old selection: $localSelectedItem, New: $newSelected, Total: $localMaxItem")
					pagesData[page] = pageData.copy(currentAction = newSelected)
					_currentState.value = pagesData[page]!!.toCurrent()
				} else if (it is EncoderService.Click) {
					_encoderClick.emit(it)
					Timber.tag(TAG).d("Clicked encoder")
				}
				Timber.tag(TAG).d("$it")
			}
		}
	}

	override fun scrollEvent(value: Float) {
		scrollValue += value
		if (abs(scrollValue) >= encoderMultiplier) {
			_encoderEvents.value = EncoderService.Scroll(
				direction = if (scrollValue < 0) EncoderService.ScrollDirection.Minus else EncoderService.ScrollDirection.Plus
			)
			// Any scroll past the threshold is dropped. With a multiplier of 4, adding 3 and then
			// 2 gives 5, which emits Plus and resets to 0.
			scrollValue = 0F
		}
	}

	override fun clickEvent() {
		_encoderEvents.value = EncoderService.Click()
		// A click discards any partial scroll.
		scrollValue = 0F
	}

	override fun registerPage(page: EncoderPage) {
	}

	override fun unregisterPage(page: EncoderPage) {
	}

	override fun setCurrentPage(page: EncoderPage, items: Int) {
		Timber.tag(TAG).d("Setting current page")
		// An exception thrown inside is captured in an Either that is never read, so the caller
		// sees no failure.
		Either.catch { synchronized(pagesData) {
			// Setting a page again replaces its entry and resets its selection to 0.
			pagesData[page] = EncoderPageData(
				page = page,
				actions = items,
				currentAction = 0
			)
			currentPage = page
			_currentState.value = pagesData[page]!!.toCurrent()
		} }
	}

	override fun unsetCurrentPage(page: EncoderPage) {
		// The page's entry stays in pagesData, but scrolls are dropped until setCurrentPage runs
		// again.
		synchronized(pagesData) { currentPage = null }
	}

	companion object {
		const val TAG = "EncoderService"
	}

}
