/*
 * Tests LoraMessages encoding and LoraService against a scripted modem. Each test gets a
 * SerialPortService whose input flow is a MutableSharedFlow the test fills with command and reply
 * pairs. The service runs in the TestScope's backgroundScope, so nothing moves until runCurrent
 * advances the scheduler, and that fixes the order of enqueue, join and reply. Results come back
 * through each LoraQueueItem's callback, the join state through joinedNetwork, and decoded
 * downlinks through receivedMessages.
 */
package net.lanlatia.odinn.lora

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import net.lanlatia.odinn.commands.domain.model.Command
import net.lanlatia.odinn.common.utils.CommonUtils
import net.lanlatia.odinn.lora.domain.LoraMessages
import net.lanlatia.odinn.lora.services.LoraQueueItem
import net.lanlatia.odinn.lora.services.LoraResult
import net.lanlatia.odinn.lora.services.LoraService
import net.lanlatia.odinn.lora.services.SerialPortService
import net.lanlatia.odinn.lora.services.SerialResponse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** LoRa transport: payload framing, the send queue over the modem's replies, and downlinks turned into messages. */
@RunWith(RobolectricTestRunner::class)
class LoraMessagesTest {
    /**
     * A fixed UUID, so its 16 bytes appear literally in the expected payloads.
     */
    private val id = UUID.fromString("00112233-4455-6677-8899-aabbccddeeff")
    private fun hex(s: String) = with(CommonUtils) { s.decodeHex() }

    /** A LoraService whose modem replies come from [modem] (the UART itself doesn't exist here). */
    private fun TestScope.lora(modem: MutableSharedFlow<SerialResponse>): LoraService {
        val serial = SerialPortService(backgroundScope).apply { inputFlow = modem }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // runCurrent lets the coroutines started by initLora begin collecting before the test
        // emits any reply.
        return LoraService(context, backgroundScope, serial, PreferenceManager.getDefaultSharedPreferences(context)).apply { initLora(); runCurrent() }
    }

    @Test
    fun outgoingPayloadsAreFramed() {
        // UUID bytes, 0, UTF-8 byte length, then the text ("é" is two bytes).
        val comment = LoraMessages.AddComment(id, "né")
        // The payload is 16 + 2 + 3 = 21 bytes; "né" is 3 UTF-8 bytes, hence 0003.
        assertArrayEquals(hex("00112233445566778899aabbccddeeff" + "0003" + "6ec3a9"), comment.get_payload())
        // The lambda here turns the message's port into the string, which shows that AddComment
        // goes out on port 24.
        assertEquals("24", comment.encodeToTransmit { it.port.toString() })
        // A code confirmation without a leaf sends a zero UUID.
        assertArrayEquals(hex("00".repeat(16) + "0002" + "3132"), LoraMessages.CodeConfirmation(null, "12").get_payload())
        // A login carries no UUID: each field is a two-byte length and its bytes, "ab" as 0002
        // 6162 and "c" as 0001 63.
        assertArrayEquals(hex("0002" + "6162" + "0001" + "63"), LoraMessages.AuthUserLogin("ab", "c").get_payload())
    }

    @Test
    fun queuedMessagesGoOutOneAtATimeOnceJoined() = runTest {
        // The extra buffer lets tryEmit succeed without suspending while the collector has not yet
        // taken earlier replies.
        val modem = MutableSharedFlow<SerialResponse>(extraBufferCapacity = 10)
        val lora = lora(modem)
        val results = mutableListOf<Pair<Int, LoraResult>>()
        lora.enqueueLoraMessage(LoraQueueItem(LoraMessages.CommandStarted(id), false) { results += 6 to it })
        // Results are tagged 6 and 24 by item, so the assertions show which message each modem
        // reply settled.
        lora.enqueueLoraMessage(LoraQueueItem(LoraMessages.AddComment(id, "x".repeat(200)), true) { results += 24 to it })
        runCurrent()
        // A tx_ok before the join settles nothing, and both items stay queued.
        modem.tryEmit(SerialResponse("mac tx uncnf 6 00\r\n", "tx_ok"))
        runCurrent()
        assertEquals("nothing is sent before the join", emptyList<Any>(), results)

        modem.tryEmit(SerialResponse("mac join otaa\r\n", "accepted")); runCurrent()
        assertEquals(true, lora.joinedNetwork.value)
        // After the join, this reply settles only the first queued item (port 6); the second waits
        // for the next reply.
        modem.tryEmit(SerialResponse("mac tx uncnf 6 00\r\n", "tx_ok")); runCurrent()
        assertEquals(listOf(6 to LoraResult.Transmitted), results)
        // A length-error reply fails the second item with LengthError carrying the modem's text.
        modem.tryEmit(SerialResponse("mac tx cnf 24 00\r\n", "invalid_data_length")); runCurrent()
        assertEquals(listOf(6 to LoraResult.Transmitted, 24 to LoraResult.LengthError("invalid_data_length")), results)
    }

    @Test
    fun notJoinedFailsTheMessageAndLeavesTheNetwork() = runTest {
        val modem = MutableSharedFlow<SerialResponse>(extraBufferCapacity = 10)
        val lora = lora(modem)
        var result: LoraResult? = null
        lora.enqueueLoraMessage(LoraQueueItem(LoraMessages.Ping(), false) { result = it })
        modem.tryEmit(SerialResponse("mac join otaa\r\n", "accepted")); runCurrent()
        // A not_joined reply fails the item with Error and also sets joinedNetwork back to false.
        modem.tryEmit(SerialResponse("mac tx uncnf 17 00\r\n", "not_joined")); runCurrent()
        assertEquals(LoraResult.Error("not_joined"), result)
        assertEquals(false, lora.joinedNetwork.value)
    }

    @Test
    fun downlinksBecomeMessages() = runTest {
        val modem = MutableSharedFlow<SerialResponse>(extraBufferCapacity = 10)
        val lora = lora(modem)
        val template = UUID.fromString("ffeeddcc-bbaa-9988-7766-554433221100")
        val received = mutableListOf<LoraMessages.IncomingLoraMessage>()
        // Collects before any downlink is emitted, so every decoded message lands in received.
        backgroundScope.launch { lora.receivedMessages.toList(received) }
        runCurrent()
        // This port 1 downlink carries the command id, the template id and one more byte. It
        // decodes to NewCommandAssigned with Started, as asserted below.
        modem.tryEmit(SerialResponse("mac tx uncnf 4 00\r\n", "mac rx 1 00112233445566778899aabbccddeeffffeeddccbbaa99887766554433221100" + "01"))
        // A retreat must be exactly 17 bytes: this one is dropped.
        modem.tryEmit(SerialResponse("mac tx uncnf 4 00\r\n", "mac rx 5 00112233445566778899aabbccddeeff"))
        // This port 5 payload has 17 bytes, 16 for the id plus one, so it becomes CommandRetreat.
        modem.tryEmit(SerialResponse("mac tx uncnf 4 00\r\n", "mac rx 5 00112233445566778899aabbccddeeff01"))
        // This port 14 downlink decodes to AuthSuccessful, as asserted below.
        modem.tryEmit(SerialResponse("mac tx uncnf 12 00\r\n", "mac rx 14 0000746f6b"))
        runCurrent()
        // The three messages arrive in emission order, and the 16-byte retreat is absent.
        assertEquals(
            listOf(LoraMessages.NewCommandAssigned(id, template, LoraMessages.CommandStatus.Started),
                LoraMessages.CommandRetreat(id, Command.Status.Canceled), LoraMessages.AuthSuccessful("tok")),
            received)
    }
}
