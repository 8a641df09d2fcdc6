/*
 * Resolves a navigation-argument class to the destination that can read it, from either a
 * SavedStateHandle or a NavBackStackEntry. The reified extension functions turn the call site's
 * type argument into a Class and hand it to the two when-based functions. Those functions match it
 * against each destination's NavArgs class and delegate to that destination's argsFrom. Both
 * functions list the same 21 destinations, and an unlisted class reaches the else branch and
 * throws IllegalStateException. The matched result is then cast to T.
 */
package net.lanlatia.odinn

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import net.lanlatia.odinn.destinations.BarcodeScannerPageDestination
import net.lanlatia.odinn.destinations.BluetoothConfirmationPageDestination
import net.lanlatia.odinn.destinations.BrigadeDetailsPageDestination
import net.lanlatia.odinn.destinations.CameraMlPageDestination
import net.lanlatia.odinn.destinations.CameraPageDestination
import net.lanlatia.odinn.destinations.ChecklistPageDestination
import net.lanlatia.odinn.destinations.CommandDetailsPageDestination
import net.lanlatia.odinn.destinations.CommentPageDestination
import net.lanlatia.odinn.destinations.FilePreviewPageDestination
import net.lanlatia.odinn.destinations.NfcConfirmationPageDestination
import net.lanlatia.odinn.destinations.NoteConfirmationPageDestination
import net.lanlatia.odinn.destinations.ObjectDetailsPageDestination
import net.lanlatia.odinn.destinations.PhotoEditPageDestination
import net.lanlatia.odinn.destinations.PlayerScreenDestination
import net.lanlatia.odinn.destinations.ProcessCreatePageDestination
import net.lanlatia.odinn.destinations.ProcessDetailsPageDestination
import net.lanlatia.odinn.destinations.RootDestination
import net.lanlatia.odinn.destinations.SensorsBleConfirmationPageDestination
import net.lanlatia.odinn.destinations.ThermalImagerPageDestination
import net.lanlatia.odinn.destinations.UserEditPageDestination
import net.lanlatia.odinn.destinations.VideoCapturePageDestination

/**
 * Example: handle.navArgs<CameraPageDestination.NavArgs>() passes
 * CameraPageDestination.NavArgs::class.java and ends in that destination's branch. A type with no
 * branch still compiles but throws at run time. The receiver type picks the SavedStateHandle
 * overload below.
 */
inline fun <reified T> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

/**
 * Same as above for a back stack entry, which selects the NavBackStackEntry overload; T must be
 * written out or inferable at the call site because it is reified.
 */
inline fun <reified T> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

