/*
 * Mutable per-frame record holding the frame index, the frame time and tick, and counters for
 * triangles, batches, states and buffers, all starting at zero.
 */
package ru.fenrador.opengl.renderer

import kotlin.time.Duration

class FrameStatistic(
    var frameIndex: Long,
    var frameTime: Duration,
    var frameTick: Duration,

    var triangles: Int = 0,
    var batches: Int = 0,
    var states: Int = 0,
    var static: Int = 0,
    var dynamicBufferAmount: Int = 0,
    var staticBufferAmount: Int = 0,
)
