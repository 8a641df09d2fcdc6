/*
 * Keeps local template data in step with a server API: it compares per-company version lists from
 * the API with versions stored in the local database, then fetches and stores whatever differs.
 * updateTemplates drives the flow: it may clear local data, ensures a files directory, gets the
 * diff from getTemplatesToUpdate, and publishes its count to a state flow. It then lazily fetches
 * each changed command template and standard comment, starting them half a second apart. Command
 * templates also save their confirmation tree, barcodes and attached files, which go to external
 * or internal app storage. Failures are carried as kotlin-result Ok/Err values rather than thrown.
 */
package net.lanlatia.odinn.templates.data

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.runCatching
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lanlatia.odinn.common.data.ResponseError
import net.lanlatia.odinn.common.data.responseToResultMapper
import net.lanlatia.odinn.common.domain.ToDomainMapper
import net.lanlatia.odinn.common.domain.ToLocalDbMapper
import net.lanlatia.odinn.positioning.data.ZonesDao
import net.lanlatia.odinn.positioning.domain.repositories.ZonesRepository
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate.ApiCommandConfirmationTemplate
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate.ApiCommandTemplateBarcode
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate.ApiCommandTemplateFile
import net.lanlatia.odinn.templates.data.model.ApiCompanyTemplateVersions
import net.lanlatia.odinn.templates.data.model.ApiItemTemplateVersion
import net.lanlatia.odinn.templates.data.model.ApiStandardComment
import net.lanlatia.odinn.templates.data.model.LocalDbBarcode
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateFileCross
import net.lanlatia.odinn.templates.data.model.LocalDbConfirmationTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbFile
import net.lanlatia.odinn.templates.data.model.LocalDbStandardComment
import net.lanlatia.odinn.templates.domain.TemplatesToUpdate
import net.lanlatia.odinn.templates.domain.TemplatesToUpdateCount
import net.lanlatia.odinn.templates.domain.model.CommandTemplate
import net.lanlatia.odinn.templates.domain.model.TemplateVersion
import net.lanlatia.odinn.templates.domain.repositories.TemplatesRepository
import timber.log.Timber

/**
 * Dependencies are injected; each ToLocalDbMapper turns one API model into its database row, and
 * apiVersionMapper turns API version entries into TemplateVersion values so they can be compared
 * with the versions read from the database.
 */