/**
 * Extract typesafe arguments from [SavedStateHandle]. 
 * Handy when using 'hiltViewModel' in your hosting view model.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T = when (argsClass) {
    // Branches compare Class objects by equality, so only the exact NavArgs class matches, never a
    // subclass or supertype. The final cast to T is unchecked because T is erased inside this
    // non-inline function.
    BluetoothConfirmationPageDestination.NavArgs::class.java -> BluetoothConfirmationPageDestination.argsFrom(argsContainer)
    BrigadeDetailsPageDestination.NavArgs::class.java -> BrigadeDetailsPageDestination.argsFrom(argsContainer)
    BarcodeScannerPageDestination.NavArgs::class.java -> BarcodeScannerPageDestination.argsFrom(argsContainer)
    CameraPageDestination.NavArgs::class.java -> CameraPageDestination.argsFrom(argsContainer)
    PhotoEditPageDestination.NavArgs::class.java -> PhotoEditPageDestination.argsFrom(argsContainer)
    VideoCapturePageDestination.NavArgs::class.java -> VideoCapturePageDestination.argsFrom(argsContainer)
    ChecklistPageDestination.NavArgs::class.java -> ChecklistPageDestination.argsFrom(argsContainer)
    CommentPageDestination.NavArgs::class.java -> CommentPageDestination.argsFrom(argsContainer)
    // Branch order carries no meaning: each class literal can equal only one argsClass, so the
    // first matching branch is also the only one.
    RootDestination.NavArgs::class.java -> RootDestination.argsFrom(argsContainer)
    FilePreviewPageDestination.NavArgs::class.java -> FilePreviewPageDestination.argsFrom(argsContainer)
    CameraMlPageDestination.NavArgs::class.java -> CameraMlPageDestination.argsFrom(argsContainer)
    SensorsBleConfirmationPageDestination.NavArgs::class.java -> SensorsBleConfirmationPageDestination.argsFrom(argsContainer)
    NfcConfirmationPageDestination.NavArgs::class.java -> NfcConfirmationPageDestination.argsFrom(argsContainer)
    NoteConfirmationPageDestination.NavArgs::class.java -> NoteConfirmationPageDestination.argsFrom(argsContainer)
    ObjectDetailsPageDestination.NavArgs::class.java -> ObjectDetailsPageDestination.argsFrom(argsContainer)
    PlayerScreenDestination.NavArgs::class.java -> PlayerScreenDestination.argsFrom(argsContainer)
    ProcessCreatePageDestination.NavArgs::class.java -> ProcessCreatePageDestination.argsFrom(argsContainer)
    CommandDetailsPageDestination.NavArgs::class.java -> CommandDetailsPageDestination.argsFrom(argsContainer)
    ProcessDetailsPageDestination.NavArgs::class.java -> ProcessDetailsPageDestination.argsFrom(argsContainer)
    ThermalImagerPageDestination.NavArgs::class.java -> ThermalImagerPageDestination.argsFrom(argsContainer)
    // A new destination with arguments needs a branch here and in the NavBackStackEntry version
    // below; leaving it out of one makes only that container's lookup throw.
    UserEditPageDestination.NavArgs::class.java -> UserEditPageDestination.argsFrom(argsContainer)
    else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
} as T

/**
 * Extract typesafe arguments from [NavBackStackEntry]. 
 * Handy when using 'viewModel(args)' in a Navigation composable.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T = when (argsClass) {
    // Mirrors the SavedStateHandle version branch for branch, but each argsFrom call receives the
    // back stack entry itself instead of a saved state handle.
    BluetoothConfirmationPageDestination.NavArgs::class.java -> BluetoothConfirmationPageDestination.argsFrom(argsContainer)
    BrigadeDetailsPageDestination.NavArgs::class.java -> BrigadeDetailsPageDestination.argsFrom(argsContainer)
    BarcodeScannerPageDestination.NavArgs::class.java -> BarcodeScannerPageDestination.argsFrom(argsContainer)
    CameraPageDestination.NavArgs::class.java -> CameraPageDestination.argsFrom(argsContainer)
    PhotoEditPageDestination.NavArgs::class.java -> PhotoEditPageDestination.argsFrom(argsContainer)
    VideoCapturePageDestination.NavArgs::class.java -> VideoCapturePageDestination.argsFrom(argsContainer)
    ChecklistPageDestination.NavArgs::class.java -> ChecklistPageDestination.argsFrom(argsContainer)
    CommentPageDestination.NavArgs::class.java -> CommentPageDestination.argsFrom(argsContainer)
    RootDestination.NavArgs::class.java -> RootDestination.argsFrom(argsContainer)
    FilePreviewPageDestination.NavArgs::class.java -> FilePreviewPageDestination.argsFrom(argsContainer)
    CameraMlPageDestination.NavArgs::class.java -> CameraMlPageDestination.argsFrom(argsContainer)
    SensorsBleConfirmationPageDestination.NavArgs::class.java -> SensorsBleConfirmationPageDestination.argsFrom(argsContainer)
    NfcConfirmationPageDestination.NavArgs::class.java -> NfcConfirmationPageDestination.argsFrom(argsContainer)
    NoteConfirmationPageDestination.NavArgs::class.java -> NoteConfirmationPageDestination.argsFrom(argsContainer)
    ObjectDetailsPageDestination.NavArgs::class.java -> ObjectDetailsPageDestination.argsFrom(argsContainer)
    PlayerScreenDestination.NavArgs::class.java -> PlayerScreenDestination.argsFrom(argsContainer)
    ProcessCreatePageDestination.NavArgs::class.java -> ProcessCreatePageDestination.argsFrom(argsContainer)
    CommandDetailsPageDestination.NavArgs::class.java -> CommandDetailsPageDestination.argsFrom(argsContainer)
    ProcessDetailsPageDestination.NavArgs::class.java -> ProcessDetailsPageDestination.argsFrom(argsContainer)
    ThermalImagerPageDestination.NavArgs::class.java -> ThermalImagerPageDestination.argsFrom(argsContainer)
    // Last listed destination; any other class, including one that is not a navigation-argument
    // type at all, falls through to the else branch and throws.
    UserEditPageDestination.NavArgs::class.java -> UserEditPageDestination.argsFrom(argsContainer)
    else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
} as T
