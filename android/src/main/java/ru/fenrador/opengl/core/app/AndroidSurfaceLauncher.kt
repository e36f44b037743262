/*
 * Makes the activity's content a new GL surface view that builds its listener with the given
 * creator.
 */
package ru.fenrador.opengl.core.app

import android.app.Activity

import ru.fenrador.app.surface.Surface
import ru.fenrador.app.surface.SurfaceListener

fun androidSurfaceLauncher(activity: Activity, creator: (Surface) -> SurfaceListener) {
    val view = NativeSurfaceView(activity)
    view.setCreator(creator)
    activity.setContentView(view)
}
