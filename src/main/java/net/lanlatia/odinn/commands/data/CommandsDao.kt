/*
 * Room DAO over the commands table, offering one observable read, two one-off reads by id, a
 * replacing insert and three kinds of delete.
 */
package net.lanlatia.odinn.commands.data

import java.util.UUID

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import kotlinx.coroutines.flow.Flow

import net.lanlatia.odinn.commands.data.model.LocalDbCommand
import net.lanlatia.odinn.commands.data.model.LocalDbCommandAggregate

@Dao
interface CommandsDao {
    /**
     * Room re-emits the full list whenever the commands table changes.
     */
    @Query("SELECT * FROM commands")
    fun getCommandFlow(): Flow<List<LocalDbCommand>>

    /**
     * Both by-id reads return null when no row matches.
     */
    @Query("SELECT * FROM commands WHERE id = :id")
    @Transaction
    suspend fun getCommandAggregateById(id: UUID): LocalDbCommandAggregate?

    @Query("SELECT * FROM commands WHERE id = :id")
    suspend fun getCommandById(id: UUID): LocalDbCommand?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addCommand(command: LocalDbCommand)

    @Query("DELETE FROM commands")
    suspend fun clearCommands()

    /**
     * Keeps only the given ids; an empty list makes NOT IN () true for every row, which clears the
     * table.
     */
    @Query("DELETE FROM commands WHERE id NOT IN(:ids)")
    suspend fun removeCommandsByIdsNot(ids: List<UUID>)

    @Query("DELETE FROM commands WHERE id = :id")
    suspend fun removeCommand(id: UUID)
}
