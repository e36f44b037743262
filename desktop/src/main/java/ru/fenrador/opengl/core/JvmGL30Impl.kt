/*
 * Implements the platform-side GL functions on top of LWJGL's GL33 bindings, with one thin wrapper
 * per entry point. Each wrapper forwards its arguments to the matching GL33 call and then runs
 * assertError. That check asks GLErrorPrinter to throw only when its debugThrowGlError flag is
 * set, and glGetError alone skips it. Fence syncs and uniform locations are produced here as boxed
 * Long and Int values typed as Any, and every later use casts them back, so they must come from
 * these same wrappers. Byte arrays and all compressed data travel to GL33 as direct buffers, and
 * the name queries decode UTF-8 text from a fixed scratch buffer.
 */
package ru.fenrador.opengl.core

import org.lwjgl.opengl.GL33

import ru.fenrador.misc.DirectByteBuffer
import ru.fenrador.misc.DirectIntBuffer
import ru.fenrador.misc.intBufferOf
import ru.fenrador.misc.put
import ru.fenrador.misc.toByteArray
import ru.fenrador.misc.toDirectByteBuffer
import ru.fenrador.opengl.core.misc.GLErrorPrinter

/**
 * Size requested for the scratch name buffers in the four name queries below. GL counts the
 * terminating null inside the buffer size it is given, so with 1024 bytes a returned name can keep
 * at most 1023 bytes.
 */
private const val BUFFER_NAME_LENGTH = 1024

/**
 * Runs after the GL call in every wrapper except glGetError. When GLErrorPrinter.debugThrowGlError
 * is false it returns at once, so each wrapper costs only one flag read beyond the GL call itself;
 * when the flag is true, throwIfExist decides whether to throw.
 */
private fun assertError() {
    if (!GLErrorPrinter.debugThrowGlError) {
        return
    }
    GLErrorPrinter.throwIfExist()
}

/**
 * texture is the unit enum, not an index: unit 3 is GL_TEXTURE0 + 3, and later glBindTexture calls
 * land on that unit.
 */
actual fun glActiveTexture(texture: Int) {
    GL33.glActiveTexture(texture)
    assertError()
}

/**
 * The attachment only matters at the next glLinkProgram; attaching alone changes nothing the
 * program runs.
 */
actual fun glAttachShader(program: Int, shader: Int) {
    GL33.glAttachShader(program, shader)
    assertError()
}

/**
 * Must be paired with glEndQuery on the same target; the result is read later through
 * glGetQueryObjectuiv.
 */
actual fun glBeginQuery(target: Int, query: Int) {
    GL33.glBeginQuery(target, query)
    assertError()
}

/**
 * Captures into buffers bound with glBindBufferBase or glBindBufferRange on the transform feedback
 * target, for the varyings chosen by glTransformFeedbackVaryings before linking;
 * glEndTransformFeedback closes the capture.
 */
actual fun glBeginTransformFeedback(primitiveMode: Int) {
    GL33.glBeginTransformFeedback(primitiveMode)
    assertError()
}

/**
 * Applies only at the next glLinkProgram, so it must come before linking to affect what
 * glGetAttribLocation later reports.
 */
actual fun glBindAttribLocation(program: Int, index: Int, name: String) {
    GL33.glBindAttribLocation(program, index, name)
    assertError()
}

/**
 * A binding to the element array target is recorded in the currently bound vertex array, which is
 * where the offset-based glDrawElements calls below read their indices.
 */
actual fun glBindBuffer(target: Int, buffer: Int) {
    GL33.glBindBuffer(target, buffer)
    assertError()
}

actual fun glBindBufferBase(target: Int, index: Int, buffer: Int) {
    GL33.glBindBufferBase(target, index, buffer)
    assertError()
}

/**
 * offset and size are in bytes, and offset has to respect the alignment GL reports for the target,
 * such as the uniform buffer offset alignment.
 */
actual fun glBindBufferRange(target: Int, index: Int, buffer: Int, offset: Long, size: Long) {
    GL33.glBindBufferRange(target, index, buffer, offset, size)
    assertError()
}

actual fun glBindFramebuffer(target: Int, frameBuffer: Int) {
    GL33.glBindFramebuffer(target, frameBuffer)
    assertError()
}

actual fun glBindRenderbuffer(target: Int, renderBuffer: Int) {
    GL33.glBindRenderbuffer(target, renderBuffer)
    assertError()
}

/**
 * unit is a plain index here, unlike glActiveTexture: unit 3 is 3. A bound sampler's parameters
 * override the texture's own on that unit.
 */
actual fun glBindSampler(unit: Int, sampler: Int) {
    GL33.glBindSampler(unit, sampler)
    assertError()
}

actual fun glBindTexture(target: Int, texture: Int) {
    GL33.glBindTexture(target, texture)
    assertError()
}

/**
 * 0 unbinds; attribute pointers and the element array binding set afterwards are stored in the
 * array bound here.
 */
actual fun glBindVertexArray(array: Int) {
    GL33.glBindVertexArray(array)
    assertError()
}

actual fun glBlendColor(red: Float, green: Float, blue: Float, alpha: Float) {
    GL33.glBlendColor(red, green, blue, alpha)
    assertError()
}

actual fun glBlendEquation(mode: Int) {
    GL33.glBlendEquation(mode)
    assertError()
}

actual fun glBlendEquationSeparate(modeRGB: Int, modeAlpha: Int) {
    GL33.glBlendEquationSeparate(modeRGB, modeAlpha)
    assertError()
}

actual fun glBlendFunc(sourceFactor: Int, destFactor: Int) {
    GL33.glBlendFunc(sourceFactor, destFactor)
    assertError()
}

actual fun glBlendFuncSeparate(sourceRGB: Int, destRGB: Int, sourceAlpha: Int, destAlpha: Int) {
    GL33.glBlendFuncSeparate(sourceRGB, destRGB, sourceAlpha, destAlpha)
    assertError()
}

/**
 * Rectangles use exclusive upper corners, so srcX0 = 0 and srcX1 = 256 copy 256 columns. When
 * source and destination sizes differ, the image is scaled, and filter picks nearest or linear
 * sampling.
 */
actual fun glBlitFramebuffer(
    srcX0: Int,
    srcY0: Int,
    srcX1: Int,
    srcY1: Int,
    dstX0: Int,
    dstY0: Int,
    dstX1: Int,
    dstY1: Int,
    mask: Int,
    filter: Int
) {
    GL33.glBlitFramebuffer(srcX0, srcY0, srcX1, srcY1, dstX0, dstY0, dstX1, dstY1, mask, filter)
    assertError()
}

/**
 * The ByteArray goes through toDirectByteBuffer, while the other overloads pass their arrays
 * straight to GL33. In every case GL allocates exactly the data's byte size for the bound buffer
 * and replaces any earlier store.
 */
actual fun glBufferData(target: Int, clientData: ByteArray, usage: Int) {
    GL33.glBufferData(target, clientData.toDirectByteBuffer(), usage)
    assertError()
}

actual fun glBufferData(target: Int, clientData: ShortArray, usage: Int) {
    GL33.glBufferData(target, clientData, usage)
    assertError()
}

actual fun glBufferData(target: Int, clientData: IntArray, usage: Int) {
    GL33.glBufferData(target, clientData, usage)
    assertError()
}

actual fun glBufferData(target: Int, clientData: LongArray, usage: Int) {
    GL33.glBufferData(target, clientData, usage)
    assertError()
}

