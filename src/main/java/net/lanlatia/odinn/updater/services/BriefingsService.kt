/*
 * Keeps the fetched guideline list and the id of the briefing to show, both exposed as StateFlows.
 * Two collectors start at construction: one watches the app stage, the other the current command.
 * Each looks up a matching guideline in the loaded list and publishes its id to showBriefing.
 * loadGuidelines fills the list; until it does, the list is null and no lookup matches.
 * acceptBriefing reports the shown id to the API and clears it.
 */
package net.lanlatia.odinn.updater.services

import android.content.Context
import arrow.core.Either
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.common.services.AppStages
import net.lanlatia.odinn.common.services.AppStateService
import net.lanlatia.odinn.templates.data.TemplatingApi
import net.lanlatia.odinn.updater.data.ApiGuideline
import net.lanlatia.odinn.updater.data.GuidelineObjectType
import net.lanlatia.odinn.users.services.UserService
import timber.log.Timber

@Singleton
class BriefingsService @Inject constructor(
    private val templatingApi: TemplatingApi,
    private val userService: UserService,
    private val commandsRepository: CommandsRepository,
    appStateService: AppStateService,
    @ApplicationContext val context: Context,
    @ApplicationScopeIO val appScope: CoroutineScope,
) {

    /**
     * Null means not loaded yet. An empty list means loaded with no guidelines, and both
     * collectors then return early.
     */
    private val _guidelines = MutableStateFlow<List<ApiGuideline>?>(null)
    val guidelines: StateFlow<List<ApiGuideline>?> = _guidelines

    /**
     * Id of the pending briefing, or null when none is pending. Both collectors and acceptBriefing
     * write it.
     */
    private val _showBriefing = MutableStateFlow<UUID?>(null)
    val showBriefing: StateFlow<UUID?> = _showBriefing

    init {
        Timber.tag(TAG).d("Created")

        appScope.launch {
            appStateService.currentStage.collect {
                // Only a loaded but empty list stops here. A null list passes, and the lookup
                // below then gives null.
                if (_guidelines.value != null && _guidelines.value!!.isEmpty()) return@collect
                Timber.tag(TAG).d("In briefing user collect")
                // Checks the stage's current value rather than the emitted one, and continues only
                // at ReadyForWork.
                if (appStateService.currentStage.value.current != AppStages.ReadyForWork) return@collect
                val currentUser = userService.currentUser.value ?: return@collect
                // Matches only company-type guidelines whose objectId equals the user's current
                // company.
                val guideLineId = _guidelines.value?.firstOrNull {
                    it.objectType == GuidelineObjectType.Company.value && it.objectId == currentUser.currentCompanyID
                }
                if (guideLineId != null) {
                    Timber.tag(TAG).d("Found company briefing")
                    _showBriefing.value = guideLineId.id
                }
            }
        }

        appScope.launch {
            LocalCommandState.currentCommand.collect { command ->
                if (_guidelines.value != null && _guidelines.value!!.isEmpty()) return@collect
                Timber.tag(TAG).d("In briefing command collect")
                // A command without a template command id ends this emission.
                val commandId = command?.template?.command?.id ?: return@collect
                Timber.tag(TAG).d(commandId.toString())
                val guideLineId = _guidelines.value?.firstOrNull {
                    Timber.tag(TAG).d(it.objectId.toString())
                    Timber.tag(TAG).d("----")
                    // Unlike the company lookup, objectType is not checked: any guideline whose
                    // objectId equals the command id matches.
                    it.objectId == commandId
                }
                if (guideLineId != null) {
                    Timber.tag(TAG).d("Found command briefing")
                    _showBriefing.value = guideLineId.id
                }
            }
        }

    }

    fun loadGuidelines() {
        appScope.launch {
            // Either.catch turns a thrown exception into Left, so a failure only logs and the
            // previous list stays.
            Either.catch { templatingApi.getGuidelines() }.map {
                // Setting the list does not re-trigger the collectors. Matching waits for the next
                // stage or command emission.
                _guidelines.value = it.data
                Timber.tag(TAG).d(_guidelines.value.toString())
            }.mapLeft {
                Timber.tag(TAG).e("Error getting guidelines")
            }
        }
    }

    fun acceptBriefing() {
        appScope.launch {
            // With nothing pending, the API is not called.
            val id = _showBriefing.value ?: return@launch
            templatingApi.acceptGuideline(id)
            // Cleared only after acceptGuideline returns. If it throws, this line is not reached
            // and the id stays pending.
            _showBriefing.value = null
        }
    }


    companion object {
        const val TAG = "BriefingsService"
    }

}
