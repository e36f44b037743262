// Stand-in for the engine's misc library (ru.fenrador.misc.time): a monotonic clock.
package ru.fenrador.misc.time

import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds

fun getTimeMs(): Long = System.nanoTime() / 1_000_000

fun getTime(): Duration = System.nanoTime().nanoseconds
