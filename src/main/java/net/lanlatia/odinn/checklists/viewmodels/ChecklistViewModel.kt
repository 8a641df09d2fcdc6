/*
 * Drives one checklist screen: it loads a checklist, merges its template variants with values
 * cached in the local database into a StateFlow for the UI, validates and stores each entry, and
 * submits the finished checklist. Three collectors started at construction feed it: the
 * repository's checklist flow, the current command flow and the database flow. A received
 * checklist goes through fetchAndProcessChecklistData, which stores it, seeds the cache, sends
 * placeholder values and rebuilds the item list. saveValue and saveArray write rows to the
 * database, and finishChecklist reads those rows back, runs its checks and submits them.
 */
package net.lanlatia.odinn.checklists.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.map
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import com.squareup.moshi.adapter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.checklists.data.ChecklistsDao
import net.lanlatia.odinn.checklists.data.model.ApiChecklist
import net.lanlatia.odinn.checklists.data.model.ApiChecklistVariantsRequest
import net.lanlatia.odinn.checklists.data.model.ChecklistVariantErrors
import net.lanlatia.odinn.checklists.data.model.ChecklistVariantErrors.NoError
import net.lanlatia.odinn.checklists.data.model.ChecklistVariantErrors.OutOfBounds
import net.lanlatia.odinn.checklists.data.model.ChecklistVariantErrors.OutOfNorm
import net.lanlatia.odinn.checklists.data.model.LocalDbChecklistVariant
import net.lanlatia.odinn.checklists.data.model.VariantType
import net.lanlatia.odinn.checklists.data.model.toDomain
import net.lanlatia.odinn.checklists.domain.model.ChecklistVariantAggregate
import net.lanlatia.odinn.commands.data.CommandsApi
import net.lanlatia.odinn.commands.data.LocalCommandState
import net.lanlatia.odinn.commands.data.model.ApiConfirmationStatus
import net.lanlatia.odinn.commands.data.model.LocalDbCommandAggregate
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.moshi
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.common.di.ApplicationScopeIO
import net.lanlatia.odinn.common.utils.checkBoundsMaxExcluded
import net.lanlatia.odinn.notifications.services.NotificationsService
import timber.log.Timber
import java.util.UUID

/**
 * Hilt supplies the dependencies; appScope is the application-level IO scope, used for database
 * writes and cache seeding so they are not cancelled with viewModelScope.
 */
