/*
 * An activity base that turns mouse-style input into encoder events for the injected
 * HelmetController. A vertical scroll becomes EncoderPlus or EncoderMinus, and a button press
 * becomes EncoderButtonPressed. Every generic motion event is consumed here. testEvent synthesizes
 * key presses through an input connection on the application coroutine scope, so the caller is not
 * blocked while a key is held.
 */
package net.lanlatia.odinn.helmet.presentation.activities

import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.BaseInputConnection

import androidx.activity.ComponentActivity

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.lanlatia.odinn.common.di.ApplicationScopeDefault
import net.lanlatia.odinn.helmet.serial.HelmetController

import timber.log.Timber

open class EventsInterceptorActivity : ComponentActivity() {

    /**
     * Both fields are lateinit, so they must be injected before the first motion event arrives, or
     * access throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var helmetController: HelmetController
    @Inject
    @ApplicationScopeDefault
    lateinit var appScope: CoroutineScope

    companion object {
        const val TAG: String = "EventsInterceptorActivity"
    }

    /**
     * Returns true for every generic motion event, including null and unhandled actions, so none
     * of them reach the default handling.
     */
    override fun dispatchGenericMotionEvent(ev: MotionEvent?): Boolean {
        val action = ev?.actionMasked
        when (action) {
            MotionEvent.ACTION_SCROLL -> {
                if (ev != null) checkScrollOrientation(ev)
            }
            MotionEvent.ACTION_BUTTON_PRESS -> {
                Timber.tag(TAG).d("Mouse button pressed in activity")
                helmetController.pushMouseEvent(HelmetController.Companion.EncoderButtonPressed())
            }
        }
        return true
    }

    /**
     * Only logs the event, then leaves the result to the default key handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        Timber.tag(TAG).d("Key event, beatch! $event")
        return super.onKeyUp(keyCode, event)
    }

    /**
     * A negative vertical scroll axis pushes EncoderPlus and returns false, while zero or positive
     * pushes EncoderMinus and returns true. For example, -1.0 gives Plus and both 0.0 and 1.0 give
     * Minus. The caller ignores the returned value.
     */
    private fun checkScrollOrientation(ev: MotionEvent): Boolean {
        return if (ev.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
            helmetController.pushMouseEvent(HelmetController.Companion.EncoderPlus())
            false
        } else {
            helmetController.pushMouseEvent(HelmetController.Companion.EncoderMinus())
            true
        }
    }

    /**
     * Sends a key down, waits 50 ms, then sends a key up to the window's root view. Launching in
     * appScope keeps the delay off the caller's thread.
     */
    fun testEvent(keyCode: Int, withShift: Boolean = false) {
        val inputConnection = BaseInputConnection(this.window.decorView.rootView, true)
        if (withShift) {
            appScope.launch {
                // The shift path sends shift down, key down, key up and shift up in that order, so
                // the key is seen as shifted. All four events reuse the eventTime captured before
                // the delay.
                val eventTime = SystemClock.uptimeMillis()
                inputConnection.sendKeyEvent(
                    KeyEvent(
                        eventTime,
                        eventTime,
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_SHIFT_LEFT,
                        0,
                        0
                    )
                )
                inputConnection.sendKeyEvent(
                    KeyEvent(
                        eventTime,
                        eventTime,
                        KeyEvent.ACTION_DOWN,
                        keyCode,
                        0,
                        KeyEvent.META_SHIFT_LEFT_ON
                    )
                )
                delay(50)
                inputConnection.sendKeyEvent(
                    KeyEvent(
                        eventTime,
                        eventTime,
                        KeyEvent.ACTION_UP,
                        keyCode,
                        0,
                        KeyEvent.META_SHIFT_LEFT_ON
                    )
                )
                inputConnection.sendKeyEvent(
                    KeyEvent(
                        eventTime,
                        eventTime,
                        KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_SHIFT_LEFT,
                        0,
                        0
                    )
                )
            }
        } else {
            appScope.launch {
                // This constructor sets only the action and key code, with no explicit times or
                // meta state.
                inputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
                delay(50)
                inputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
            }
        }
    }
}
