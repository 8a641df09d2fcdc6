/*
 * Answers whether the app currently holds a set of runtime permissions, checked against the
 * application context.
 */
package net.lanlatia.odinn.common.services

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PermissionChecker @Inject constructor(
    @param:ApplicationContext private val context: Context,
) {
    /** True when every one of [permissions] is granted. */
    fun hasPermissions(vararg permissions: String): Boolean = permissions.all {
        // With no permissions passed, all returns true.
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}
