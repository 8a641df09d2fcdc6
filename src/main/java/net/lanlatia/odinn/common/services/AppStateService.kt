/*
 * Keeps the app's current stage as a chain of history nodes: each change records the stage it
 * replaces as the new node's predecessor, and goBack moves one link back along that chain. A
 * coroutine on the application scope logs stages as they are collected from the shared flow.
 */
package net.lanlatia.odinn.common.services

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.lanlatia.odinn.common.di.ApplicationScopeDefault
import timber.log.Timber

@Singleton
class AppStateService @Inject constructor(
    @param:ApplicationContext val context: Context,
    @param:ApplicationScopeDefault val appScope: CoroutineScope,
) {
    companion object {
        const val TAG = "AppStateService"
    }

    private val _currentStage: MutableStateFlow<AppStateStage> = MutableStateFlow(value = AppStages.Splash.toStage())
    val currentStage: StateFlow<AppStateStage> = _currentStage

    init {
        Timber.tag(TAG).d("Created")
        appScope.launch {
            currentStage.collect {
                Timber.tag(TAG).d("Changed application stage to: $it")
            }
        }
    }

    fun changeState(newState: AppStateStage) {
        // This overwrites previous on the passed object, so handing in one AppStateStage instance
        // more than once re-links it to whatever stage is current at that call.
        newState.previous = _currentStage.value
        _currentStage.value = newState
    }

    fun changeState(newState: AppStages) {
        changeState(newState.toStage(currentStage.value))
    }

    /**
     * This does nothing at the starting Splash stage, whose previous is null. The restored node
     * keeps its own previous, so repeated calls walk further back.
     */
    fun goBack() {
        _currentStage.value.previous?.let {
            _currentStage.value = it
        }
    }
}

fun AppStages.toStage(currentStage: AppStateStage? = null): AppStateStage  {
    return AppStateStage(current = this,  previous = currentStage)
}
