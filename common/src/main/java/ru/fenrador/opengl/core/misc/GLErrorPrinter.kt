package ru.fenrador.opengl.core.misc

import io.github.oshai.kotlinlogging.KotlinLogging
import ru.fenrador.opengl.core.glGetError

object GLErrorPrinter {
    private val logger = KotlinLogging.logger { }

    var debugThrowGlError = false
    var debugThrowGlErrorOnceOnly = false
    const val GL_NO_ERROR = 0

    /** Given when an enumeration parameter value is not legal for that function. This is given only for local problems;
     * if the spec allows the enumeration in certain circumstances, where other parameters or state dictate those circumstances,
     * then [.GL_INVALID_OPERATION] is the result instead.  */
    const val GL_INVALID_ENUM = 0x0500

    /** Given when a value parameter is not a legal value for that function. This is only given for local problems; if the spec
     * allows the value in certain circumstances, where other parameters or state dictate those circumstances, then
     * [.GL_INVALID_OPERATION] is the result instead.  */
    const val GL_INVALID_VALUE = 0x0501

    /** Given when the set of state for a command is not legal for the parameters given to that command. It is also given for
     * commands where combinations of parameters define what the legal parameters are (such as
     * glTexImage*D/glTexSubImage*D/glCopyTexImage*D/glCopyTexSubImage*D).  */
    const val GL_INVALID_OPERATION = 0x0502

    /** Given when there is not enough memory left to execute the command. The state of the pipeline is undefined, except for the
     * current state. The results of operations which write to the framebuffer are also undefined. (It's possible that some pixels
     * have been written before running out of memory, while leaving other pixels unchanged.)  */
    const val GL_OUT_OF_MEMORY = 0x0505

    /**
     * Never cleared, so once-only suppression lasts for the object's lifetime; it holds at most
     * one entry per distinct code.
     */
    private val existErrors = mutableSetOf<Int>()

    private val errorMap = mapOf(
        GL_INVALID_ENUM to "An unacceptable value is specified for an enumerated argument. The offending command is ignored and has no other side effect than to set the error flag.",
        GL_INVALID_VALUE to " A numeric argument is out of range. The offending command is ignored and has no other side effect than to set the error flag.",
        GL_INVALID_OPERATION to "The specified operation is not allowed in the current state. The offending command is ignored and has no other side effect than to set the error flag.",
        // invalid framebuffer operation
        0x0506 to "The framebuffer object is not complete. The offending command is ignored and has no other side effect than to set the error flag.",
        GL_OUT_OF_MEMORY to "There is not enough memory left to execute the command. The state of the GL is undefined, except for the state of the error flags, after this error is recorded."
    )

    fun throwIfExist() {
        ifError {
            throw Exception(it)
        }
    }

    fun printIfExist() {
        ifError {
            logger.warn { it }
        }
    }

    fun ifError(errorPrinter: (message: String) -> Unit) {
        // glGetError returns and clears one recorded flag per call, so any other pending codes
        // stay for later calls.
        val errorCode = glGetError()
        if (errorCode == GL_NO_ERROR) return

        // The code is recorded even while once-only mode is off, so codes seen earlier already
        // count as repeats once it is switched on.
        val newError = existErrors.add(errorCode)
        // A skipped repeat is still cleared from the GL, since it was already read above.
        if (debugThrowGlErrorOnceOnly && !newError) {
            return
        }

        val message = errorMap[errorCode] ?: "Unknown error: $errorCode"

        // The code prints in decimal, e.g. GL_INVALID_OPERATION gives "GL error (1282):" followed
        // by its description.
        errorPrinter("GL error ($errorCode):\n" + message)
    }
}
