/*
 * Measures the time between calls. The first tick counts from construction.
 */
package ru.fenrador.opengl.core.loader

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import ru.fenrador.misc.time.getTimeMs

class FrameTimeCalculator {
    private var lastTime = getTimeMs()

    fun tick(): Duration {
        val nextTime = getTimeMs()
        val delta = nextTime - lastTime
        lastTime = nextTime
        // Millisecond timestamps give millisecond precision, so fast frames can read as 0.
        return delta.toDuration(DurationUnit.MILLISECONDS)
    }
}
