/*
 * Supplies the sensors DAO, taken from LocalDatabase, and the device's BluetoothAdapter, read from
 * the system BluetoothManager. Neither provider has a scope annotation, so each injection calls it
 * again.
 */
package net.lanlatia.odinn.machine_learning.sensors.di

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import net.lanlatia.odinn.common.data.LocalDatabase
import net.lanlatia.odinn.machine_learning.sensors.data.local.SensorsDao

@Module
class SensorsModule {
    @Provides
    fun providesSensorsDao(db: LocalDatabase): SensorsDao = db.sensorsDao()

    @Provides
    fun provideBluetoothAdapter(@ApplicationContext context: Context): BluetoothAdapter =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
}
