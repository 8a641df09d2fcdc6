/*
 * Declares an Event object that carries no data.
 */
package net.lanlatia.odinn.machine_learning.camera.presentation

import net.lanlatia.odinn.common.presentation.events.Event

/**
 * A singleton, so every use is the same instance.
 */
object NavigateBack : Event
