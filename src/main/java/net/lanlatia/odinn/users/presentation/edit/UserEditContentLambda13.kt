/*
 * A single shared zero-argument function object whose invoke returns Unit without doing anything.
 */
package net.lanlatia.odinn.users.presentation.edit

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

@Suppress("ktlint:standard:filename", "ClassName")
internal object UserEditContentLambda13 : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {

    }

}