@HiltViewModel
class ChecklistViewModel
@Inject
constructor(
    private val commandsApi: CommandsApi,
    private val commandsRepository: CommandsRepository,
    private val notificationsService: NotificationsService,
    internal val checklistsDao: ChecklistsDao,
    @param:ApplicationScopeIO val appScope: CoroutineScope,
) : ViewModel() {
    companion object {
        const val TAG = "ChecklistViewModel"
    }

    // Set only by fetchAndProcessChecklistData; finishChecklist does nothing while it is null.
    private var checklist: ApiChecklist? = null

    // Used as the id for the placeholder SetChecklist call and by updateLocalMultiConfirmation,
    // which only logs when it is null.
    var leafChecklistUuid: UUID? = null

    // When set, finishChecklist marks this uuid as confirmed and sends the request JSON as its
    // results; when null it calls allowFinishCommand instead.
    var leafUuid: UUID? = null

    // Written by updateChecklistItems; internal so other classes in the module can reach it, while
    // the UI reads the read-only checklistItems view.
    internal val _checklistItems: MutableStateFlow<List<ChecklistVariantAggregate<*>>> = MutableStateFlow(listOf())
    val checklistItems: StateFlow<List<ChecklistVariantAggregate<*>>> = _checklistItems

    // Runs after a successful submission; it is a no-op until afterFinishActionSetup replaces it.
    private var afterFinish: () -> Unit = {}

    // Each collection is its own coroutine on viewModelScope and runs until the ViewModel is
    // cleared, so launch order does not make them run one after another.
    init {
        viewModelScope.launch {
            commandsRepository.checklist.collect(ChecklistFetchCollector(this@ChecklistViewModel))
        }
        updateLocal()
        updateChecklistCommentValuesOnChange()
    }

    // populateLocalCache is launched on appScope and not awaited, so getAll may read the database
    // before seeding has finished.
    internal suspend fun fetchAndProcessChecklistData(checklist: ApiChecklist) {
        this.checklist = checklist
        val templateVariants = checklist.template.variants
        populateLocalCache(templateVariants)

        val localValues = checklistsDao.getAll() ?: listOf()
        val dummyValues = createDummyChecklistVariants(templateVariants)
        // A failed placeholder upload is only logged; the item list is still rebuilt from the
        // template and the cached rows.
        runCatching {
            if (dummyValues.isNotEmpty()) {
                commandsApi.SetChecklist(leafChecklistUuid, ApiChecklistVariantsRequest(dummyValues))
            }
        }.onFailure {
            Timber.tag(TAG).e("Error setting checklist: ${it.message}")
        }
        updateChecklistItems(templateVariants, localValues)
    }

    // Builds one default value per template variant, for example Int gives "0", Multi and Radio
    // give "[1]", and any unlisted type gives "-".
    private fun createDummyChecklistVariants(templateVariants: List<ApiChecklist.ApiChecklistTemplate.Variant>) =
        templateVariants.map {
            ApiChecklistVariantsRequest.Variant(
                it.id,
                when (it.type) {
                    ApiChecklist.ItemType.Int -> "0"
                    ApiChecklist.ItemType.Float -> "0.0"
                    ApiChecklist.ItemType.Multi, ApiChecklist.ItemType.Radio -> "[1]"
                    ApiChecklist.ItemType.Bool -> "false"
                    else -> "-"
                },
            )
        }

    // If combining throws, the error is logged and the previously published list stays in place.
    private suspend fun updateChecklistItems(
        templateVariants: List<ApiChecklist.ApiChecklistTemplate.Variant>,
        localValues: List<LocalDbChecklistVariant>,
    ) {
        runCatching {
            val combinedListOfVariants = templateVariants.map { combineVariant(it, localValues) }
            _checklistItems.value = combinedListOfVariants
        }.onSuccess {
            Timber.tag(TAG).d("Checklist items updated")
        }.onFailure {
            Timber.tag(TAG).e("Error updating checklist items: ${it.message}")
        }
    }

    private fun updateChecklistCommentValuesOnChange() {
        viewModelScope.launch {
            checklistsDao.getAllFlow().collect(ChecklistCommentCollector(this@ChecklistViewModel))
        }
    }

    private fun updateLocal() {
        viewModelScope.launch {
            LocalCommandState.currentCommand.collect(ChecklistCommandCollector(this@ChecklistViewModel))
        }
    }

    // Fetches the legacy assigned commands, maps the response to a Result and takes the checklist
    // id of the command whose id matches; a missing match becomes ResponseError("No UUID"). On
    // success the id is stored in the repository and that checklist is fetched and processed.
    // Every failure in the chain is only logged.
    internal suspend fun handleChecklistConfirmation(command: LocalDbCommandAggregate) {
        runCatching {
            commandsApi.GetLegacyAssignedCommands()
        }.andThen {
            it.responseToResultMapper(ResponseError("Can't get commands"))
        }.andThen { commands ->
            runCatching {
                commands.firstOrNull { it.id == command.command.id }?.checklist?.id ?: throw ResponseError("No UUID")
            }
        }.onFailure {
            Timber.tag(TAG).e(it.toString())
        }.onSuccess { checklistId ->
            commandsRepository.setChecklistId(checklistId)
            runCatching {
                commandsApi.GetChecklist(checklistId)
            }.andThen { checklist ->
                checklist.responseToResultMapper(ResponseError("Can't get checklist"))
            }.map {
                fetchAndProcessChecklistData(it)
            }.onFailure {
                Timber.tag(TAG).e(it.toString())
            }
        }
    }

    internal suspend fun handleOtherConfirmationTypes() {
        updateLocalMultiConfirmation()
    }

    // Stores leafChecklistUuid as the checklist id and asks the repository to fetch that
    // checklist; with no uuid it only logs.
    private suspend fun updateLocalMultiConfirmation() {
        leafChecklistUuid?.run {
            commandsRepository.setChecklistId(this)
            commandsRepository.fetchChecklist(this)
        } ?: run {
            Timber.tag(TAG).e("updateLocalMultiConfirmation leafChecklistUuid null")
        }
    }

    // Fire-and-forget: delegates to the two-argument populateLocalCache on appScope.
    private fun populateLocalCache(templateVariants: List<ApiChecklist.ApiChecklistTemplate.Variant>) {
        appScope.launch {
            populateLocalCache(templateVariants, this@ChecklistViewModel)
        }
    }

    private suspend fun combineVariant(
        templateVariant: ApiChecklist.ApiChecklistTemplate.Variant,
        localValues: List<LocalDbChecklistVariant>,
    ): ChecklistVariantAggregate<*> {
        // lastOrNull makes the latest cached row with a matching id win over earlier duplicates;
        // with no row, the variant gets a null value, the template's type and no comment.
        val v = localValues.lastOrNull { it.id == templateVariant.id } ?: return ChecklistVariantAggregate(templateVariant, null, templateVariant.type.toDomain(), isCommentAdded = false)
        return when (v.type) {
            VariantType.Multi -> {
                // For example, "[1, 3]" loses its brackets to give "1, 3", which splits and trims
                // to ["1", "3"]; a null value gives [""].
                val variantValueList = (v.value ?: "").removePrefix("[").removeSuffix("]").split(",").map { it.trim() }
                Timber.tag(TAG).d(variantValueList.toString())
                ChecklistVariantAggregate(templateVariant, variantValueList, v.type, isCommentAdded = v.isCommentAdded ?: false)
            }

            VariantType.Text,
            VariantType.Line,
            VariantType.Radio,
            -> {
                ChecklistVariantAggregate(templateVariant, v.value, v.type, v.currentState, isCommentAdded = v.isCommentAdded ?: false)
            }

            VariantType.Int -> {
                Timber.tag(TAG).d(v.value.toString())
                ChecklistVariantAggregate(
                    templateVariant,
                    v.value?.toIntOrNull(),
                    v.type,
                    v.currentState,
                    isCommentAdded = v.isCommentAdded ?: false,
                )
            }

            VariantType.Float -> {
                Timber.tag(TAG).d(v.value.toString())
                ChecklistVariantAggregate(
                    templateVariant,
                    v.value?.toDoubleOrNull(),
                    v.type,
                    v.currentState,
                    isCommentAdded = v.isCommentAdded ?: false,
                )
            }

            VariantType.Bool -> {
                Timber.tag(TAG).d("Bool value ${v.value}")
                // A Bool with no stored value is shown as "false"; Multi and Bool rows pass no
                // currentState.
                ChecklistVariantAggregate(templateVariant, v.value ?: "false", v.type, isCommentAdded = v.isCommentAdded ?: false)
            }
        }
    }

    fun afterFinishActionSetup(action: () -> Unit) {
        afterFinish = action
    }

    // The checks run in a fixed order: fully filled, out of bounds, then photo. The first one that
    // fails sends its notification and ends the coroutine before anything is submitted.
    fun finishChecklist() {
        viewModelScope.launch {
            // With no checklist or no checklist id, the function returns without notifying the
            // user.
            val checklistNullable = checklist ?: return@launch
            val idNullable = checklistNullable.id ?: return@launch
            val variantsCacheNonNullable: List<LocalDbChecklistVariant> = checklistsDao.getAll() ?: listOf()

            if (!isChecklistFullyFilled(checklistNullable, variantsCacheNonNullable)) {
                notificationsService.sendNotification(R.string.notification_checklist_title, R.string.notification_checklist_not_fully_filled)
                return@launch
            }

            if (hasOutOfBoundsErrors(variantsCacheNonNullable)) {
                notificationsService.sendNotification(R.string.notification_checklist_title, R.string.notification_checklist_out_of_bounds)
                return@launch
            }

            if (hasPhotoErrors()) {
                notificationsService.sendNotification(R.string.notification_checklist_title, R.string.notification_checklist_photo_not_done)
                return@launch
            }

            val reqValues = createChecklistVariantsRequest(variantsCacheNonNullable)
            val req = ApiChecklistVariantsRequest(reqValues)
            // Used only to serialise the request as the confirmation results sent for leafUuid.
            val adapter = moshi.adapter(ApiChecklistVariantsRequest::class.java)
            runCatching {
                // With no cached rows no request is sent, yet onSuccess still runs, so the command
                // is confirmed or finished with an empty request.
                if (reqValues.isNotEmpty()) {
                    commandsApi.SetChecklist(idNullable, req)
                }
            }.onFailure {
                notificationsService.sendNotification(R.string.notification_checklist_title, R.string.notification_checklist_save_error)
            }.onSuccess {
                leafUuid?.let {
                    commandsRepository.updateConfirmationStatus(it, ApiConfirmationStatus(ApiConfirmationStatus.ConfirmationStatus.confirmed))
                    commandsRepository.sendConfirmationResults(it, adapter.toJson(req))
                } ?: run {
                    commandsRepository.allowFinishCommand()
                }
                afterFinish.invoke()
            }
        }
    }

    // Counts every cached row with a non-empty value, without matching ids, against the number of
    // template variants, and the count only matters when isFullRequired is set. For example, 5
    // variants with 4 filled rows gives false.
    private fun isChecklistFullyFilled(checklist: ApiChecklist, variantsCacheNonNullable: List<LocalDbChecklistVariant>): Boolean {
        val variantsWithValues = variantsCacheNonNullable.count { !it.value.isNullOrEmpty() }
        return !checklist.template.isFullRequired || variantsWithValues >= checklist.template.variants.size
    }

    // Only OutOfBounds blocks submission; OutOfNorm rows can still be sent.
    private fun hasOutOfBoundsErrors(variantsCacheNonNullable: List<LocalDbChecklistVariant>): Boolean =
        variantsCacheNonNullable.any { it.currentState == OutOfBounds }

    // Reads the UI list rather than the database: a photo-required item whose error is anything
    // other than NoError blocks submission until a comment is added.
    private fun hasPhotoErrors(): Boolean =
        checklistItems.value.any { it.apiChecklistVariant.isPhotoRequired == true && it.error != NoError && !it.isCommentAdded }

    // Null values are replaced with type defaults; Float values are re-parsed, so "3" is sent as
    // "3.0" and an unparsable value as "0.0", while Int values are sent as stored.
    private fun createChecklistVariantsRequest(variantsCacheNonNullable: List<LocalDbChecklistVariant>) =
        variantsCacheNonNullable.map {
            val id = it.id
            when (it.type) {
                VariantType.Int -> ApiChecklistVariantsRequest.Variant(id, it.value ?: "0")
                VariantType.Float -> ApiChecklistVariantsRequest.Variant(id, it.value?.toDoubleOrNull()?.toString() ?: "0.0")
                VariantType.Bool -> ApiChecklistVariantsRequest.Variant(id, it.value ?: "false")
                else -> ApiChecklistVariantsRequest.Variant(id, it.value ?: "")
            }
        }

    // An unknown id returns without saving. The error is chosen from the template's type, but the
    // row is stored with the caller's type; Multi and Bool get NoError.
    fun saveValue(
        id: UUID,
        value: String,
        type: VariantType,
    ) {
        val item =
            checklistItems.value.lastOrNull { it.apiChecklistVariant.id == id } ?: run {
                return
            }
        val errors =
            when (item.apiChecklistVariant.type.toDomain()) {
                VariantType.Text,
                VariantType.Line,
                VariantType.Int,
                VariantType.Float,
                -> {
                    calculateTextLineIntFloatError(item, value)
                }

                VariantType.Radio -> {
                    calculateRadioError(item, value)
                }

                else -> {
                    NoError
                }
            }
        appScope.launch {
            // The list is read again inside the coroutine so the row keeps the isCommentAdded
            // value current at write time; if the item is gone, nothing is written.
            checklistItems.value.firstOrNull { it.apiChecklistVariant.id == id }?.let {
                checklistsDao.addVariant(
                    LocalDbChecklistVariant(
                        id,
                        type,
                        value,
                        errors,
                        it.isCommentAdded,
                    ),
                )
            }
        }
    }

    // Matches the value against each option's value as a string: a match with Norm gives NoError,
    // any other norm gives OutOfNorm, and no match gives OutOfBounds.
    private fun calculateRadioError(
        item: ChecklistVariantAggregate<*>,
        value: String,
    ): ChecklistVariantErrors {
        val currentItem = item.apiChecklistVariant.model?.options?.firstOrNull { it.value.toString() == value }
        return if (currentItem != null) {
            if (currentItem.norm == ApiChecklist.NormType.Norm) {
                NoError
            } else {
                OutOfNorm
            }
        } else {
            OutOfBounds
        }
    }

    // isNotNorm depends on normType: null never fails, Range fails outside normFrom..normTo,
    // Present fails on empty and Empty fails on non-empty. For example, an Int with norm 10..20
    // and bounds 0..100 gives OutOfBounds for "150", OutOfNorm for "50" and NoError for "15".
    private fun calculateTextLineIntFloatError(
        item: ChecklistVariantAggregate<*>,
        value: String,
    ): ChecklistVariantErrors {
        val isNotNorm =
            when (item.apiChecklistVariant.normType) {
                null -> {
                    false
                }

                ApiChecklist.NormConstraintType.Range -> {
                    checkRangeNorm(item, value)
                }

                ApiChecklist.NormConstraintType.Present -> {
                    value.length == 0
                }

                ApiChecklist.NormConstraintType.Empty -> {
                    value.length > 0
                }
            }
        // Bounds are checked for numeric types that fail the norm and for any empty value. An
        // empty value parses as Double.MAX_VALUE, so it counts as out of bounds whenever a max is
        // set, yet it only becomes OutOfBounds if it also fails the norm.
        val isOutOfBounds =
            ((
                isNotNorm &&
                    (item.type == VariantType.Float || item.type == VariantType.Int)
            ) ||
                value.length == 0) && checkRangeBounds(item, value)
        return when {
            isNotNorm && isOutOfBounds -> {
                OutOfBounds
            }

            isNotNorm -> {
                OutOfNorm
            }

            else -> {
                NoError
            }
        }
    }

    private fun checkRangeNorm(
        item: ChecklistVariantAggregate<*>,
        value: String,
    ): Boolean {
        val normFrom = item.apiChecklistVariant.constraints?.normFrom
        val normTo = item.apiChecklistVariant.constraints?.normTo
        return checkRangeError(normFrom, normTo, value)
    }

    private fun checkRangeBounds(
        item: ChecklistVariantAggregate<*>,
        value: String,
    ): Boolean {
        val norm = item.apiChecklistVariant.constraints?.min
        val maxNorm = item.apiChecklistVariant.constraints?.max
        return checkRangeError(norm, maxNorm, value)
    }

    // Returns true when the value lies outside the range; a missing limit becomes
    // ±Double.MAX_VALUE so one-sided ranges work, and an unparsable value is treated as
    // Double.MAX_VALUE.
    private fun checkRangeError(
        norm: Double?,
        maxNorm: Double?,
        value: String,
    ): Boolean {
        val normFrom = norm ?: -Double.MAX_VALUE
        val normTo = maxNorm ?: Double.MAX_VALUE
        val current = (value.toDoubleOrNull() ?: Double.MAX_VALUE)
        return !current.checkBoundsMaxExcluded(normFrom, normTo)
    }

    // The caller supplies the error state and nothing is validated here; for example, ["1", "",
    // "3"] is stored as "[1, 3]", which combineVariant parses back, and an empty list is stored as
    // "[]".
    fun saveArray(
        id: UUID,
        value: List<String>,
        isInNorm: ChecklistVariantErrors,
    ) {
        Timber.tag(TAG).d("Saving array values")
        Timber.tag(TAG).d("Variant state: $isInNorm")
        val tempValue =
            value
                .filter { it.isNotEmpty() }
                .joinToString(prefix = "[", postfix = "]")
                .trim()
        appScope.launch {
            checklistItems.value.firstOrNull { it.apiChecklistVariant.id == id }?.let {
                checklistsDao.addVariant(
                    LocalDbChecklistVariant(
                        id,
                        VariantType.Multi,
                        tempValue,
                        isInNorm,
                        it.isCommentAdded,
                    ),
                )
            }
        }
    }

    // Only updates the repository; leafChecklistUuid and the loaded checklist are left unchanged.
    fun setChecklistID(id: UUID) {
        viewModelScope.launch {
            commandsRepository.setChecklistId(id)
        }
    }
}
