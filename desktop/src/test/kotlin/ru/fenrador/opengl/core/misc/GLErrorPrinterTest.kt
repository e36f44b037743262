/*
 * Exercises GLErrorPrinter inside a launched GL context. It covers the glEnable wrapper throwing
 * while debugThrowGlError is set, and throwIfExist, printIfExist and ifError for errors raised
 * through raw LWJGL calls. Errors are produced on purpose: an unknown capability in glEnable gives
 * 1280 (GL_INVALID_ENUM), a negative line width gives 1281 (GL_INVALID_VALUE), and binding a
 * vertex array name that was never generated gives 1282 (GL_INVALID_OPERATION). The once-only flag
 * is reset in a finally block, because the printer's state outlives the test.
 */
package ru.fenrador.opengl.core.misc

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import org.junit.jupiter.api.Test
import org.lwjgl.opengl.GL11
import org.lwjgl.opengl.GL30
import ru.fenrador.opengl.core.GL_BLEND
import ru.fenrador.opengl.core.app.launchOnce
import ru.fenrador.opengl.core.glEnable
import ru.fenrador.opengl.core.glGetError
import ru.fenrador.opengl.core.misc.GLErrorPrinter.GL_INVALID_ENUM
import ru.fenrador.opengl.core.misc.GLErrorPrinter.GL_NO_ERROR

// GLErrorPrinter is one object for the JVM and remembers every code it has read: each test here
// sets its errors with codes of its own.
class GLErrorPrinterTest {
    /**
     * Collects the messages ifError hands over; the list stays empty when no error is pending.
     */
    private fun reported() = mutableListOf<String>().also { messages -> GLErrorPrinter.ifError { messages += it } }

    @Test
    fun `a GL wrapper throws the error it caused only while debugThrowGlError is on`() = launchOnce {
        GLErrorPrinter.debugThrowGlError = true
        glEnable(GL_BLEND)
        // 0x1234 is not a capability, so GL sets GL_INVALID_ENUM, which is why the message carries
        // 1280.
        val error = assertFailsWith<Exception> { glEnable(0x1234) }
        assertTrue(error.message!!.startsWith("GL error (1280):\nAn unacceptable value"), error.message)
        // The wrapper read the error while throwing, so nothing is left in GL.
        assertEquals(GL_NO_ERROR, glGetError())

        GLErrorPrinter.debugThrowGlError = false
        glEnable(0x1234)
        // With the flag off, the wrapper leaves the error in GL for the caller to read.
        assertEquals(GL_INVALID_ENUM, glGetError())
    }

    @Test
    fun `errors are thrown, printed or handed over, and in once-only mode a repeated code is cleared unreported`() = launchOnce {
        // Nothing is pending at this point, so this must not throw and ifError must report
        // nothing.
        GLErrorPrinter.throwIfExist()
        assertEquals(emptyList(), reported())

        GL11.glLineWidth(-1f)
        assertFailsWith<Exception> { GLErrorPrinter.throwIfExist() }
        // Raised again, because throwIfExist already consumed the first one.
        GL11.glLineWidth(-1f)
        val err = ByteArrayOutputStream()
        val systemErr = System.err
        // Stderr is swapped for a capturing stream and restored in finally, even if printIfExist
        // throws.
        System.setErr(PrintStream(err, true))
        try { GLErrorPrinter.printIfExist() } finally { System.setErr(systemErr) }
        assertContains(err.toString(), "WARN")
        assertContains(err.toString(), "GL error (1281)")
        assertEquals(GL_NO_ERROR, glGetError())

        GLErrorPrinter.debugThrowGlErrorOnceOnly = true
        try {
            // Read above while once-only was off.
            GL11.glLineWidth(-1f)
            // 1281 was already read, so once-only mode clears it without reporting it.
            assertEquals(emptyList(), reported())
            GL30.glBindVertexArray(12345)
            // 1282 is new to the printer and is reported exactly once.
            assertContains(reported().single(), "GL error (1282):\nThe specified operation is not allowed")
            GL30.glBindVertexArray(12345)
            assertEquals(emptyList(), reported())
            // The repeated code was still taken out of GL, only not reported.
            assertEquals(GL_NO_ERROR, glGetError())
        } finally {
            GLErrorPrinter.debugThrowGlErrorOnceOnly = false
        }
    }
}
