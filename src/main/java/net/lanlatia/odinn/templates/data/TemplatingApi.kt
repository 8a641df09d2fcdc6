/*
 * Declares the Retrofit endpoints for templates, guidelines, releases and stored files. Most calls
 * return Response, so callers check the status and body themselves. getGuidelines, acceptGuideline
 * and getRelease return the body or Unit directly, so Retrofit raises a failed status as an
 * exception instead. Paged list calls request page 1 unless the caller passes another page.
 */
package net.lanlatia.odinn.templates.data

import java.util.UUID

import net.lanlatia.odinn.common.data.ApiVersion2
import net.lanlatia.odinn.common.data.NoApiVersion
import net.lanlatia.odinn.common.domain.Paging
import net.lanlatia.odinn.process.common.data.model.ApiObjectTemplate
import net.lanlatia.odinn.process.common.data.model.ApiProjectTemplate
import net.lanlatia.odinn.templates.data.model.ApiCommandTemplate
import net.lanlatia.odinn.templates.data.model.ApiCompanyTemplateVersions
import net.lanlatia.odinn.templates.data.model.ApiReleases
import net.lanlatia.odinn.templates.data.model.ApiStandardComment
import net.lanlatia.odinn.templates.data.model.ApiTaskTemplate
import net.lanlatia.odinn.updater.data.ApiGuidelineList

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface TemplatingApi {

    @GET("templates/versions")
    @ApiVersion2
    suspend fun getTemplatesVersions(): Response<List<ApiCompanyTemplateVersions>>

    @GET("templates/comments/{id}")
    @ApiVersion2
    suspend fun getStandardComment(@Path("id") id: UUID): Response<ApiStandardComment>

    @GET("templates/commands/{id}")
    @ApiVersion2
    suspend fun getCommandTemplate(@Path("id") id: UUID): Response<ApiCommandTemplate>

    @GET("templates/checklists")
    @ApiVersion2
    suspend fun getChecklistsTemplatesList(@Query("page") page: Int = 1): Response<Paging<ApiCommandTemplate>>

    @GET("templates/checklists/{id}")
    @ApiVersion2
    suspend fun getChecklistTemplate(@Path("id") id: UUID): Response<ApiCommandTemplate>

    @GET("templates/commands")
    @ApiVersion2
    suspend fun getCommandsTemplatesList(@Query("page") page: Int = 1): Response<Paging<ApiCommandTemplate>>

    @GET("storage/{url}")
    @NoApiVersion
    @Streaming
    suspend fun getFile(@Path(value = "url", encoded = true) url: String): Response<ResponseBody>

    @GET("templates/guidelines")
    @ApiVersion2
    suspend fun getGuidelines(): ApiGuidelineList

    @POST("templates/guidelines/{id}/accept")
    @ApiVersion2
    suspend fun acceptGuideline(@Path("id") id: UUID)

    @GET("templates/objects")
    @ApiVersion2
    suspend fun getObjectTemplatesList(@Query("page") page: Int = 1): Response<Paging<ApiObjectTemplate>>

    @GET("templates/tasks")
    @ApiVersion2
    suspend fun getTasksTemplatesList(@Query("page") page: Int = 1): Response<Paging<ApiTaskTemplate>>

    @GET("templates/tasks/{id}")
    @ApiVersion2
    suspend fun getTaskTemplate(@Path("id") id: UUID): Response<ApiTaskTemplate>

    /**
     * With the defaults the request carries filter[platform]=android and filter[type]=beta, and
     * Retrofit URL-encodes the brackets.
     */
    @GET("releases")
    @ApiVersion2
    suspend fun getReleases(
        @Query("filter[platform]") platform: String = "android",
        @Query("filter[type]") type: String = "beta"
    ): Response<ApiReleases>

    /**
     * The body is returned directly and streamed, so the caller must read and close it, and a
     * failed status throws.
     */
    @GET("releases/{id}/download")
    @ApiVersion2
    @Streaming
    suspend fun getRelease(@Path("id") id: UUID): ResponseBody

    /**
     * When query is null, Retrofit leaves the parameter out of the URL and the list comes back
     * unfiltered. Otherwise the text is sent as the name:contains filter.
     */
    @GET("templates/projects")
    @ApiVersion2
    suspend fun getProjectsTemplatesList(
        @Query("page") page: Int = 1,
        @Query("filter[project_templates.name:contains]") query: String? = null
    ): Response<Paging<ApiProjectTemplate>>

    @GET("templates/projects/{id}")
    @ApiVersion2
    suspend fun getProjectTemplate(@Path("id") id: UUID): Response<ApiProjectTemplate>
}
