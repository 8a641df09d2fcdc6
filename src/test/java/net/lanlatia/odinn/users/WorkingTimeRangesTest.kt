/*
 * Checks how UserRepositoryImpl turns each working-time choice into from and to query parameters,
 * against a MockWebServer that answers every request with 3600 seconds. A preset sends only from,
 * set to midnight UTC a given number of days before now. A custom range sends both ends as dates,
 * with the time of day zeroed.
 */
package net.lanlatia.odinn.users

import com.github.michaelbull.result.get
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import net.lanlatia.odinn.common.data.getMoshi
import net.lanlatia.odinn.users.data.remote.UsersApi
import net.lanlatia.odinn.users.data.repository.UserRepositoryImpl
import net.lanlatia.odinn.users.domain.model.WorkingTimeInterval
import net.lanlatia.odinn.users.presentation.profile.model.DefaultWorkingTime
import net.lanlatia.odinn.users.presentation.profile.model.WorkingTimeUi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The profile's working time: each range the user picks becomes the from/to days asked of the server. */
class WorkingTimeRangesTest {
    /**
     * The server starts while the test instance is built, so its URL is ready as the Retrofit base
     * below; JUnit builds a new instance, and so a new server, for each test.
     */
    private val server = MockWebServer().apply { start() }
    private val repository = UserRepositoryImpl(
        Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(MoshiConverterFactory.create(getMoshi())).build()
            .create(UsersApi::class.java)
    )

    /**
     * Queues one reply, makes one repository call and takes the one recorded request, so each call
     * pairs the parsed seconds with the URL that produced them. A failed result gives null seconds
     * through get().
     */
    private fun ask(range: WorkingTimeUi): Pair<Int?, okhttp3.HttpUrl> = runBlocking {
        server.enqueue(MockResponse().setBody("""{"working_time":3600}"""))
        val seconds = repository.getWorkingTime(range.workingTimeInterval).get()?.workingTimeSeconds
        seconds to server.takeRequest().requestUrl!!
    }

    /**
     * Builds the expected from value: the UTC date n days before now, followed by " 00:00:00".
     */
    private fun daysAgo(days: Int) = Clock.System.now().minus(days.days).toLocalDateTime(TimeZone.UTC).date.toString() + " 00:00:00"

    @After
    fun stop() = server.shutdown()

    @Test
    fun presetRangesStartThatManyDaysBackAndStayOpen() {
        val days = mapOf(DefaultWorkingTime.DAY to 1, DefaultWorkingTime.WEEK to 7, DefaultWorkingTime.MONTH to 30, DefaultWorkingTime.YEAR to 365)
        days.forEach { (preset, n) ->
            val (seconds, url) = ask(WorkingTimeUi.Default(preset))
            assertEquals(3600, seconds)
            assertEquals(daysAgo(n), url.queryParameter("from"))
            // A preset leaves the range open, so no to parameter is sent.
            assertNull(url.queryParameter("to"))
        }
    }

    @Test
    fun chosenRangeSendsBothDaysWithoutTheirTime() {
        // The times 14:30 and 09:00 are dropped; only the dates reach the server, each at
        // 00:00:00.
        val (_, url) = ask(WorkingTimeUi.Custom(WorkingTimeInterval(LocalDateTime(2025, 3, 5, 14, 30), LocalDateTime(2025, 11, 20, 9, 0))))
        assertEquals("2025-03-05 00:00:00", url.queryParameter("from"))
        assertEquals("2025-11-20 00:00:00", url.queryParameter("to"))
    }
}
