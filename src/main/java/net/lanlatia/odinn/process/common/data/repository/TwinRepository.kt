/*
 * Declares suspend lookups for twins: a list from a request body, a list by UUID, and one twin by
 * id that may be absent.
 */
package net.lanlatia.odinn.process.common.data.repository

import java.util.UUID

import net.lanlatia.odinn.process.common.data.model.twins.ApiTwinsListRequest
import net.lanlatia.odinn.process.common.data.model.twins.TwinsApiResponseItem

interface TwinRepository {
    suspend fun getTwinsList(body: ApiTwinsListRequest): List<TwinsApiResponseItem>
    suspend fun getTwinsListById(uuid: UUID): List<TwinsApiResponseItem>
    suspend fun getTwinById(id: UUID): TwinsApiResponseItem?
}
