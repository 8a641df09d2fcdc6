/*
 * Declares Retrofit calls on a single attribute by id: a PUT that updates it and a POST that
 * executes it, both returning Response<Unit> so callers check the status.
 */
package net.lanlatia.odinn.commands.data

import java.util.UUID

import net.lanlatia.odinn.commands.data.api.model.UpdateAttrBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AttributesApi {
    @PUT("attributes/{uuid}")
    suspend fun updateAttribute(@Path("uuid") attributeId: UUID?, @Body body: UpdateAttrBody?): Response<Unit>

    @POST("actions.execute/{uuid}")
    suspend fun executeAttribute(@Path("uuid") attributeId: UUID?): Response<Unit>
}
