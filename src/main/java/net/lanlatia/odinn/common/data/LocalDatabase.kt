/*
 * Abstract RoomDatabase subclass whose abstract accessors each return one DAO: three for
 * positioning data (beacons, spaces, zones) and one each for commands, templates, checklists and
 * sensor data.
 */
package net.lanlatia.odinn.common.data

import androidx.room.RoomDatabase

import net.lanlatia.odinn.checklists.data.ChecklistsDao
import net.lanlatia.odinn.commands.data.CommandsDao
import net.lanlatia.odinn.machine_learning.sensors.data.local.SensorsDao
import net.lanlatia.odinn.positioning.data.BeaconDao
import net.lanlatia.odinn.positioning.data.SpaceDao
import net.lanlatia.odinn.positioning.data.ZonesDao
import net.lanlatia.odinn.templates.data.TemplatingDao

abstract class LocalDatabase : RoomDatabase() {

  abstract fun beaconsDao(): BeaconDao


  abstract fun spacesDao(): SpaceDao

  abstract fun zonesDao(): ZonesDao

  abstract fun commandsDao(): CommandsDao

  abstract fun templatingDao(): TemplatingDao

  abstract fun checklistsDao(): ChecklistsDao
  abstract fun sensorsDao(): SensorsDao

}
