/*
 * Provides a single Room database stored in local.db and hands out each DAO from it. Every DAO
 * provider depends on the singleton database, so all DAOs share one connection pool.
 */
package net.lanlatia.odinn.common.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import net.lanlatia.odinn.checklists.data.ChecklistsDao
import net.lanlatia.odinn.commands.data.CommandsDao
import net.lanlatia.odinn.common.data.LocalDatabase
import net.lanlatia.odinn.positioning.data.BeaconDao
import net.lanlatia.odinn.positioning.data.SpaceDao
import net.lanlatia.odinn.positioning.data.ZonesDao
import net.lanlatia.odinn.templates.data.TemplatingDao

@Module()
class LocalDbModule {
    @Provides
    @Singleton
    fun providesLocalDb(@ApplicationContext context: Context): LocalDatabase {
        return Room.databaseBuilder(context, LocalDatabase::class.java, "local.db")
            .addCallback(object : RoomDatabase.Callback() {
                // Runs only when the database file is first created. Destructive fallback
                // recreates it after a schema change, so this runs again then too.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                    // Rebuild the full-text index of standard comments after creation
                    db.execSQL("INSERT INTO standard_comments_fts(standard_comments_fts) VALUES ('rebuild')");
                }
            })
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    fun providesZonesDao(db: LocalDatabase): ZonesDao = db.zonesDao()

    @Provides
    fun providesTemplatingDao(db: LocalDatabase): TemplatingDao = db.templatingDao()

    @Provides
    fun providesCommandsDao(db: LocalDatabase): CommandsDao = db.commandsDao()

    @Provides
    fun providesChecklistsDao(db: LocalDatabase): ChecklistsDao = db.checklistsDao()

    @Provides
    fun providesBeaconDao(db: LocalDatabase): BeaconDao = db.beaconsDao()

    @Provides
    fun providesSpaceDao(db: LocalDatabase): SpaceDao = db.spacesDao()
}
