// Stand-in for the engine's app library (ru.fenrador.app.surface.component): the display description.
package ru.fenrador.app.surface.component

import ru.fenrador.math.axis_aligned.float32.Dimension2f
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.vector.int32.Vector2i

/**
 * A monitor or screen: its position on the desktop, resolution in pixels and physical size in inches.
 */
class Display(
    val position: Vector2i,
    dimension: Dimension2i,
    val physicalSize: Dimension2f,
    val deltaScale: Int,
    val refreshRate: Int,
) {
    val resolution = dimension
    val displayArea = Box2i.byDimension(position, dimension.toVector2i())
}
