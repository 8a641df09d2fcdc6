/*
 * Immutable state for the object detail screen: the object, its log entries and a loading flag.
 */
package net.lanlatia.odinn.objects.presentation.details

import net.lanlatia.odinn.process.common.data.model.ApiObject
import net.lanlatia.odinn.process.common.data.model.ApiObjectLog

data class ObjectDetailState(
    val objectDetail: ApiObject? = null,
    val objectLogs: List<ApiObjectLog> = emptyList(),
    val isLoading: Boolean = true
)
