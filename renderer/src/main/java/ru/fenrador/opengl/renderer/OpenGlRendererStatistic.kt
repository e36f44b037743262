/*
 * Tracks frame timing: each nextFrame() call moves current into last, then records a new frame
 * with its absolute time and tick.
 */
package ru.fenrador.opengl.renderer

import kotlin.time.Duration
import ru.fenrador.misc.time.getTime

class OpenGlRendererStatistic {
    var frameIndex = 0L
    var current = FrameStatistic(frameIndex, Duration.ZERO, Duration.ZERO)
    var last = FrameStatistic(frameIndex, Duration.ZERO, Duration.ZERO)

    fun nextFrame() {
        last = current
        val currentTime = getTime()
        // Tick is the time since the previous frame; on the first call last holds zero times, so
        // tick equals the absolute time.
        val currentTick = currentTime - last.frameTime
        frameIndex++
        current = FrameStatistic(frameIndex, currentTime, currentTick)
    }
}
