/*
 * Declares the Room data-access interface for locally stored command, confirmation, task and
 * project templates, barcodes, standard comments and file records. Reads return single rows, lists
 * or a Flow. Inserts add entities and the cross-reference rows that link a command template to
 * files, zones and barcodes. clearData empties several template and comment tables in one
 * transaction. The version queries return id and revision pairs for each template table.
 */
package net.lanlatia.odinn.templates.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import java.util.UUID
import net.lanlatia.odinn.comments.domain.LocalDbCommentFile
import net.lanlatia.odinn.templates.data.model.LocalDbBarcode
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateAggregate
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateBarcodeCross
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateFileCross
import net.lanlatia.odinn.templates.data.model.LocalDbCommandTemplateZoneCross
import net.lanlatia.odinn.templates.data.model.LocalDbConfirmationTemplate
import net.lanlatia.odinn.templates.data.model.LocalDbFile
import net.lanlatia.odinn.templates.data.model.LocalDbFileLocalUrl
import net.lanlatia.odinn.templates.data.model.LocalDbStandardComment
import net.lanlatia.odinn.templates.domain.model.TemplateVersion

@Dao
interface TemplatingDao {
  @Query("SELECT * FROM command_templates where id = :id")
  suspend fun getCommandTemplate(id: UUID): LocalDbCommandTemplate

  @Query("SELECT * FROM command_templates where id in (:ids)")
  suspend fun getCommandTemplates(ids: List<UUID>): List<LocalDbCommandTemplate>

  @Transaction
  @Query("SELECT * FROM command_templates WHERE id = :id")
  suspend fun getTemplateById(id: UUID): LocalDbCommandTemplateAggregate


  /**
   * The nullable return gives null for an unknown id instead of a row.
   */
  @Query("SELECT * FROM barcodes WHERE id = :id")
  suspend fun getBarcode(id: UUID): LocalDbBarcode?

  @Insert
  suspend fun addCommandTemplate(template: LocalDbCommandTemplate)

  @Insert
  suspend fun addConfirmationTemplate(template: LocalDbConfirmationTemplate)

  @Query("SELECT * FROM confirmation_templates WHERE id = :id")
  suspend fun getConfirmationTemplate(id: UUID): LocalDbConfirmationTemplate

  /** ----------------- Standard comments -----------------
   */
  @Insert
  suspend fun addStandardComment(template: LocalDbStandardComment)

  @Query("DELETE FROM standard_comments")
  suspend fun clearStandardCommentsData()

  @Query("DELETE FROM standard_comments_fts")
  suspend fun clearStandardCommentsFtsData()


  /**
   * The search term is wrapped as '%' || search || '%', so "pump" matches the title "Fuel pump
   * check". SQLite LIKE ignores case for ASCII letters by default. An empty search matches every
   * row.
   */
  @Query("select * from standard_comments where title like '%' || :search || '%'")
  suspend fun filteredComments(search: String): List<LocalDbStandardComment>

  /** ----------------- Common files -----------------
   */
  @Insert(onConflict = OnConflictStrategy.ABORT)
  suspend fun addFile(file: LocalDbFile)

  /**
   * EXISTS yields 0 or 1, which Room maps to false or true. Callers can use it before addFile,
   * because the ABORT strategy there throws on a conflicting key.
   */
  @Query("SELECT EXISTS(SELECT * FROM files WHERE id = :id)")
  suspend fun isFileExist(id: UUID): Boolean

  /** ----------------- CommandTemplate files -----------------
   */
  @Insert
  suspend fun addFileToCommandTemplate(link: LocalDbCommandTemplateFileCross)

  /** ----------------- CommandTemplate zones -----------------
   */
  @Insert()
  suspend fun addZonesToCommandTemplate(zones: List<LocalDbCommandTemplateZoneCross>)

  /** ----------------- Barcode -----------------
   */
  @Insert()
  suspend fun addBarcodes(barcodes: List<LocalDbBarcode>)

  /** ----------------- CommandTemplate barcode -----------------
   */
  @Insert()
  suspend fun addBarcodesToCommandTemplate(barcodes: List<LocalDbCommandTemplateBarcodeCross>)

  /** ----------------- Comment files -----------------
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun addFileToComment(row: LocalDbCommentFile)

  /**
   * Returns null when no comment file has this id.
   */
  @Query("select * from comments_files where id = :id")
  suspend fun getCommentFile(id: UUID): LocalDbCommentFile?

  @Query("delete from comments_files where id = :id")
  suspend fun deleteCommentFile(id: UUID)

  /**
   * Also runs as one step of clearData.
   */
  @Query("delete from comments_files")
  suspend fun clearCommentFiles()

  /**
   * Not suspending: Room re-runs the query and emits a new list whenever comments_files changes.
   */
  @Query("SELECT * FROM comments_files")
  fun getCommentFilesFlow(): kotlinx.coroutines.flow.Flow<List<LocalDbCommentFile>>

  /** ----------------- Remote files -----------------
   */
  @Update(entity = LocalDbFile::class)
  suspend fun updateLocalStorage(data: LocalDbFileLocalUrl)

  /** ----------------- Clear data -----------------
   */
  @Transaction
  suspend fun clearData() {
    // The deletes run in the listed order inside one transaction, so if any of them throws, none
    // of them take effect. clearConfirmationTemplateData is not part of this sequence.
    clearCommandTemplateData()
    clearTaskTemplateData()
    clearProjectTemplateData()
    clearCommentFiles()
    clearStandardCommentsData()
    // The full-text table is separate from standard_comments, so both deletes are needed to empty
    // the comments and their search index.
    clearStandardCommentsFtsData()
  }

  @Query("DELETE FROM command_templates")
  suspend fun clearCommandTemplateData()

  @Query("DELETE FROM task_templates")
  suspend fun clearTaskTemplateData()

  @Query("DELETE FROM project_templates")
  suspend fun clearProjectTemplateData()

  @Query("DELETE FROM confirmation_templates")
  suspend fun clearConfirmationTemplateData()

  /**
   * Only id and revision are selected. Room maps them onto TemplateVersion by column name.
   */
  @Query(
    "SELECT id, revision FROM command_templates",
  )
  /**
   * Each result pairs one command template's id with its revision. No other columns of the row are
   * read.
   */
  suspend fun getCommandTemplatesVersions(): List<TemplateVersion>

  /**
   * Same id and revision mapping, taken from task_templates.
   */
  @Query("SELECT id, revision FROM task_templates")
  suspend fun getTaskTemplatesVersions(): List<TemplateVersion>

  /**
   * Same id and revision mapping, taken from project_templates.
   */
  @Query("SELECT id, revision FROM project_templates")
  suspend fun getProjectTemplatesVersions(): List<TemplateVersion>

  /**
   * standard_comments must have id and revision columns for Room to map its rows onto
   * TemplateVersion.
   */
  @Query("SELECT id, revision FROM standard_comments")
  suspend fun getStandardCommentsVersions(): List<TemplateVersion>
}
