// Stand-in for the engine's multiplatform library (ru.fenrador.multiplatform): run-loop switches and a conversion.
package ru.fenrador.multiplatform

import ru.fenrador.math.axis_aligned.float32.Dimension2f
import ru.fenrador.math.vector.float32.Vector2f

object PlatformMisc {
    /** Draw every frame; when off, a frame is drawn only after Surface.requestFrame(). */
    var continuousRendering = true

    /** Sleep a second after each frame, to watch a frame loop step by step. */
    var debugOneFPSMode = false
}

fun Vector2f.toDimension() = Dimension2f(x, y)
