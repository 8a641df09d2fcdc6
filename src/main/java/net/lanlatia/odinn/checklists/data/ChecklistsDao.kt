/*
 * Stores and reads checklist variant rows in the checklist_variants table through Room. Inserts
 * either overwrite or keep an existing row with the same key. Reads return the whole table once or
 * as a stream, or one row by variant_id. Deletes remove only API-sourced rows, and updates set one
 * flag.
 */
package net.lanlatia.odinn.checklists.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import java.util.UUID

import kotlinx.coroutines.flow.Flow

import net.lanlatia.odinn.checklists.data.model.LocalDbChecklistVariant

@Dao
interface ChecklistsDao {

    /**
     * REPLACE overwrites a stored row that has the same primary key with this variant.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addVariant(variant: LocalDbChecklistVariant)

    /**
     * IGNORE leaves an existing row with the same key untouched, so this adds only new variants.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addVariantSoft(variant: LocalDbChecklistVariant)

    @Query("SELECT * FROM checklist_variants")
    suspend fun getAll(): List<LocalDbChecklistVariant>

    /**
     * Room emits again each time the checklist_variants table changes.
     */
    @Query("SELECT * FROM checklist_variants")
    fun getAllFlow(): Flow<List<LocalDbChecklistVariant>>

    @Query("SELECT * FROM checklist_variants WHERE variant_id == :id")
    suspend fun getById(id: UUID): LocalDbChecklistVariant

    /**
     * Removes only rows flagged as API records, so locally created variants survive a cache clear.
     */
    @Query("DELETE FROM checklist_variants WHERE is_api_record == 1")
    suspend fun clearVariantsCache()

    @Query("UPDATE checklist_variants SET is_comment_added = :isCommentAdded WHERE variant_id == :id")
    suspend fun updateComment(id: UUID, isCommentAdded: Boolean)
}
