/*
 * Checks two things about ShaderBuffer. A broken vertex stage must throw an exception whose
 * message holds the driver's complaint, and the numbered source it writes to System.err must
 * match. A third source, when given, must be linked as the geometry stage. Both tests touch
 * GLContext first, so a GL context exists before any shader object is made.
 */
package ru.fenrador.opengl.renderer

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import ru.fenrador.opengl.core.glGetProgrami
import ru.fenrador.opengl.renderer.shader.ShaderBuffer
import ru.fenrador.opengl.renderer.util.ConsoleMagic

class ShaderBufferTest {
    @Test
    fun `a shader that does not compile throws its log and logs the source with the failing line marked`() {
        // Referring to the object runs its initialisation before ShaderBuffer makes any GL call.
        GLContext
        val log = ByteArrayOutputStream()
        val err = System.err
        // The PrintStream autoflushes, so everything ShaderBuffer prints is in the buffer by the
        // time the assertions read it.
        System.setErr(PrintStream(log, true))
        // The finally block restores the real System.err even when assertFailsWith itself fails,
        // so later tests still print normally.
        val error = try {
            assertFailsWith<RuntimeException> {
                ShaderBuffer("#version 330 core\nvoid main() {\n    undeclared = 1;\n}\n", "#version 330 core\nvoid main() {}\n", null)
            }
        } finally {
            System.setErr(err)
        }
        assertContains(error.message!!, "undeclared")
        assertContains(log.toString(), ConsoleMagic.makeRed("  2") + ConsoleMagic.makeRed("      undeclared = 1; <<<"))
        assertContains(log.toString(), ConsoleMagic.makeWhite("  1") + "  void main() {")
    }

    @Test
    fun `a geometry source is linked as the geometry stage`() {
        GLContext
        val shader = ShaderBuffer(
            "#version 330 core\nvoid main() { gl_Position = vec4(0.0); }\n",
            "#version 330 core\nout vec4 color;\nvoid main() { color = vec4(1.0); }\n",
            "#version 330 core\nlayout (points) in;\nlayout (points, max_vertices = 1) out;\nvoid main() { gl_Position = gl_in[0].gl_Position; EmitVertex(); }\n",
        )
        // The linked program only reports max_vertices = 1 for this query if the third source was
        // attached as a geometry shader.
        assertEquals(1, glGetProgrami(shader.programId, 35094)) // GL_GEOMETRY_VERTICES_OUT
    }
}
