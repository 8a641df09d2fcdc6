/*
 * Exposes a briefing's headline, body text and button label as state flows for a screen. They are
 * filled from the guideline whose id the briefings service currently selects, and recomputed each
 * time that selection emits; close hands acceptance back to the service.
 */
package net.lanlatia.odinn.updater.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.lanlatia.odinn.updater.data.ApiGuideline
import net.lanlatia.odinn.updater.services.BriefingsService
import timber.log.Timber

@HiltViewModel
class BriefingViewModel @Inject constructor(
    private val briefingsService: BriefingsService
)
    : ViewModel()
{
    /**
     * All three flows hold empty strings until the collector below handles its first emission.
     */
    private val _headline = MutableStateFlow<String>("")
    val headline : StateFlow<String> = _headline

    private val _text = MutableStateFlow<String>("")
    val text : StateFlow<String> = _text

    private val _button = MutableStateFlow<String>("")
    val button : StateFlow<String> = _button


    init{
        Timber.tag(TAG).d("Created")

        // The collection runs for the view model's lifetime, because viewModelScope is cancelled
        // when the view model is cleared.
        viewModelScope.launch {
            briefingsService.showBriefing.collect {
                val guideline: ApiGuideline? = briefingsService.guidelines.value?.firstOrNull {
                    it.id == briefingsService.showBriefing.value
                }

                // With no matching guideline or no blocks, the body is empty and the headline and
                // button show placeholder labels.
                _text.value = guideline?.blocks?.firstOrNull()?.html ?: ""
                _headline.value = guideline?.blocks?.firstOrNull()?.title ?: "Headline"
                _button.value = guideline?.acceptText ?: "Button"
            }
        }
    }

    fun close(){
        briefingsService.acceptBriefing()
    }

    companion object{
        const val TAG = "BriefingViewModel"
    }
}
