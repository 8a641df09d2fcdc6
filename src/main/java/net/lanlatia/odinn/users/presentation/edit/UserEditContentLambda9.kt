/*
 * A singleton no-argument callback whose invoke runs no statements, so calling it has no effect.
 */
package net.lanlatia.odinn.users.presentation.edit

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

@Suppress("ktlint:standard:filename", "ClassName")
internal object UserEditContentLambda9 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
