/*
 * Lists the app's stages in order of use, each with a route string and an optional title resource;
 * no entry here sets a title, so every title is null.
 */
package net.lanlatia.odinn.common.services

import androidx.annotation.StringRes

enum class AppStages(val route: String, @StringRes val title: Int? = null) {
    Splash("splash"),
    Created("created"),
    Launched("launched"),
    UpdatingDb("updating_db"),
    ReadyToLogin("ready_to_login"),
    LoginInProgress("login_in_progress"),
    LoggedIn("logged_in"),
    LocalDbUpdateInProgress("local_db_update_in_progress"),
    LocalDbUpdated("local_db_updated"),
    ReadyForWork("ready_for_work"),
    RemoteHelp("remote_help")
}