/**
 * The size comes from the array: a FloatArray of 3 allocates 3 × 4 = 12 bytes, and a DoubleArray
 * of 3 would allocate 24.
 */
actual fun glBufferData(target: Int, clientData: FloatArray, usage: Int) {
    GL33.glBufferData(target, clientData, usage)
    assertError()
}

actual fun glBufferData(target: Int, clientData: DoubleArray, usage: Int) {
    GL33.glBufferData(target, clientData, usage)
    assertError()
}

/**
 * offset is in bytes, not elements. Writing an IntArray of 2 at offset 8 updates bytes 8 through
 * 15, and that range must fit inside the store made by glBufferData.
 */
actual fun glBufferSubData(target: Int, offset: Long, clientData: ByteArray) {
    GL33.glBufferSubData(target, offset, clientData.toDirectByteBuffer())
    assertError()
}

actual fun glBufferSubData(target: Int, offset: Long, clientData: ShortArray) {
    GL33.glBufferSubData(target, offset, clientData)
    assertError()
}

actual fun glBufferSubData(target: Int, offset: Long, clientData: IntArray) {
    GL33.glBufferSubData(target, offset, clientData)
    assertError()
}

actual fun glBufferSubData(target: Int, offset: Long, clientData: LongArray) {
    GL33.glBufferSubData(target, offset, clientData)
    assertError()
}

actual fun glBufferSubData(target: Int, offset: Long, clientData: FloatArray) {
    GL33.glBufferSubData(target, offset, clientData)
    assertError()
}

actual fun glBufferSubData(target: Int, offset: Long, clientData: DoubleArray) {
    GL33.glBufferSubData(target, offset, clientData)
    assertError()
}

/**
 * The status is captured first, then assertError runs, and only then is the status returned; when
 * the debug check throws, the caller never sees it.
 */
actual fun glCheckFramebufferStatus(target: Int): Int {
    val value = GL33.glCheckFramebufferStatus(target)
    assertError()
    return value
}

actual fun glClear(mask: Int) {
    GL33.glClear(mask)
    assertError()
}

/**
 * Clears depth and stencil together in one call; drawBuffer must be 0 for this form.
 */
actual fun glClearBufferfi(buffer: Int, drawBuffer: Int, depth: Float, stencil: Int) {
    GL33.glClearBufferfi(buffer, drawBuffer, depth, stencil)
    assertError()
}

actual fun glClearBufferfv(buffer: Int, drawBuffer: Int, value: FloatArray) {
    GL33.glClearBufferfv(buffer, drawBuffer, value)
    assertError()
}

actual fun glClearBufferiv(buffer: Int, drawBuffer: Int, value: IntArray) {
    GL33.glClearBufferiv(buffer, drawBuffer, value)
    assertError()
}

/**
 * Unsigned values travel in signed Int slots by bit pattern, so 0xFFFFFFFF is passed as -1.
 */
actual fun glClearBufferuiv(buffer: Int, drawBuffer: Int, value: IntArray) {
    GL33.glClearBufferuiv(buffer, drawBuffer, value)
    assertError()
}

actual fun glClearColor(red: Float, green: Float, blue: Float, alpha: Float) {
    GL33.glClearColor(red, green, blue, alpha)
    assertError()
}

/**
 * Sets the value used by later glClear calls that include the depth bit; GL clamps it to 0..1.
 */
actual fun glClearDepth(depth: Double) {
    GL33.glClearDepth(depth)
    assertError()
}

actual fun glClearStencil(s: Int) {
    GL33.glClearStencil(s)
    assertError()
}

/**
 * sync must be a Long, as returned by glFenceSync here; anything else fails at the cast before GL
 * is reached. timeout is in nanoseconds, and the returned Int is the wait status enum.
 */
actual fun glClientWaitSync(sync: Any, flags: Int, timeout: Long): Int {
    val value = GL33.glClientWaitSync(sync as Long, flags, timeout)
    assertError()
    return value
}

actual fun glColorMask(red: Boolean, green: Boolean, blue: Boolean, alpha: Boolean) {
    GL33.glColorMask(red, green, blue, alpha)
    assertError()
}

/**
 * A failed compilation raises no GL error; callers read the outcome with glGetShaderiv and the
 * messages with glGetShaderInfoLog.
 */
actual fun glCompileShader(shader: Int) {
    GL33.glCompileShader(shader)
    assertError()
}

/**
 * LWJGL takes the compressed image size from the remaining bytes of the buffer it receives, so the
 * whole converted array is sent as the image. This overload and the five after it differ only in
 * which array type toDirectByteBuffer converts.
 */
actual fun glCompressedTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    clientData: ByteArray
) {
    GL33.glCompressedTexImage2D(target, level, internalFormat, width, height, border, clientData.toDirectByteBuffer())
    assertError()
}

actual fun glCompressedTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    clientData: ShortArray
) {
    GL33.glCompressedTexImage2D(target, level, internalFormat, width, height, border, clientData.toDirectByteBuffer())
    assertError()
}

actual fun glCompressedTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    clientData: IntArray
) {
    GL33.glCompressedTexImage2D(target, level, internalFormat, width, height, border, clientData.toDirectByteBuffer())
    assertError()
}

actual fun glCompressedTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    clientData: LongArray
) {
    GL33.glCompressedTexImage2D(target, level, internalFormat, width, height, border, clientData.toDirectByteBuffer())
    assertError()
}

actual fun glCompressedTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    clientData: FloatArray
) {
    GL33.glCompressedTexImage2D(target, level, internalFormat, width, height, border, clientData.toDirectByteBuffer())
    assertError()
}

actual fun glCompressedTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    clientData: DoubleArray
) {
    GL33.glCompressedTexImage2D(target, level, internalFormat, width, height, border, clientData.toDirectByteBuffer())
    assertError()
}

/**
 * Works like the 2D overloads with an extra depth; for an array texture, depth is the layer count.
 * The six overloads differ only in the array type converted.
 */
