// Stand-in for the engine's app library (ru.fenrador.app.window): cursor kinds.
package ru.fenrador.app.window

interface Cursor

enum class SystemCursor : Cursor {
    DEFAULT,
    HAND,
    TEXT,
}
