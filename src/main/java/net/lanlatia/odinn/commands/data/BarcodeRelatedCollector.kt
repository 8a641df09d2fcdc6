/*
 * Forwards each non-null barcode from a flow to the repository as a related object wrapped with
 * its id; null emissions do nothing.
 */
package net.lanlatia.odinn.commands.data

import kotlinx.coroutines.flow.FlowCollector

import net.lanlatia.odinn.commands.data.model.ApiCommand

class BarcodeRelatedCollector(
    private val repository: CommandsRepositoryImpl
) : FlowCollector<ApiCommand.ApiBarcode?> {

    override suspend fun emit(value: ApiCommand.ApiBarcode?) {
        value?.let {
            repository.setRelatedObject(
                CommandsRepositoryImpl.Companion.BarcodeObj(value.id, value)
            )
        }
    }
}