actual fun glCompressedTexImage3D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    depth: Int,
    border: Int,
    clientData: ByteArray
) {
    GL33.glCompressedTexImage3D(
        target,
        level,
        internalFormat,
        width,
        height,
        depth,
        border,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexImage3D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    depth: Int,
    border: Int,
    clientData: ShortArray
) {
    GL33.glCompressedTexImage3D(
        target,
        level,
        internalFormat,
        width,
        height,
        depth,
        border,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexImage3D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    depth: Int,
    border: Int,
    clientData: IntArray
) {
    GL33.glCompressedTexImage3D(
        target,
        level,
        internalFormat,
        width,
        height,
        depth,
        border,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexImage3D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    depth: Int,
    border: Int,
    clientData: LongArray
) {
    GL33.glCompressedTexImage3D(
        target,
        level,
        internalFormat,
        width,
        height,
        depth,
        border,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexImage3D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    depth: Int,
    border: Int,
    clientData: FloatArray
) {
    GL33.glCompressedTexImage3D(
        target,
        level,
        internalFormat,
        width,
        height,
        depth,
        border,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexImage3D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    depth: Int,
    border: Int,
    clientData: DoubleArray
) {
    GL33.glCompressedTexImage3D(
        target,
        level,
        internalFormat,
        width,
        height,
        depth,
        border,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

/**
 * Replaces a region of an existing compressed level, and format has to match the internal format
 * already given to that level. The overloads that follow differ only in array type.
 */
actual fun glCompressedTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    width: Int,
    height: Int,
    format: Int,
    clientData: ByteArray
) {
    GL33.glCompressedTexSubImage2D(
        target,
        level,
        xOffset,
        yOffset,
        width,
        height,
        format,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    width: Int,
    height: Int,
    format: Int,
    clientData: ShortArray
) {
    GL33.glCompressedTexSubImage2D(
        target,
        level,
        xOffset,
        yOffset,
        width,
        height,
        format,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    width: Int,
    height: Int,
    format: Int,
    clientData: IntArray
) {
    GL33.glCompressedTexSubImage2D(
        target,
        level,
        xOffset,
        yOffset,
        width,
        height,
        format,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    width: Int,
    height: Int,
    format: Int,
    clientData: LongArray
) {
    GL33.glCompressedTexSubImage2D(
        target,
        level,
        xOffset,
        yOffset,
        width,
        height,
        format,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    width: Int,
    height: Int,
    format: Int,
    clientData: FloatArray
) {
    GL33.glCompressedTexSubImage2D(
        target,
        level,
        xOffset,
        yOffset,
        width,
        height,
        format,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    width: Int,
    height: Int,
    format: Int,
    clientData: DoubleArray
) {
    GL33.glCompressedTexSubImage2D(
        target,
        level,
        xOffset,
        yOffset,
        width,
        height,
        format,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

/**
 * Same rules as the 2D sub-image form, with zOffset and depth selecting the slices or layers to
 * replace.
 */
actual fun glCompressedTexSubImage3D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    zOffset: Int,
    width: Int,
    height: Int,
    depth: Int,
    format: Int,
    clientData: ByteArray
) {
    GL33.glCompressedTexSubImage3D(
        target,
        level,
        xOffset,
        yOffset,
        zOffset,
        width,
        height,
        depth,
        format,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexSubImage3D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    zOffset: Int,
    width: Int,
    height: Int,
    depth: Int,
    format: Int,
    clientData: ShortArray
) {
    GL33.glCompressedTexSubImage3D(
        target,
        level,
        xOffset,
        yOffset,
        zOffset,
        width,
        height,
        depth,
        format,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexSubImage3D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    zOffset: Int,
    width: Int,
    height: Int,
    depth: Int,
    format: Int,
    clientData: IntArray
) {
    GL33.glCompressedTexSubImage3D(
        target,
        level,
        xOffset,
        yOffset,
        zOffset,
        width,
        height,
        depth,
        format,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexSubImage3D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    zOffset: Int,
    width: Int,
    height: Int,
    depth: Int,
    format: Int,
    clientData: LongArray
) {
    GL33.glCompressedTexSubImage3D(
        target,
        level,
        xOffset,
        yOffset,
        zOffset,
        width,
        height,
        depth,
        format,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexSubImage3D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    zOffset: Int,
    width: Int,
    height: Int,
    depth: Int,
    format: Int,
    clientData: FloatArray
) {
    GL33.glCompressedTexSubImage3D(
        target,
        level,
        xOffset,
        yOffset,
        zOffset,
        width,
        height,
        depth,
        format,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

actual fun glCompressedTexSubImage3D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    zOffset: Int,
    width: Int,
    height: Int,
    depth: Int,
    format: Int,
    clientData: DoubleArray
) {
    GL33.glCompressedTexSubImage3D(
        target,
        level,
        xOffset,
        yOffset,
        zOffset,
        width,
        height,
        depth,
        format,
        clientData.toDirectByteBuffer()
    )
    assertError()
}

/**
 * Copies size bytes between the buffers bound to readTarget and writeTarget. When both targets
 * hold the same buffer, the two ranges may not overlap.
 */
actual fun glCopyBufferSubData(
    readTarget: Int,
    writeTarget: Int,
    readOffset: Long,
    writeOffset: Long,
    size: Long
) {
    GL33.glCopyBufferSubData(readTarget, writeTarget, readOffset, writeOffset, size)
    assertError()
}

/**
 * Reads from the framebuffer source chosen by glReadBuffer into a newly specified texture level.
 */
actual fun glCopyTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    border: Int
) {
    GL33.glCopyTexImage2D(target, level, internalFormat, x, y, width, height, border)
    assertError()
}

actual fun glCopyTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    x: Int,
    y: Int,
    width: Int,
    height: Int
) {
    GL33.glCopyTexSubImage2D(target, level, xOffset, yOffset, x, y, width, height)
    assertError()
}

actual fun glCopyTexSubImage3D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    zOffset: Int,
    x: Int,
    y: Int,
    width: Int,
    height: Int
) {
    GL33.glCopyTexSubImage3D(target, level, xOffset, yOffset, zOffset, x, y, width, height)
    assertError()
}

/**
 * GL returns 0 when it cannot create a program; the value reaches the caller only after the debug
 * check passes.
 */
actual fun glCreateProgram(): Int {
    val value = GL33.glCreateProgram()
    assertError()
    return value
}

actual fun glCreateShader(type: Int): Int {
    val value = GL33.glCreateShader(type)
    assertError()
    return value
}

actual fun glCullFace(mode: Int) {
    GL33.glCullFace(mode)
    assertError()
}

/**
 * Every name in the array is deleted; GL silently skips 0 and names that were never generated.
 */
actual fun glDeleteBuffers(buffers: IntArray) {
    GL33.glDeleteBuffers(buffers)
    assertError()
}

actual fun glDeleteFramebuffers(frameBuffers: IntArray) {
    GL33.glDeleteFramebuffers(frameBuffers)
    assertError()
}

actual fun glDeleteProgram(program: Int) {
    GL33.glDeleteProgram(program)
    assertError()
}

actual fun glDeleteQueries(ids: IntArray) {
    GL33.glDeleteQueries(ids)
    assertError()
}

actual fun glDeleteRenderbuffers(renderBuffers: IntArray) {
    GL33.glDeleteRenderbuffers(renderBuffers)
    assertError()
}

actual fun glDeleteSamplers(samplers: IntArray) {
    GL33.glDeleteSamplers(samplers)
    assertError()
}

actual fun glDeleteShader(shader: Int) {
    GL33.glDeleteShader(shader)
    assertError()
}

/**
 * Uses the same Long cast as glClientWaitSync; once deleted, the handle must not be waited on or
 * queried again.
 */
actual fun glDeleteSync(sync: Any) {
    GL33.glDeleteSync(sync as Long)
    assertError()
}

actual fun glDeleteTextures(textures: IntArray) {
    GL33.glDeleteTextures(textures)
    assertError()
}

actual fun glDeleteVertexArrays(arrays: IntArray) {
    GL33.glDeleteVertexArrays(arrays)
    assertError()
}

actual fun glDepthFunc(func: Int) {
    GL33.glDepthFunc(func)
    assertError()
}

actual fun glDepthMask(flag: Boolean) {
    GL33.glDepthMask(flag)
    assertError()
}

actual fun glDepthRange(near: Double, far: Double) {
    GL33.glDepthRange(near, far)
    assertError()
}

/**
 * GL33 exposes only the Double form, so the floats are widened. Widening is exact, so 0.25f
 * arrives as 0.25.
 */
actual fun glDepthRangef(near: Float, far: Float) {
    GL33.glDepthRange(near.toDouble(), far.toDouble())
    assertError()
}

actual fun glDetachShader(program: Int, shader: Int) {
    GL33.glDetachShader(program, shader)
    assertError()
}

/**
 * Capabilities such as face culling, depth testing and blending stay off until glEnable turns them
 * on, so glCullFace and glBlendFunc have no effect while they are disabled.
 */
actual fun glDisable(capability: Int) {
    GL33.glDisable(capability)
    assertError()
}

actual fun glDisableVertexAttribArray(index: Int) {
    GL33.glDisableVertexAttribArray(index)
    assertError()
}

/**
 * vertexOffset is the first vertex index, not a byte count: an offset of 6 with a count of 3 draws
 * vertices 6, 7 and 8.
 */
actual fun glDrawArrays(mode: Int, vertexOffset: Int, vertexCount: Int) {
    GL33.glDrawArrays(mode, vertexOffset, vertexCount)
    assertError()
}

actual fun glDrawArraysInstanced(mode: Int, vertexOffset: Int, vertexCount: Int, instanceCount: Int) {
    GL33.glDrawArraysInstanced(mode, vertexOffset, vertexCount, instanceCount)
    assertError()
}

actual fun glDrawBuffers(bufs: IntArray) {
    GL33.glDrawBuffers(bufs)
    assertError()
}

/**
 * indicesOffset is a byte offset into the element array buffer bound in the current vertex array.
 * With unsigned short indices, an offset of 12 starts at index 6.
 */
actual fun glDrawElements(mode: Int, count: Int, type: Int, indicesOffset: Long) {
    GL33.glDrawElements(mode, count, type, indicesOffset)
    assertError()
}

/**
 * Uses the same byte-offset rule as glDrawElements; per-instance attributes advance according to
 * glVertexAttribDivisor.
 */
actual fun glDrawElementsInstanced(mode: Int, count: Int, type: Int, offset: Long, instanceCount: Int) {
    GL33.glDrawElementsInstanced(mode, count, type, offset, instanceCount)
    assertError()
}

/**
 * start and end promise the lowest and highest index values used; count and offset work as in
 * glDrawElements.
 */
actual fun glDrawRangeElements(mode: Int, start: Int, end: Int, count: Int, type: Int, offset: Long) {
    GL33.glDrawRangeElements(mode, start, end, count, type, offset)
    assertError()
}

actual fun glEnable(capability: Int) {
    GL33.glEnable(capability)
    assertError()
}

/**
 * The enabled state is stored in the currently bound vertex array.
 */
actual fun glEnableVertexAttribArray(index: Int) {
    GL33.glEnableVertexAttribArray(index)
    assertError()
}

actual fun glEndQuery(target: Int) {
    GL33.glEndQuery(target)
    assertError()
}

actual fun glEndTransformFeedback() {
    GL33.glEndTransformFeedback()
    assertError()
}

/**
 * LWJGL returns the sync as a Long handle, boxed here as Any. The other sync wrappers cast their
 * argument back to Long, so they depend on this value. GL expects condition to be
 * GL_SYNC_GPU_COMMANDS_COMPLETE and flags to be 0.
 */
actual fun glFenceSync(condition: Int, flags: Int): Any {
    val value = GL33.glFenceSync(condition, flags)
    assertError()
    return value
}

/**
 * Blocks until every earlier command has completed, whereas glFlush only submits them.
 */
actual fun glFinish() {
    GL33.glFinish()
    assertError()
}

actual fun glFlush() {
    GL33.glFlush()
    assertError()
}

actual fun glFramebufferRenderbuffer(
    target: Int,
    attachment: Int,
    renderBufferTarget: Int,
    renderBuffer: Int
) {
    GL33.glFramebufferRenderbuffer(target, attachment, renderBufferTarget, renderBuffer)
    assertError()
}

actual fun glFramebufferTexture2D(
    target: Int,
    attachment: Int,
    textureTarget: Int,
    texture: Int,
    level: Int
) {
    GL33.glFramebufferTexture2D(target, attachment, textureTarget, texture, level)
    assertError()
}

actual fun glFramebufferTextureLayer(target: Int, attachment: Int, texture: Int, level: Int, layer: Int) {
    GL33.glFramebufferTextureLayer(target, attachment, texture, level, layer)
    assertError()
}

actual fun glFrontFace(mode: Int) {
    GL33.glFrontFace(mode)
    assertError()
}

/**
 * The array length decides how many names are made: IntArray(3) receives three new names.
 */
actual fun glGenBuffers(buffers: IntArray) {
    GL33.glGenBuffers(buffers)
    assertError()
}

actual fun glGenFramebuffers(frameBuffers: IntArray) {
    GL33.glGenFramebuffers(frameBuffers)
    assertError()
}

actual fun glGenQueries(ids: IntArray) {
    GL33.glGenQueries(ids)
    assertError()
}

actual fun glGenRenderbuffers(renderBuffers: IntArray) {
    GL33.glGenRenderbuffers(renderBuffers)
    assertError()
}

actual fun glGenSamplers(samplers: IntArray) {
    GL33.glGenSamplers(samplers)
    assertError()
}

actual fun glGenTextures(textures: IntArray) {
    GL33.glGenTextures(textures)
    assertError()
}

actual fun glGenVertexArrays(vertexArrays: IntArray) {
    GL33.glGenVertexArrays(vertexArrays)
    assertError()
}

/**
 * Builds every level below the base from the base level, so the base image must be uploaded first.
 */
actual fun glGenerateMipmap(target: Int) {
    GL33.glGenerateMipmap(target)
    assertError()
}

/**
 * Fills one-slot size and type buffers and the scratch name buffer in a single GL33 call, then
 * decodes the name as UTF-8. GL reports the name length without the terminating null, so the null
 * never enters the string. size is the element count of an array attribute. The GLActiveInfo is
 * built before assertError runs, and this body never returns null.
 */
actual fun glGetActiveAttrib(program: Int, index: Int): GLActiveInfo? {
    val lengthBuffer = intBufferOf(1)
    val sizeBuffer = DirectIntBuffer(1)
    val typeBuffer = DirectIntBuffer(1)
    val nameBuffer = DirectByteBuffer(BUFFER_NAME_LENGTH)
    GL33.glGetActiveAttrib(program, index, lengthBuffer, sizeBuffer, typeBuffer, nameBuffer)
    // For a name of 8 bytes, lengthBuffer[0] is 8, and String reads bytes 0 through 7 of the
    // copied array.
    val name = String(nameBuffer.toByteArray(), 0, lengthBuffer[0], Charsets.UTF_8)
    return GLActiveInfo(sizeBuffer[0], typeBuffer[0], name).also {
        assertError()
    }
}

/**
 * Uses the same buffer layout and decoding as glGetActiveAttrib for the program's active uniforms.
 * An array uniform declared with 4 elements reports size 4, and GL appends [0] to its name.
 */
actual fun glGetActiveUniform(program: Int, index: Int): GLActiveInfo? {
    val lengthBuffer = intBufferOf(1)
    val sizeBuffer = DirectIntBuffer(1)
    val typeBuffer = DirectIntBuffer(1)
    val nameBuffer = DirectByteBuffer(BUFFER_NAME_LENGTH)
    GL33.glGetActiveUniform(program, index, lengthBuffer, sizeBuffer, typeBuffer, nameBuffer)
    val name = String(nameBuffer.toByteArray(), 0, lengthBuffer[0], Charsets.UTF_8)
    return GLActiveInfo(sizeBuffer[0], typeBuffer[0], name).also {
        assertError()
    }
}

/**
 * Needs only the length and name buffers; the string is decoded the same way and, like the other
 * name queries, is built before the debug check runs.
 */
actual fun glGetActiveUniformBlockName(program: Int, uniformBlockIndex: Int): String? {
    val lengthBuffer = intBufferOf(1)
    val nameBuffer = DirectByteBuffer(BUFFER_NAME_LENGTH)
    GL33.glGetActiveUniformBlockName(program, uniformBlockIndex, lengthBuffer, nameBuffer)
    val name = String(nameBuffer.toByteArray(), 0, lengthBuffer[0], Charsets.UTF_8)
    return name.also {
        assertError()
    }
}

/**
 * outputParams must be large enough for the parameter asked. For the active uniform indices query,
 * that means one slot per uniform in the block, a count fetched first with the active uniforms
 * parameter.
 */
actual fun glGetActiveUniformBlockiv(
    program: Int,
    uniformBlockIndex: Int,
    parameterName: Int,
    outputParams: IntArray
) {
    GL33.glGetActiveUniformBlockiv(program, uniformBlockIndex, parameterName, outputParams)
    assertError()
}

/**
 * GL writes one result per entry of uniformIndices, so outputParams needs at least as many slots.
 */
actual fun glGetActiveUniformsiv(
    program: Int,
    uniformIndices: IntArray,
    parameterName: Int,
    outputParams: IntArray
) {
    GL33.glGetActiveUniformsiv(program, uniformIndices, parameterName, outputParams)
    assertError()
}

/**
 * count[0] receives how many shader names were written into shaders, and the length of shaders
 * caps that number.
 */
actual fun glGetAttachedShaders(program: Int, count: IntArray, shaders: IntArray) {
    GL33.glGetAttachedShaders(program, count, shaders)
    assertError()
}

/**
 * Returns -1 when name is not an active attribute of the linked program.
 */
actual fun glGetAttribLocation(program: Int, name: String): Int {
    val value = GL33.glGetAttribLocation(program, name)
    assertError()
    return value
}

actual fun glGetBufferParameteri64v(target: Int, parameterName: Int, params: LongArray) {
    GL33.glGetBufferParameteri64v(target, parameterName, params)
    assertError()
}

actual fun glGetBufferParameteriv(target: Int, parameterName: Int, params: IntArray) {
    GL33.glGetBufferParameteriv(target, parameterName, params)
    assertError()
}

/**
 * The only wrapper without assertError, so no debug check runs around it. GL clears the flag it
 * returns, so two calls in a row can give different codes.
 */
actual fun glGetError(): Int {
    return GL33.glGetError()
}

/**
 * data needs as many slots as the parameter returns, for example 4 for the color clear value.
 */
actual fun glGetFloatv(parameterName: Int, data: FloatArray) {
    GL33.glGetFloatv(parameterName, data)
    assertError()
}

actual fun glGetFragDataLocation(program: Int, name: String): Int {
    val value = GL33.glGetFragDataLocation(program, name)
    assertError()
    return value
}

actual fun glGetFramebufferAttachmentParameteriv(
    target: Int,
    attachment: Int,
    parameterName: Int,
    params: IntArray
) {
    GL33.glGetFramebufferAttachmentParameteriv(target, attachment, parameterName, params)
    assertError()
}

actual fun glGetInteger64i_v(target: Int, index: Int, data: LongArray) {
    GL33.glGetInteger64i_v(target, index, data)
    assertError()
}

actual fun glGetInteger64v(parameterName: Int, data: LongArray) {
    GL33.glGetInteger64v(parameterName, data)
    assertError()
}

actual fun glGetIntegeri_v(target: Int, index: Int, data: IntArray) {
    GL33.glGetIntegeri_v(target, index, data)
    assertError()
}

actual fun glGetIntegerv(parameterName: Int, data: IntArray) {
    GL33.glGetIntegerv(parameterName, data)
    assertError()
}

/**
 * The log holds link and validation messages; a failed link or validation sets no GL error, so
 * this log and glGetProgramiv are how failures show.
 */
actual fun glGetProgramInfoLog(program: Int): String? {
    val value = GL33.glGetProgramInfoLog(program)
    assertError()
    return value
}

actual fun glGetProgramiv(program: Int, parameterName: Int, params: IntArray) {
    GL33.glGetProgramiv(program, parameterName, params)
    assertError()
}

/**
 * Asking for the result before it is available stalls until the GPU finishes, so the availability
 * parameter can be queried first. Counts above Int.MAX_VALUE arrive as negative Ints by bit
 * pattern.
 */
actual fun glGetQueryObjectuiv(query: Int, parameterName: Int, params: IntArray) {
    GL33.glGetQueryObjectuiv(query, parameterName, params)
    assertError()
}

actual fun glGetQueryiv(target: Int, parameterName: Int, params: IntArray) {
    GL33.glGetQueryiv(target, parameterName, params)
    assertError()
}

actual fun glGetRenderbufferParameteriv(target: Int, parameterName: Int, params: IntArray) {
    GL33.glGetRenderbufferParameteriv(target, parameterName, params)
    assertError()
}

actual fun glGetSamplerParameterfv(sampler: Int, parameterName: Int, params: FloatArray) {
    GL33.glGetSamplerParameterfv(sampler, parameterName, params)
    assertError()
}

actual fun glGetSamplerParameteriv(sampler: Int, parameterName: Int, params: IntArray) {
    GL33.glGetSamplerParameteriv(sampler, parameterName, params)
    assertError()
}

/**
 * Holds the compiler messages that glCompileShader does not report by itself.
 */
actual fun glGetShaderInfoLog(shader: Int): String? {
    val value = GL33.glGetShaderInfoLog(shader)
    assertError()
    return value
}

actual fun glGetShaderSource(shader: Int): String? {
    val value = GL33.glGetShaderSource(shader)
    assertError()
    return value
}

actual fun glGetShaderiv(shader: Int, parameterName: Int, params: IntArray) {
    GL33.glGetShaderiv(shader, parameterName, params)
    assertError()
}

actual fun glGetString(name: Int): String? {
    val value = GL33.glGetString(name)
    assertError()
    return value
}

actual fun glGetStringi(name: Int, index: Int): String? {
    val value = GL33.glGetStringi(name, index)
    assertError()
    return value
}

/**
 * The length argument is null, so only the value is fetched. The sync is cast from the boxed Long
 * that glFenceSync produced, and the Int result is returned non-null despite the nullable type.
 */
actual fun glGetSynci(sync: Any, parameterName: Int): Int? {
    val value = GL33.glGetSynci(sync as Long, parameterName, null)
    assertError()
    return value
}

actual fun glGetTexParameterfv(target: Int, parameterName: Int, params: FloatArray) {
    GL33.glGetTexParameterfv(target, parameterName, params)
    assertError()
}

actual fun glGetTexParameteriv(target: Int, parameterName: Int, params: IntArray) {
    GL33.glGetTexParameteriv(target, parameterName, params)
    assertError()
}

/**
 * Works like glGetActiveAttrib for the varyings chosen by glTransformFeedbackVaryings, which can
 * only be read after the program is linked.
 */
actual fun glGetTransformFeedbackVarying(program: Int, index: Int): GLActiveInfo? {
    val lengthBuffer = DirectIntBuffer(1)
    // Slot 0 is primed with put and the buffer cleared before the call; the call overwrites slot 0
    // with the name length, which lengthBuffer[0] reads back to cut the decoded bytes.
    lengthBuffer.put(1)
    lengthBuffer.clear()
    val sizeBuffer = DirectIntBuffer(1)
    val typeBuffer = DirectIntBuffer(1)
    val nameBuffer = DirectByteBuffer(BUFFER_NAME_LENGTH)
    GL33.glGetTransformFeedbackVarying(program, index, lengthBuffer, sizeBuffer, typeBuffer, nameBuffer)
    val name = String(nameBuffer.toByteArray(), 0, lengthBuffer[0], Charsets.UTF_8)
    return GLActiveInfo(sizeBuffer[0], typeBuffer[0], name).also {
        assertError()
    }
}

actual fun glGetUniformBlockIndex(program: Int, uniformBlockName: String): Int {
    val value = GL33.glGetUniformBlockIndex(program, uniformBlockName)
    assertError()
    return value
}

/**
 * Returns the Int location boxed as Any, and every uniform setter and getter below casts it back
 * with as Int. Unknown or inactive names give -1, which GL silently ignores in the setters, while
 * a null location fails at the cast.
 */
actual fun glGetUniformLocation(program: Int, name: String): Any? {
    val value = GL33.glGetUniformLocation(program, name)
    assertError()
    return value
}

/**
 * params must hold every component of the uniform, for example 16 floats for a mat4.
 */
actual fun glGetUniformfv(program: Int, location: Any, params: FloatArray) {
    GL33.glGetUniformfv(program, location as Int, params)
    assertError()
}

actual fun glGetUniformiv(program: Int, location: Any, params: IntArray) {
    GL33.glGetUniformiv(program, location as Int, params)
    assertError()
}

/**
 * Unsigned components come back as Ints by bit pattern, so a value above Int.MAX_VALUE reads as
 * negative.
 */
actual fun glGetUniformuiv(program: Int, location: Any, params: IntArray) {
    GL33.glGetUniformuiv(program, location as Int, params)
    assertError()
}

actual fun glGetVertexAttribIiv(index: Int, parameterName: Int, params: IntArray) {
    GL33.glGetVertexAttribIiv(index, parameterName, params)
    assertError()
}

actual fun glGetVertexAttribIuiv(index: Int, parameterName: Int, params: IntArray) {
    GL33.glGetVertexAttribIuiv(index, parameterName, params)
    assertError()
}

actual fun glGetVertexAttribfv(index: Int, parameterName: Int, params: FloatArray) {
    GL33.glGetVertexAttribfv(index, parameterName, params)
    assertError()
}

actual fun glGetVertexAttribiv(index: Int, parameterName: Int, params: IntArray) {
    GL33.glGetVertexAttribiv(index, parameterName, params)
    assertError()
}

actual fun glHint(target: Int, mode: Int) {
    GL33.glHint(target, mode)
    assertError()
}

/**
 * A name from glGenBuffers only counts as a buffer after it has been bound for the first time.
 */
actual fun glIsBuffer(buffer: Int): Boolean {
    val value = GL33.glIsBuffer(buffer)
    assertError()
    return value
}

actual fun glIsEnabled(capability: Int): Boolean {
    val value = GL33.glIsEnabled(capability)
    assertError()
    return value
}

actual fun glIsFramebuffer(frameBuffer: Int): Boolean {
    val value = GL33.glIsFramebuffer(frameBuffer)
    assertError()
    return value
}

actual fun glIsProgram(program: Int): Boolean {
    val value = GL33.glIsProgram(program)
    assertError()
    return value
}

actual fun glIsQuery(query: Int): Boolean {
    val value = GL33.glIsQuery(query)
    assertError()
    return value
}

actual fun glIsRenderbuffer(renderBuffer: Int): Boolean {
    val value = GL33.glIsRenderbuffer(renderBuffer)
    assertError()
    return value
}

actual fun glIsSampler(sampler: Int): Boolean {
    val value = GL33.glIsSampler(sampler)
    assertError()
    return value
}

actual fun glIsShader(shader: Int): Boolean {
    val value = GL33.glIsShader(shader)
    assertError()
    return value
}

actual fun glIsSync(sync: Any): Boolean {
    val value = GL33.glIsSync(sync as Long)
    assertError()
    return value
}

actual fun glIsTexture(texture: Int): Boolean {
    val value = GL33.glIsTexture(texture)
    assertError()
    return value
}

actual fun glIsVertexArray(array: Int): Boolean {
    val value = GL33.glIsVertexArray(array)
    assertError()
    return value
}

actual fun glLineWidth(width: Float) {
    GL33.glLineWidth(width)
    assertError()
}

/**
 * Attribute bindings, varyings and attached shaders set before this call take effect here. Failure
 * shows in glGetProgramiv and glGetProgramInfoLog rather than as a GL error.
 */
actual fun glLinkProgram(program: Int) {
    GL33.glLinkProgram(program)
    assertError()
}

/**
 * Governs how the texture uploads and glReadPixels walk the byte arrays here. With the default
 * alignment of 4, a 3-pixel RGB row of 9 bytes is treated as padded to 12.
 */
actual fun glPixelStorei(parameterName: Int, param: Int) {
    GL33.glPixelStorei(parameterName, param)
    assertError()
}

actual fun glPolygonOffset(factor: Float, units: Float) {
    GL33.glPolygonOffset(factor, units)
    assertError()
}

actual fun glReadBuffer(mode: Int) {
    GL33.glReadBuffer(mode)
    assertError()
}

/**
 * pixels must hold width × height × bytes per pixel, for example 4 × 2 × 4 = 32 bytes for RGBA
 * unsigned bytes. The copy back runs before assertError, so the array is already overwritten when
 * the debug check throws.
 */
actual fun glReadPixels(x: Int, y: Int, width: Int, height: Int, format: Int, type: Int, pixels: ByteArray) {
    val buffer = pixels.toDirectByteBuffer()
    GL33.glReadPixels(x, y, width, height, format, type, buffer)
    // copy the read pixels back into the caller's array
    pixels.put(buffer)
    assertError()
}

actual fun glRenderbufferStorage(target: Int, internalFormat: Int, width: Int, height: Int) {
    GL33.glRenderbufferStorage(target, internalFormat, width, height)
    assertError()
}

/**
 * A samples value of 0 behaves like glRenderbufferStorage. A multisampled result is resolved into
 * a single-sample target with glBlitFramebuffer.
 */
actual fun glRenderbufferStorageMultisample(
    target: Int,
    samples: Int,
    internalFormat: Int,
    width: Int,
    height: Int
) {
    GL33.glRenderbufferStorageMultisample(target, samples, internalFormat, width, height)
    assertError()
}

actual fun glSampleCoverage(value: Float, invert: Boolean) {
    GL33.glSampleCoverage(value, invert)
    assertError()
}

actual fun glSamplerParameterf(sampler: Int, parameterName: Int, param: Float) {
    GL33.glSamplerParameterf(sampler, parameterName, param)
    assertError()
}

/**
 * A sampler bound with glBindSampler overrides the bound texture's own parameters on that unit.
 */
actual fun glSamplerParameteri(sampler: Int, parameterName: Int, param: Int) {
    GL33.glSamplerParameteri(sampler, parameterName, param)
    assertError()
}

actual fun glScissor(x: Int, y: Int, width: Int, height: Int) {
    GL33.glScissor(x, y, width, height)
    assertError()
}

/**
 * Replaces any previous source, and has no effect on the shader until glCompileShader runs.
 */
actual fun glShaderSource(shader: Int, source: String) {
    GL33.glShaderSource(shader, source)
    assertError()
}

/**
 * ref and the stored value are both ANDed with mask before comparison; a mask of 0xFF keeps all 8
 * bits of an 8-bit stencil buffer.
 */
actual fun glStencilFunc(func: Int, ref: Int, mask: Int) {
    GL33.glStencilFunc(func, ref, mask)
    assertError()
}

actual fun glStencilFuncSeparate(face: Int, func: Int, ref: Int, mask: Int) {
    GL33.glStencilFuncSeparate(face, func, ref, mask)
    assertError()
}

actual fun glStencilMask(mask: Int) {
    GL33.glStencilMask(mask)
    assertError()
}

actual fun glStencilMaskSeparate(face: Int, mask: Int) {
    GL33.glStencilMaskSeparate(face, mask)
    assertError()
}

actual fun glStencilOp(fail: Int, zfail: Int, zpass: Int) {
    GL33.glStencilOp(fail, zfail, zpass)
    assertError()
}

actual fun glStencilOpSeparate(face: Int, sourceFail: Int, depthFail: Int, depthPass: Int) {
    GL33.glStencilOpSeparate(face, sourceFail, depthFail, depthPass)
    assertError()
}

/**
 * A null pixels array passes null to GL33, which allocates the level without uploading anything;
 * its contents stay undefined until written, for example as a framebuffer attachment.
 */
actual fun glTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    format: Int,
    type: Int,
    pixels: ByteArray?
) {
    GL33.glTexImage2D(
        target,
        level,
        internalFormat,
        width,
        height,
        border,
        format,
        type,
        pixels?.toDirectByteBuffer()
    )
    assertError()
}

/**
 * Follows the same null rule as glTexImage2D; depth gives the layer or slice count.
 */
actual fun glTexImage3D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    depth: Int,
    border: Int,
    format: Int,
    type: Int,
    pixels: ByteArray?
) {
    GL33.glTexImage3D(
        target,
        level,
        internalFormat,
        width,
        height,
        depth,
        border,
        format,
        type,
        pixels?.toDirectByteBuffer()
    )
    assertError()
}

actual fun glTexParameterf(target: Int, parameterName: Int, param: Float) {
    GL33.glTexParameterf(target, parameterName, param)
    assertError()
}

actual fun glTexParameterfv(target: Int, parameterName: Int, params: FloatArray) {
    GL33.glTexParameterfv(target, parameterName, params)
    assertError()
}

actual fun glTexParameteri(target: Int, parameterName: Int, param: Int) {
    GL33.glTexParameteri(target, parameterName, param)
    assertError()
}

actual fun glTexParameteriv(target: Int, parameterName: Int, params: IntArray) {
    GL33.glTexParameteriv(target, parameterName, params)
    assertError()
}

/**
 * Unlike glTexImage2D, pixels may not be null, and the region must lie inside a level that already
 * exists.
 */
actual fun glTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    width: Int,
    height: Int,
    format: Int,
    type: Int,
    pixels: ByteArray
) {
    GL33.glTexSubImage2D(target, level, xOffset, yOffset, width, height, format, type, pixels.toDirectByteBuffer())
    assertError()
}

actual fun glTexSubImage3D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    zOffset: Int,
    width: Int,
    height: Int,
    depth: Int,
    format: Int,
    type: Int,
    pixels: ByteArray
) {
    GL33.glTexSubImage3D(
        target,
        level,
        xOffset,
        yOffset,
        zOffset,
        width,
        height,
        depth,
        format,
        type,
        pixels.toDirectByteBuffer()
    )
    assertError()
}

/**
 * Takes effect only at the next glLinkProgram; bufferMode chooses interleaved capture into one
 * buffer or separate capture into one buffer per varying.
 */
actual fun glTransformFeedbackVaryings(program: Int, varyings: Array<String>, bufferMode: Int) {
    GL33.glTransformFeedbackVaryings(program, varyings, bufferMode)
    assertError()
}

/**
 * Each uniform setter casts the Any location back to Int and writes to the program currently in
 * use, so glUseProgram has to come first.
 */
actual fun glUniform1f(location: Any, v0: Float) {
    GL33.glUniform1f(location as Int, v0)
    assertError()
}

/**
 * The array length sets how many values are sent: 4 floats fill a float uniform array of 4
 * elements.
 */
actual fun glUniform1fv(location: Any, value: FloatArray) {
    GL33.glUniform1fv(location as Int, value)
    assertError()
}

actual fun glUniform1i(location: Any, v0: Int) {
    GL33.glUniform1i(location as Int, v0)
    assertError()
}

actual fun glUniform1iv(location: Any, value: IntArray) {
    GL33.glUniform1iv(location as Int, value)
    assertError()
}

/**
 * Unsigned uniforms take their value by bit pattern: 3_000_000_000 is passed as -1294967296.
 */
actual fun glUniform1ui(location: Any, v0: Int) {
    GL33.glUniform1ui(location as Int, v0)
    assertError()
}

actual fun glUniform1uiv(location: Any, value: IntArray) {
    GL33.glUniform1uiv(location as Int, value)
    assertError()
}

actual fun glUniform2f(location: Any, v0: Float, v1: Float) {
    GL33.glUniform2f(location as Int, v0, v1)
    assertError()
}

/**
 * The array length must be a multiple of 2; 6 floats fill three vec2 elements.
 */
actual fun glUniform2fv(location: Any, value: FloatArray) {
    GL33.glUniform2fv(location as Int, value)
    assertError()
}

actual fun glUniform2i(location: Any, v0: Int, v1: Int) {
    GL33.glUniform2i(location as Int, v0, v1)
    assertError()
}

actual fun glUniform2iv(location: Any, value: IntArray) {
    GL33.glUniform2iv(location as Int, value)
    assertError()
}

actual fun glUniform2ui(location: Any, v0: Int, v1: Int) {
    GL33.glUniform2ui(location as Int, v0, v1)
    assertError()
}

actual fun glUniform2uiv(location: Any, value: IntArray) {
    GL33.glUniform2uiv(location as Int, value)
    assertError()
}

actual fun glUniform3f(location: Any, v0: Float, v1: Float, v2: Float) {
    GL33.glUniform3f(location as Int, v0, v1, v2)
    assertError()
}

/**
 * Takes 3 floats per element, so 9 floats fill a vec3 array of 3.
 */
actual fun glUniform3fv(location: Any, value: FloatArray) {
    GL33.glUniform3fv(location as Int, value)
    assertError()
}

actual fun glUniform3i(location: Any, v0: Int, v1: Int, v2: Int) {
    GL33.glUniform3i(location as Int, v0, v1, v2)
    assertError()
}

actual fun glUniform3iv(location: Any, value: IntArray) {
    GL33.glUniform3iv(location as Int, value)
    assertError()
}

actual fun glUniform3ui(location: Any, v0: Int, v1: Int, v2: Int) {
    GL33.glUniform3ui(location as Int, v0, v1, v2)
    assertError()
}

actual fun glUniform3uiv(location: Any, value: IntArray) {
    GL33.glUniform3uiv(location as Int, value)
    assertError()
}

actual fun glUniform4f(location: Any, v0: Float, v1: Float, v2: Float, v3: Float) {
    GL33.glUniform4f(location as Int, v0, v1, v2, v3)
    assertError()
}

/**
 * Takes 4 floats per element, so 8 floats fill a vec4 array of 2.
 */
actual fun glUniform4fv(location: Any, value: FloatArray) {
    GL33.glUniform4fv(location as Int, value)
    assertError()
}

actual fun glUniform4i(location: Any, v0: Int, v1: Int, v2: Int, v3: Int) {
    GL33.glUniform4i(location as Int, v0, v1, v2, v3)
    assertError()
}

actual fun glUniform4iv(location: Any, value: IntArray) {
    GL33.glUniform4iv(location as Int, value)
    assertError()
}

actual fun glUniform4ui(location: Any, v0: Int, v1: Int, v2: Int, v3: Int) {
    GL33.glUniform4ui(location as Int, v0, v1, v2, v3)
    assertError()
}

actual fun glUniform4uiv(location: Any, value: IntArray) {
    GL33.glUniform4uiv(location as Int, value)
    assertError()
}

/**
 * Connects the block at uniformBlockIndex, found with glGetUniformBlockIndex, to the binding point
 * that glBindBufferBase or glBindBufferRange fills on the uniform buffer target.
 */
actual fun glUniformBlockBinding(program: Int, uniformBlockIndex: Int, uniformBlockBinding: Int) {
    GL33.glUniformBlockBinding(program, uniformBlockIndex, uniformBlockBinding)
    assertError()
}

/**
 * With transpose false, the array is read column-major; each mat2 takes 4 floats, so 8 floats set
 * a mat2 array of 2.
 */
actual fun glUniformMatrix2fv(location: Any, transpose: Boolean, value: FloatArray) {
    GL33.glUniformMatrix2fv(location as Int, transpose, value)
    assertError()
}

/**
 * A 2x3 matrix has 2 columns of 3 rows, so each takes 6 floats.
 */
actual fun glUniformMatrix2x3fv(location: Any, transpose: Boolean, value: FloatArray) {
    GL33.glUniformMatrix2x3fv(location as Int, transpose, value)
    assertError()
}

actual fun glUniformMatrix2x4fv(location: Any, transpose: Boolean, value: FloatArray) {
    GL33.glUniformMatrix2x4fv(location as Int, transpose, value)
    assertError()
}

actual fun glUniformMatrix3fv(location: Any, transpose: Boolean, value: FloatArray) {
    GL33.glUniformMatrix3fv(location as Int, transpose, value)
    assertError()
}

actual fun glUniformMatrix3x2fv(location: Any, transpose: Boolean, value: FloatArray) {
    GL33.glUniformMatrix3x2fv(location as Int, transpose, value)
    assertError()
}

actual fun glUniformMatrix3x4fv(location: Any, transpose: Boolean, value: FloatArray) {
    GL33.glUniformMatrix3x4fv(location as Int, transpose, value)
    assertError()
}

/**
 * Takes 16 floats per matrix, in column-major order unless transpose is true.
 */
actual fun glUniformMatrix4fv(location: Any, transpose: Boolean, value: FloatArray) {
    GL33.glUniformMatrix4fv(location as Int, transpose, value)
    assertError()
}

actual fun glUniformMatrix4x2fv(location: Any, transpose: Boolean, value: FloatArray) {
    GL33.glUniformMatrix4x2fv(location as Int, transpose, value)
    assertError()
}

actual fun glUniformMatrix4x3fv(location: Any, transpose: Boolean, value: FloatArray) {
    GL33.glUniformMatrix4x3fv(location as Int, transpose, value)
    assertError()
}

/**
 * 0 unbinds the program; the uniform setters above act on whatever program is bound here.
 */
actual fun glUseProgram(program: Int) {
    GL33.glUseProgram(program)
    assertError()
}

/**
 * The outcome is read through glGetProgramiv and glGetProgramInfoLog, not as a GL error.
 */
actual fun glValidateProgram(program: Int) {
    GL33.glValidateProgram(program)
    assertError()
}

actual fun glVertexAttrib1f(index: Int, x: Float) {
    GL33.glVertexAttrib1f(index, x)
    assertError()
}

actual fun glVertexAttrib1fv(index: Int, v: FloatArray) {
    GL33.glVertexAttrib1fv(index, v)
    assertError()
}

actual fun glVertexAttrib2f(index: Int, x: Float, y: Float) {
    GL33.glVertexAttrib2f(index, x, y)
    assertError()
}

actual fun glVertexAttrib2fv(index: Int, v: FloatArray) {
    GL33.glVertexAttrib2fv(index, v)
    assertError()
}

actual fun glVertexAttrib3f(index: Int, x: Float, y: Float, z: Float) {
    GL33.glVertexAttrib3f(index, x, y, z)
    assertError()
}

actual fun glVertexAttrib3fv(index: Int, v: FloatArray) {
    GL33.glVertexAttrib3fv(index, v)
    assertError()
}

actual fun glVertexAttrib4f(index: Int, x: Float, y: Float, z: Float, w: Float) {
    GL33.glVertexAttrib4f(index, x, y, z, w)
    assertError()
}

actual fun glVertexAttrib4fv(index: Int, v: FloatArray) {
    GL33.glVertexAttrib4fv(index, v)
    assertError()
}

/**
 * Divisor 0 advances the attribute per vertex, 1 per instance, and 2 every second instance in the
 * instanced draws.
 */
actual fun glVertexAttribDivisor(index: Int, divisor: Int) {
    GL33.glVertexAttribDivisor(index, divisor)
    assertError()
}

actual fun glVertexAttribI4i(index: Int, x: Int, y: Int, z: Int, w: Int) {
    GL33.glVertexAttribI4i(index, x, y, z, w)
    assertError()
}

actual fun glVertexAttribI4iv(index: Int, v: IntArray) {
    GL33.glVertexAttribI4iv(index, v)
    assertError()
}

actual fun glVertexAttribI4ui(index: Int, x: Int, y: Int, z: Int, w: Int) {
    GL33.glVertexAttribI4ui(index, x, y, z, w)
    assertError()
}

actual fun glVertexAttribI4uiv(index: Int, v: IntArray) {
    GL33.glVertexAttribI4uiv(index, v)
    assertError()
}

/**
 * offset is widened to Long so that GL33 treats it as a byte offset into the array buffer bound at
 * call time. Integer data reaches integer shader inputs without conversion to float.
 */
actual fun glVertexAttribIPointer(index: Int, size: Int, type: Int, stride: Int, offset: Int) {
    GL33.glVertexAttribIPointer(index, size, type, stride, offset.toLong())
    assertError()
}

/**
 * For interleaved position (3 floats) and uv (2 floats), stride is 20 bytes and the uv offset is
 * 12. The offset is widened to Long as in glVertexAttribIPointer, so it stays a byte offset into
 * the array buffer bound at call time.
 */
actual fun glVertexAttribPointer(
    index: Int,
    size: Int,
    type: Int,
    normalized: Boolean,
    stride: Int,
    offset: Int
) {
    GL33.glVertexAttribPointer(index, size, type, normalized, stride, offset.toLong())
    assertError()
}

/**
 * Maps normalized device coordinates to window pixels. Binding a framebuffer does not change it,
 * so a framebuffer of another size needs its own call.
 */
actual fun glViewport(x: Int, y: Int, width: Int, height: Int) {
    GL33.glViewport(x, y, width, height)
    assertError()
}

/**
 * Unlike glClientWaitSync, this makes only the GL server wait and returns to the caller at once.
 * Under GL's rules, flags must be 0 and timeout must be GL_TIMEOUT_IGNORED.
 */
actual fun glWaitSync(sync: Any, flags: Int, timeout: Long) {
    GL33.glWaitSync(sync as Long, flags, timeout)
    assertError()
}
