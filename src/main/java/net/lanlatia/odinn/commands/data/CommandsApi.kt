/*
 * Declares the Retrofit endpoints for commands, their confirmations, comments, checklists and
 * barcodes. Calls returning Response let callers inspect the HTTP status, while those returning
 * ResponseBody or nothing throw on a non-2xx reply. A null UUID or body argument makes Retrofit
 * fail while building the request, whereas a null multipart part is simply left out.
 */
package net.lanlatia.odinn.commands.data

import java.util.UUID

import net.lanlatia.odinn.checklists.data.model.ApiChecklist
import net.lanlatia.odinn.checklists.data.model.ApiChecklistVariantsRequest
import net.lanlatia.odinn.checklists.data.model.ApiChecklistVariantsRequestAr
import net.lanlatia.odinn.commands.data.model.ApiCommand
import net.lanlatia.odinn.commands.data.model.ApiCommandStatusUpdate
import net.lanlatia.odinn.commands.data.model.ApiComment
import net.lanlatia.odinn.commands.data.model.ApiConfirmationStatus
import net.lanlatia.odinn.commands.data.model.ApiLegacyCommand
import net.lanlatia.odinn.commands.data.model.ApiLegacyCommandChecklist
import net.lanlatia.odinn.commands.data.model.ApiTextComment
import net.lanlatia.odinn.commands.data.model.ApiUuidListBody
import net.lanlatia.odinn.common.data.ApiVersion2
import net.lanlatia.odinn.common.domain.Paging

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface CommandsApi {
    @GET("commands/{id}")
    suspend fun GetLegacyCommandInfo(@Path("id") commandId: UUID?): Response<ApiLegacyCommand>

    @GET("users/@/commands")
    suspend fun GetLegacyAssignedCommands(): Response<MutableList<ApiLegacyCommandChecklist>>

    /**
     * Returns the newer ApiCommand shape, whereas the two calls above return the legacy models.
     */
    @ApiVersion2
    @GET("commands/mine")
    suspend fun GetAssignedCommands(): Response<MutableList<ApiCommand>>

    /**
     * Fetches confirmations for many ids in a single POST, with the ids carried in the body rather
     * than the path.
     */
    @ApiVersion2
    @POST("confirmations/bulk")
    suspend fun FetchCommandsConfirmation(@Body uuidList: ApiUuidListBody?): Response<MutableList<ApiCommand.ApiCommandConfirmation>>

    /**
     * The server's reply to the status update is decoded as the same type that was sent.
     */
    @PUT("commands/{id}")
    suspend fun UpdateCommandStatus(
        @Path("id") commandId: UUID?,
        @Body update: ApiCommandStatusUpdate?
    ): Response<ApiCommandStatusUpdate>

    @GET("commands/{id}/comments")
    suspend fun getComments(@Path("id") commandId: UUID?): Response<Paging<ApiComment>>

    /**
     * Same endpoint as AddFileComment; this one sends a JSON body, the next one multipart form
     * parts.
     */
    @POST("commands/{id}/comments")
    suspend fun AddComment(@Path("id") commandId: UUID?, @Body comment: ApiTextComment?): ResponseBody?

    @Multipart
    @POST("commands/{id}/comments")
    suspend fun AddFileComment(
        @Path("id") commandId: UUID?,
        @Part("text") text: String?,
        @Part("is_confirmation") isConfirmation: String?,
        @Part image: MultipartBody.Part?
    ): ResponseBody?

    @GET("checklists/{id}")
    suspend fun GetChecklist(@Path("id") checklistId: UUID?): Response<ApiChecklist>

    /**
     * SetChecklist and SetChecklistAr PUT to the same path and differ only in body type, so the
     * caller picks the one matching the variant request it built.
     */
    @PUT("checklists/{id}")
    suspend fun SetChecklist(
        @Path("id") checklistId: UUID?,
        @Body variants: ApiChecklistVariantsRequest?
    ): ResponseBody?

    @PUT("checklists/{id}")
    suspend fun SetChecklistAr(
        @Path("id") checklistId: UUID?,
        @Body variants: ApiChecklistVariantsRequestAr?
    ): ResponseBody?

    @ApiVersion2
    @GET("barcodes/{id}")
    suspend fun FetchBarcode(@Path("id") barcode: UUID?): Response<ApiCommand.ApiBarcode>

    /**
     * UpdateConfirmation and UpdateConfirmationQuantity PATCH the same path with different bodies,
     * and both decode the updated confirmation.
     */
    @ApiVersion2
    @PATCH("confirmations/{id}")
    suspend fun UpdateConfirmation(
        @Path("id") confirmationId: UUID?, @Body confirmStatus: ApiConfirmationStatus?
    ): Response<ApiCommand.ApiCommandConfirmation>

    /**
     * Takes the id as a non-null String, unlike the UUID? ids elsewhere. Every part is optional,
     * but at least one must be present because OkHttp will not build a multipart body with no
     * parts; an empty images list adds nothing.
     */
    @ApiVersion2
    @Multipart
    @POST("confirmations/{id}/results")
    suspend fun sendConfirmationResults(
        @Path("id") confirmationId: String,
        @Part("data") results: RequestBody? = null,
        @Part("photo_timestamp") photoTimestamp: RequestBody? = null,
        @Part images: List<MultipartBody.Part> = listOf()
    )

    @ApiVersion2
    @PATCH("confirmations/{id}")
    suspend fun UpdateConfirmationQuantity(
        @Path("id") confirmationId: UUID?,
        @Body confirmStatus: ApiConfirmationStatus.UpdateQuantityConfirmation?
    ): Response<ApiCommand.ApiCommandConfirmation>

    /**
     * Retrofit binds path values by name, so listing the variant id before the checklist id does
     * not change the URL.
     */
    @ApiVersion2
    @POST("checklists/{checklistId}/variants/{id}/comments")
    suspend fun AddChecklistComment(
        @Path("id") variantId: UUID?,
        @Path("checklistId") checklistId: UUID?,
        @Body comment: ApiTextComment?
    ): ResponseBody?

    @ApiVersion2
    @Multipart
    @POST("checklists/{checklistId}/variants/{id}/comments")
    suspend fun AddChecklistFileComment(
        @Path("id") variantId: UUID?,
        @Path("checklistId") checklistId: UUID?,
        @Part("text") text: String?,
        @Part file: MultipartBody.Part?
    ): ResponseBody?
}