class TemplatesRepositoryImpl @Inject constructor(
    @ApplicationContext val context: Context,
    private val prefs: SharedPreferences,
    internal val templatingApi: TemplatingApi,
    internal val templatingDao: TemplatingDao,
    private val zonesDao: ZonesDao,
    internal val zonesRepository: ZonesRepository,
    private val apiVersionMapper: ToDomainMapper<ApiItemTemplateVersion, TemplateVersion>,
    internal val apiCommandTemplateToLocalMapper: ToLocalDbMapper<ApiCommandTemplate, LocalDbCommandTemplate>,
    internal val apiConfirmationTemplateToLocalMapper: ToLocalDbMapper<ApiCommandConfirmationTemplate, LocalDbConfirmationTemplate>,
    internal val apiStandardCommentToLocalMapper: ToLocalDbMapper<ApiStandardComment, LocalDbStandardComment>,
    private val apiFileMapper: ToLocalDbMapper<ApiCommandTemplateFile, LocalDbFile>,
    internal val apiBarcodeMapper: ToLocalDbMapper<ApiCommandTemplateBarcode, LocalDbBarcode>,
) : TemplatesRepository {

    /**
     * Starts at TemplatesToUpdateCount.empty and is overwritten by each updateTemplates call that
     * gets an Ok diff; it is exposed as a MutableStateFlow, so callers can write to it as well.
     */
    private val _templatesToUpdateCount: MutableStateFlow<TemplatesToUpdateCount> = MutableStateFlow(TemplatesToUpdateCount.empty)
    override fun getTemplatesToUpdateCount(): MutableStateFlow<TemplatesToUpdateCount> = _templatesToUpdateCount

    private val _commandsTemplatesUpdatedCount: MutableStateFlow<Int> = MutableStateFlow(0)
    override fun getCommandsTemplatesUpdatedCount(): MutableStateFlow<Int> = _commandsTemplatesUpdatedCount

    /**
     * mkdir creates only the last directory level, so this relies on the app-specific external
     * files directory already existing.
     */
    private fun createDirsForFiles() {
        val file = File(context.getExternalFilesDir(null), "command-template")
        if(!file.exists()){
            file.mkdir()
        }
    }

    /**
     * Only a fully mounted volume counts, so a read-only mount makes updateCommandTemplateFiles
     * save downloads to internal storage instead.
     */
    fun isExternalStorageWritable(): Boolean {
        return when (Environment.getExternalStorageState()) {
            Environment.MEDIA_MOUNTED -> true
            else -> false
        }
    }

    /**
     * Unlike the writable check, this also accepts a read-only mount.
     */
    fun isExternalStorageReadable(): Boolean {
        return when (Environment.getExternalStorageState()) {
            Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY -> true
            else -> false
        }
    }

    override suspend fun updateTemplates() = withContext(Dispatchers.IO) {
        // Clearing happens before the diff is computed, so the diff is taken against the cleared
        // local state.
        if (prefs.getBoolean("server_templates_full", false)) {
            templatingDao.clearData()
        }

        createDirsForFiles()

        // On Err nothing is fetched, and printUpdateData logs nothing, so the error is only logged
        // inside getTemplatesToUpdate.
        val updateData = getTemplatesToUpdate()

        if (updateData is Ok) {
            val templatesToUpdate = updateData.value

            _templatesToUpdateCount.apply {
                value = templatesToUpdate.count
            }

            // Each command becomes a LAZY async child of the withContext scope and does nothing
            // until started below; when body() is null, that template and its files are skipped.
            val commandsTemplatesBlueprints = templatesToUpdate.commands.map { template ->
                async(start = CoroutineStart.LAZY) {
                    templatingApi.getCommandTemplate(template.id).body()?.let { apiTemplate ->
                        updateCommandTemplate(apiTemplate)
                        // Files are handled one after another once the template rows are written;
                        // a failing file is caught inside updateCommandTemplateFiles, so the
                        // remaining files still run.
                        apiTemplate.files.forEach { file ->
                            updateCommandTemplateFiles(file, apiTemplate.id)
                        }
                    }
                }
            }
            // Blueprints are started one by one, half a second apart
            commandsTemplatesBlueprints.forEach {
                it.start()
                // Only the starts are spaced; a slow fetch can overlap the next one. With 10
                // commands this loop alone takes at least 5 s, and withContext still waits for
                // every started child before returning.
                delay(500)
            }

            // Comments start only after the command loop ends, using the same lazy start and 500
            // ms spacing.
            val commentsTemplatesBlueprints = templatesToUpdate.comments.map { template ->
                async(start = CoroutineStart.LAZY) {
                    templatingApi.getStandardComment(template.id).body()?.let { apiComment ->
                        updateStandardComment(apiComment)
                    }
                }
            }
            commentsTemplatesBlueprints.forEach {
                it.start()
                delay(500)
            }
        }

        // Runs for both Ok and Err; standard comment counts are not included in the log line.
        printUpdateData(updateData)
    }

    internal suspend fun updateStandardComment(apiTemplate: ApiStandardComment) = withContext(Dispatchers.IO) {
        // withContext waits for its launched children, so the Job returned here has already
        // completed when the caller gets it.
        return@withContext launch {
            templatingDao.addStandardComment(
                apiStandardCommentToLocalMapper.mapToLocalDb(apiTemplate)
            )
        }
    }


    internal suspend fun updateCommandTemplate(apiTemplate: ApiCommandTemplate): Unit = withContext(Dispatchers.IO) {
        // The template row goes in first, then every confirmation node in flatten order, so each
        // parent is inserted before its children.
        templatingDao.apply {
            addCommandTemplate(
                template = apiCommandTemplateToLocalMapper.mapToLocalDb(apiTemplate)
            )

            apiTemplate.confirmationTemplate.flatten().forEach { t ->
                addConfirmationTemplate(
                    apiConfirmationTemplateToLocalMapper.mapToLocalDb(t)
                )

                // Each barcode is inserted as a one-element list right after its own confirmation
                // template.
                t.barcode?.let { b ->
                    addBarcodes(
                        listOf(apiBarcodeMapper.mapToLocalDb(b))
                    )
                }
            }
        }
    }

    /** The node and all nodes below it, parents first. */
    private fun ApiCommandTemplate.ApiCommandConfirmationTemplate.flatten(): List<ApiCommandTemplate.ApiCommandConfirmationTemplate> =
        listOf(this) + children.flatMap { it.flatten() }

    /**
     * Downloads one file, saves it and records it; the link to templateId is added only when the
     * whole runCatching block succeeds.
     */
    internal suspend fun updateCommandTemplateFiles(file: ApiCommandTemplateFile, templateId: UUID): Unit = withContext(Dispatchers.IO) {

        val res = runCatching {
            if (isExternalStorageWritable()) {
                // Logged at wtf level on every file, not only on errors.
                Timber.tag(TAG).wtf("writing to external, file: ${file.url}")
                val response = templatingApi.getFile(file.url)
                val downloaded = response.body()?.byteStream()

                // file.url is used as the path relative to the external files directory, so a url
                // with subfolders creates those folders.
                downloaded?.saveToExternalFile(file.url)
            } else {
                Timber.tag(TAG).wtf("writing to internal, file: ${file.url}")
                val response = templatingApi.getFile(file.url)
                val downloaded = response.body()?.byteStream()

                // A failure while saving throws, and runCatching turns that into Err.
                downloaded?.saveToFile(file.url)
            }

            // This also runs when body() was null and nothing was saved, so the file row and its
            // link are still recorded.
            templatingDao.addFile(apiFileMapper.mapToLocalDb(file))
        }

        when(res){
            is Ok -> templatingDao.addFileToCommandTemplate(LocalDbCommandTemplateFileCross(templateId, file.id))
            is Err -> Timber.tag(TAG).e(res.error.message ?: "Error")
        }
    }

    /**
     * use closes the input stream even if the copy fails, and the exception then reaches
     * runCatching in updateCommandTemplateFiles.
     */
    private fun InputStream.saveToFile(file: String) = use { input ->
        val target = resolveInsideDir(context.filesDir, file)
        // mkdirs creates any missing parent folders that the relative name implies.
        target.parentFile?.mkdirs()
        FileOutputStream(target).use { output ->
            input.copyTo(output)
        }
    }

    /**
     * Same as saveToFile, but rooted in the app-specific external files directory.
     */
    private fun InputStream.saveToExternalFile(file: String) = use { input ->
        val target = resolveInsideDir(context.getExternalFilesDir(null), file)
        target.parentFile?.mkdirs()
        FileOutputStream(target).use { output ->
            input.copyTo(output)
        }
    }

    /**
     * Both paths are canonicalised before comparing. For example, with base /data/app/files, the
     * name "../x" resolves to /data/app/x, which lacks the prefix "/data/app/files/", so an
     * IOException is thrown. Appending the separator keeps a sibling such as /data/app/files2 from
     * matching, and a name that resolves to the base itself is rejected.
     */
    private fun resolveInsideDir(baseDir: File?, name: String): File {
        val target = File(baseDir, name)
        // A null base directory falls back to File(""), which canonicalises to the process working
        // directory; File(null, name) is resolved against that same directory.
        val basePath = (baseDir ?: File("")).canonicalFile.path
        val targetPath = target.canonicalFile.path
        if (!targetPath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)) {
            throw IOException("File path outside of target directory: $name")
        }
        return target
    }

    private fun printUpdateData(updateData: Result<TemplatesToUpdate, Throwable>) {
        if(updateData is Ok) {
            val templatesToUpdate = updateData.value
            Timber.tag(TAG).d(
                "Projects to update: ${templatesToUpdate.projects.size}, Tasks to update: ${templatesToUpdate.tasks.size}, Commands to update: ${templatesToUpdate.commands.size}"
            )
        }
    }

    /**
     * The API call and the four local version reads start in parallel; if the API result is Err,
     * that Err is returned, although withContext still waits for the local reads to finish.
     */
    override suspend fun getTemplatesToUpdate(): Result<TemplatesToUpdate, Throwable> =
        withContext(Dispatchers.IO) {
            Timber.tag(TAG).d("Starting template versions retrieval and updating")

            val templatesVersionsDeferred = async { getApiTemplatesVersions() }
            val localProjectsDeferred = async { templatingDao.getProjectTemplatesVersions() }
            val localTasksDeferred = async { templatingDao.getTaskTemplatesVersions() }
            val localCommandsDeferred = async { templatingDao.getCommandTemplatesVersions() }
            val localCommentsDeferred = async { templatingDao.getStandardCommentsVersions() }


            // Awaiting the same Deferred again just returns its stored result, so the repeated
            // await calls do no extra work.
            val templateVersion = if (templatesVersionsDeferred.await() is Ok) {
                (templatesVersionsDeferred.await() as Ok).value
            } else {
                val error = (templatesVersionsDeferred.await() as Err).error
                Timber.tag(TAG).e(error.toString())
                return@withContext Err(error)
            }
            val localProjectsVersions = localProjectsDeferred.await()
            val localTasksVersions = localTasksDeferred.await()
            val localCommandsVersions = localCommandsDeferred.await()
            val localCommentsVersions = localCommentsDeferred.await()

            // Builds one TemplatesToUpdate per company and drops those with nothing changed. The
            // fold then concatenates the rest, so an empty company list still gives Ok with four
            // empty lists.
            templateVersion.map {
                TemplatesToUpdate(
                    projects = it.revisions.projectTemplates.mapAndDiff(localProjectsVersions, apiVersionMapper),
                    tasks = it.revisions.taskTemplates.mapAndDiff(localTasksVersions, apiVersionMapper),
                    commands = it.revisions.commandsTemplates.mapAndDiff(localCommandsVersions, apiVersionMapper),
                    comments = it.revisions.standardComments.mapAndDiff(localCommentsVersions, apiVersionMapper)
                )
            }.filter { it.projects.isNotEmpty() || it.tasks.isNotEmpty() || it.commands.isNotEmpty() || it.comments.isNotEmpty() }
            .fold(TemplatesToUpdate(emptyList(), emptyList(), emptyList(), emptyList())) { acc, templatesToUpdate ->
                TemplatesToUpdate(
                    projects = acc.projects + templatesToUpdate.projects,
                    tasks = acc.tasks + templatesToUpdate.tasks,
                    commands = acc.commands + templatesToUpdate.commands,
                    comments = acc.comments + templatesToUpdate.comments
                )
            }.let(::Ok)
        }

    /**
     * Maps every API entry to D, then removes every entry equal to one in secondList. For example,
     * API [A v2, B v1] against local [A v1, B v1] leaves [A v2]. Local entries missing from the
     * API are ignored, and the result depends on how D defines equality.
     */
    private fun <D, A, T : List<A>> T.mapAndDiff(
        secondList: List<D>,
        mapper: ToDomainMapper<A, D>
    ): List<D> = map { mapper.mapToDomain(it) } - secondList

    override suspend fun getApiTemplatesVersions(): Result<List<ApiCompanyTemplateVersions>, Throwable> {
        return withContext(Dispatchers.IO) {
            Timber.tag(TAG).d("Getting versions from API")

            // Exceptions thrown by the API call become Err here; a response that arrives is passed
            // to responseToResultMapper with a labelled ResponseError.
            val response = runCatching {
                templatingApi.getTemplatesVersions()
            }

            when (response) {
                is Ok -> responseToResultMapper(response.value, ResponseError("Template versions"))
                is Err -> Err(response.error)
            }
        }
    }

    override fun getCommandTemplateById(id: UUID): CommandTemplate {
        TODO("Not yet implemented")
    }

    companion object {
        const val TAG = "TemplatesRepositoryImpl"
    }

}
