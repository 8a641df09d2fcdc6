/*
 * Sends a non-blank comment over LoRa only when no URI is given; otherwise nothing happens and the
 * shared sent flag is left unchanged.
 */
package net.lanlatia.odinn.commands.data

import android.net.Uri
import java.util.UUID
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class AddCommentLoraSender(
    private val commentText: String?,
    private val uri: Uri?,
    private val sent: Ref.BooleanRef,
    private val repository: CommandsRepositoryImpl,
    private val id: UUID,
) : () -> Unit {
    override fun invoke() {
        if (!commentText.isNullOrBlank() && uri == null) {
            // Set before the send, so the flag already reads false even if loraComment throws.
            sent.element = false
            Timber.tag(CommandsRepositoryImpl.TAG).d("Send comment through lora")
            repository.loraComment(
                id = id,
                text = commentText,
            )
        }
    }
}
