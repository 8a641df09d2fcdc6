/*
 * Declares the app's single navigation graph and lists every screen destination that route-based
 * navigation can reach. The graph starts at the splash updater destination and has no nested
 * graphs, so all screens sit on one flat level. The NavGraph class indexes this list by route when
 * the graph is built. The navigation extensions in this package use this root graph as their
 * default when they resolve a back stack entry to its destination.
 */
package net.lanlatia.odinn

import com.ramcosta.composedestinations.spec.Route

import net.lanlatia.odinn.destinations.BarcodeScannerPageDestination
import net.lanlatia.odinn.destinations.BluetoothConfirmationPageDestination
import net.lanlatia.odinn.destinations.BriefingPageDestination
import net.lanlatia.odinn.destinations.BrigadeCreatePageDestination
import net.lanlatia.odinn.destinations.BrigadeDetailsPageDestination
import net.lanlatia.odinn.destinations.BrigadesListPageDestination
import net.lanlatia.odinn.destinations.CameraMlPageDestination
import net.lanlatia.odinn.destinations.CameraPageDestination
import net.lanlatia.odinn.destinations.ChangePasswordPageDestination
import net.lanlatia.odinn.destinations.ChecklistPageDestination
import net.lanlatia.odinn.destinations.CodeScannerPageDestination
import net.lanlatia.odinn.destinations.CommandDetailsPageDestination
import net.lanlatia.odinn.destinations.CommandFileListPageDestination
import net.lanlatia.odinn.destinations.CommandPageDestination
import net.lanlatia.odinn.destinations.CommentPageDestination
import net.lanlatia.odinn.destinations.FilePreviewPageDestination
import net.lanlatia.odinn.destinations.LoginPageDestination
import net.lanlatia.odinn.destinations.NewCommandPageDestination
import net.lanlatia.odinn.destinations.NfcConfirmationPageDestination
import net.lanlatia.odinn.destinations.NoteConfirmationPageDestination
import net.lanlatia.odinn.destinations.NotificationListPageDestination
import net.lanlatia.odinn.destinations.ObjectCreatePageDestination
import net.lanlatia.odinn.destinations.ObjectDetailsPageDestination
import net.lanlatia.odinn.destinations.ObjectListPageDestination
import net.lanlatia.odinn.destinations.PhotoEditPageDestination
import net.lanlatia.odinn.destinations.PlayerScreenDestination
import net.lanlatia.odinn.destinations.ProcessCreatePageDestination
import net.lanlatia.odinn.destinations.ProcessDetailsPageDestination
import net.lanlatia.odinn.destinations.ProcessListPageDestination
import net.lanlatia.odinn.destinations.ProfilePageDestination
import net.lanlatia.odinn.destinations.RootDestination
import net.lanlatia.odinn.destinations.RootPageDestination
import net.lanlatia.odinn.destinations.SensorsBleConfirmationPageDestination
import net.lanlatia.odinn.destinations.SensorsBleListPageDestination
import net.lanlatia.odinn.destinations.SensorsConfirmationPageDestination
import net.lanlatia.odinn.destinations.SensorsWearOsConfirmationPageDestination
import net.lanlatia.odinn.destinations.ServerPreferencesScreenDestination
import net.lanlatia.odinn.destinations.SplashUpdaterPageDestination
import net.lanlatia.odinn.destinations.ThermalImagerPageDestination
import net.lanlatia.odinn.destinations.UserCreatePageDestination
import net.lanlatia.odinn.destinations.UserEditPageDestination
import net.lanlatia.odinn.destinations.UserListPageDestination
import net.lanlatia.odinn.destinations.VideoCapturePageDestination
import net.lanlatia.odinn.destinations.WorkMapPageDestination

/**
 * Because the graph is held in an object, it is built once, on first access to NavGraphs, and
 * every caller then shares it. The destination objects are referenced at that moment, so a failing
 * cast among them shows up here rather than when the screen opens.
 */
object NavGraphs {

    /**
     * The route string names the graph itself and is separate from any destination route. The
     * start route is cast to Route to fit the constructor parameter; if the object were not a
     * Route, the cast would throw while NavGraphs initializes. The start destination is also
     * listed among the destinations, which keeps it in the route lookup map so it resolves like
     * any other screen. A screen left out of this list is missing from that map, so new
     * destinations must be added here. List order does not affect lookup, except that when two
     * entries share a route only the later one is kept.
     */
    val root = NavGraph(
            route = "root",
            startRoute = SplashUpdaterPageDestination as Route,
            destinations = listOf(
                    CommandFileListPageDestination,
                    BluetoothConfirmationPageDestination,
                    BrigadeCreatePageDestination,
                    BrigadeDetailsPageDestination,
                    BrigadesListPageDestination,
                    BarcodeScannerPageDestination,
                    CodeScannerPageDestination,
                    CameraPageDestination,
                    PhotoEditPageDestination,
                    VideoCapturePageDestination,
                    ChecklistPageDestination,
                    CommandPageDestination,
                    CommentPageDestination,
                    RootPageDestination,
                    RootDestination,
                    FilePreviewPageDestination,
                    LoginPageDestination,
                    CameraMlPageDestination,
                    SensorsConfirmationPageDestination,
                    SensorsBleConfirmationPageDestination,
                    SensorsBleListPageDestination,
                    SensorsWearOsConfirmationPageDestination,
                    NewCommandPageDestination,
                    NfcConfirmationPageDestination,
                    NoteConfirmationPageDestination,
                    NotificationListPageDestination,
                    ObjectCreatePageDestination,
                    ObjectDetailsPageDestination,
                    ObjectListPageDestination,
                    PlayerScreenDestination,
                    ServerPreferencesScreenDestination,
                    ProcessCreatePageDestination,
                    CommandDetailsPageDestination,
                    ProcessDetailsPageDestination,
                    ProcessListPageDestination,
                    ThermalImagerPageDestination,
                    BriefingPageDestination,
                    SplashUpdaterPageDestination,
                    ChangePasswordPageDestination,
                    UserCreatePageDestination,
                    UserEditPageDestination,
                    UserListPageDestination,
                    ProfilePageDestination,
                    WorkMapPageDestination
            )
    )
}
