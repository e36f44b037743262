/*
 * Forwards each function here to the matching call on android.opengl.GLES30, adapting the shared
 * module's Kotlin types to what the GLES30 Java bindings accept. Primitive arrays for buffer and
 * texture data are turned into buffers with toDirectByteBuffer, and the byte count GL receives is
 * that buffer's capacity. Long offsets and sizes are narrowed to Int, and uniform locations and
 * sync objects travel as Any and are cast back to Int and Long before use. Name queries fill
 * fixed-size byte arrays and decode only the length GL reports. The only shared state is the GL
 * context itself, so every call has to run on a thread with a current ES 3.0 context, in the usual
 * GL order: bind, then fill or draw.
 */
package ru.fenrador.opengl.core

import android.opengl.GLES30
import ru.fenrador.misc.put
import ru.fenrador.misc.toDirectByteBuffer

/**
 * Byte capacity of the scratch arrays used by the name queries below. GL writes at most this many
 * bytes including the null terminator, so a returned name holds at most 1023 bytes and longer
 * names come back cut short.
 */
private const val BUFFER_NAME_LENGTH = 1024


/**
 * The texture argument is a unit enum such as GL_TEXTURE0 plus an index, not a bare index, because
 * it is passed to GLES30 unchanged.
 */
actual fun glActiveTexture(texture: Int) {
	GLES30.glActiveTexture(texture)
}

actual fun glAttachShader(program: Int, shader: Int) {
	GLES30.glAttachShader(program, shader)
}

actual fun glBeginQuery(target: Int, query: Int) {
	GLES30.glBeginQuery(target, query)
}

actual fun glBeginTransformFeedback(primitiveMode: Int) {
	GLES30.glBeginTransformFeedback(primitiveMode)
}

/**
 * The binding only takes effect at the next glLinkProgram on this program, so it has to be called
 * before linking.
 */
actual fun glBindAttribLocation(program: Int, index: Int, name: String) {
	GLES30.glBindAttribLocation(program, index, name)
}

actual fun glBindBuffer(target: Int, buffer: Int) {
	GLES30.glBindBuffer(target, buffer)
}

actual fun glBindBufferBase(target: Int, index: Int, buffer: Int) {
	GLES30.glBindBufferBase(target, index, buffer)
}

/**
 * GLES30 takes Int offsets, so offset and size are narrowed with toInt, which keeps only the low
 * 32 bits. Callers must keep both below 2^31; for example, an offset of 2^31 would arrive as a
 * negative number.
 */
actual fun glBindBufferRange(target: Int, index: Int, buffer: Int, offset: Long, size: Long) {
	GLES30.glBindBufferRange(target, index, buffer, offset.toInt(), size.toInt())
}

actual fun glBindFramebuffer(target: Int, frameBuffer: Int) {
	GLES30.glBindFramebuffer(target, frameBuffer)
}

actual fun glBindRenderbuffer(target: Int, renderBuffer: Int) {
	GLES30.glBindRenderbuffer(target, renderBuffer)
}

actual fun glBindSampler(unit: Int, sampler: Int) {
	GLES30.glBindSampler(unit, sampler)
}

actual fun glBindTexture(target: Int, texture: Int) {
	GLES30.glBindTexture(target, texture)
}

actual fun glBindVertexArray(array: Int) {
	GLES30.glBindVertexArray(array)
}

actual fun glBlendColor(red: Float, green: Float, blue: Float, alpha: Float) {
	GLES30.glBlendColor(red, green, blue, alpha)
}

actual fun glBlendEquation(mode: Int) {
	GLES30.glBlendEquation(mode)
}

actual fun glBlendEquationSeparate(modeRGB: Int, modeAlpha: Int) {
	GLES30.glBlendEquationSeparate(modeRGB, modeAlpha)
}

actual fun glBlendFunc(sourceFactor: Int, destFactor: Int) {
	GLES30.glBlendFunc(sourceFactor, destFactor)
}

actual fun glBlendFuncSeparate(sourceRGB: Int, destRGB: Int, sourceAlpha: Int, destAlpha: Int) {
	GLES30.glBlendFuncSeparate(sourceRGB, destRGB, sourceAlpha, destAlpha)
}

/**
 * Copies a rectangle from the read framebuffer to the draw framebuffer. Both framebuffers are
 * taken from the current bindings, not from any argument.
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
	GLES30.glBlitFramebuffer(srcX0, srcY0, srcX1, srcY1, dstX0, dstY0, dstX1, dstY1, mask, filter)
}

/**
 * Uploads the whole array into the buffer bound to target. The size GL receives is
 * pixelsBuffer.capacity(), and GLES30 counts that size in bytes, so the upload covers the array
 * only if the buffer's capacity is measured in bytes.
 */
actual fun glBufferData(target: Int, clientData: ByteArray, usage: Int) {
	val pixelsBuffer = clientData.toDirectByteBuffer()
	// Capacity, not remaining or array size, is the byte count. For an 8-byte array this gives a
	// buffer store of 8 bytes.
	GLES30.glBufferData(target, pixelsBuffer.capacity(), pixelsBuffer, usage)
}

/**
 * Same flow as the ByteArray overload. To send all the data from a ShortArray of 3 elements, the
 * capacity has to be 6, that is 2 bytes per element.
 */
actual fun glBufferData(target: Int, clientData: ShortArray, usage: Int) {
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glBufferData(target, pixelsBuffer.capacity(), pixelsBuffer, usage)
}

actual fun glBufferData(target: Int, clientData: IntArray, usage: Int) {
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glBufferData(target, pixelsBuffer.capacity(), pixelsBuffer, usage)
}

actual fun glBufferData(target: Int, clientData: LongArray, usage: Int) {
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glBufferData(target, pixelsBuffer.capacity(), pixelsBuffer, usage)
}

/**
 * For a FloatArray of 6 vertex components, the capacity must be 24 for GL to allocate and fill all
 * of them, at 4 bytes per float.
 */
actual fun glBufferData(target: Int, clientData: FloatArray, usage: Int) {
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glBufferData(target, pixelsBuffer.capacity(), pixelsBuffer, usage)
}

/**
 * Same flow as the other overloads. GLES 3.0 has no double vertex attribute type, so these bytes
 * are stored raw and are only meaningful to readers that interpret them as 8-byte values.
 */
actual fun glBufferData(target: Int, clientData: DoubleArray, usage: Int) {
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glBufferData(target, pixelsBuffer.capacity(), pixelsBuffer, usage)
}


/**
 * Replaces bytes starting at offset in the already allocated store of the bound buffer. The offset
 * is narrowed with toInt, and offset plus the capacity must stay inside the size given to the
 * earlier glBufferData, otherwise GL rejects the call.
 */
actual fun glBufferSubData(target: Int, offset: Long, clientData: ByteArray) {
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glBufferSubData(target, offset.toInt(), pixelsBuffer.capacity(), pixelsBuffer)
}

actual fun glBufferSubData(target: Int, offset: Long, clientData: ShortArray) {
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glBufferSubData(target, offset.toInt(), pixelsBuffer.capacity(), pixelsBuffer)
}

actual fun glBufferSubData(target: Int, offset: Long, clientData: IntArray) {
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glBufferSubData(target, offset.toInt(), pixelsBuffer.capacity(), pixelsBuffer)
}

actual fun glBufferSubData(target: Int, offset: Long, clientData: LongArray) {
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glBufferSubData(target, offset.toInt(), pixelsBuffer.capacity(), pixelsBuffer)
}

actual fun glBufferSubData(target: Int, offset: Long, clientData: FloatArray) {
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glBufferSubData(target, offset.toInt(), pixelsBuffer.capacity(), pixelsBuffer)
}

actual fun glBufferSubData(target: Int, offset: Long, clientData: DoubleArray) {
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glBufferSubData(target, offset.toInt(), pixelsBuffer.capacity(), pixelsBuffer)
}

/**
 * Returns the GL status enum for the framebuffer bound to target. Only GL_FRAMEBUFFER_COMPLETE
 * means the framebuffer can be drawn to.
 */
actual fun glCheckFramebufferStatus(target: Int): Int {
	return GLES30.glCheckFramebufferStatus(target)
}

actual fun glClear(mask: Int) {
	GLES30.glClear(mask)
}

/**
 * Clears depth and stencil of the draw buffer in one call. GL accepts only GL_DEPTH_STENCIL as
 * buffer here.
 */
actual fun glClearBufferfi(buffer: Int, drawBuffer: Int, depth: Float, stencil: Int) {
	GLES30.glClearBufferfi(buffer, drawBuffer, depth, stencil)
}

/**
 * GLES30 reads from index 0 of value, so the array needs four floats for a color buffer or one for
 * depth.
 */
actual fun glClearBufferfv(buffer: Int, drawBuffer: Int, value: FloatArray) {
	GLES30.glClearBufferfv(buffer, drawBuffer, value, 0)
}

actual fun glClearBufferiv(buffer: Int, drawBuffer: Int, value: IntArray) {
	GLES30.glClearBufferiv(buffer, drawBuffer, value, 0)
}

/**
 * Takes an IntArray because Kotlin has no unsigned Int array in the GLES30 signature; the bits are
 * read by GL as unsigned values.
 */
actual fun glClearBufferuiv(buffer: Int, drawBuffer: Int, value: IntArray) {
	GLES30.glClearBufferuiv(buffer, drawBuffer, value, 0)
}

actual fun glClearColor(red: Float, green: Float, blue: Float, alpha: Float) {
	GLES30.glClearColor(red, green, blue, alpha)
}

/**
 * GLES only has the float form, so the Double is narrowed. For example, 1.0 stays exact, while
 * values needing more than float precision get rounded.
 */
actual fun glClearDepth(depth: Double) {
	GLES30.glClearDepthf(depth.toFloat())
}

actual fun glClearStencil(s: Int) {
	GLES30.glClearStencil(s)
}

/**
 * The sync handle must be the boxed Long returned by glFenceSync below; anything else fails the
 * cast with a ClassCastException. The timeout is in nanoseconds, and the result is the GL wait
 * status enum.
 */
actual fun glClientWaitSync(sync: Any, flags: Int, timeout: Long): Int {
	return GLES30.glClientWaitSync(sync as Long, flags, timeout)
}

actual fun glColorMask(red: Boolean, green: Boolean, blue: Boolean, alpha: Boolean) {
	GLES30.glColorMask(red, green, blue, alpha)
}

actual fun glCompileShader(shader: Int) {
	GLES30.glCompileShader(shader)
}

/**
 * The compressed image size GL expects is the buffer's capacity, so the capacity has to equal the
 * exact byte size of the compressed data for the chosen internalFormat, width and height, or GL
 * reports an error.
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexImage2D(
		target,
		level,
		internalFormat,
		width,
		height,
		border,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
}

/**
 * Same as the ByteArray form; only the element type of the source array differs, and the size is
 * still taken from the buffer capacity in bytes.
 */
actual fun glCompressedTexImage2D(
	target: Int,
	level: Int,
	internalFormat: Int,
	width: Int,
	height: Int,
	border: Int,
	clientData: ShortArray
) {
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexImage2D(
		target,
		level,
		internalFormat,
		width,
		height,
		border,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexImage2D(
		target,
		level,
		internalFormat,
		width,
		height,
		border,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexImage2D(
		target,
		level,
		internalFormat,
		width,
		height,
		border,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexImage2D(
		target,
		level,
		internalFormat,
		width,
		height,
		border,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexImage2D(
		target,
		level,
		internalFormat,
		width,
		height,
		border,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
}

/**
 * 3D variant of the compressed upload. The imageSize is again the capacity, which has to match the
 * byte size of all depth slices together.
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexImage3D(
		target,
		level,
		internalFormat,
		width,
		height,
		depth,
		border,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
}

/**
 * Same flow as the ByteArray form of the 3D compressed upload, with a ShortArray as the source.
 */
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexImage3D(
		target,
		level,
		internalFormat,
		width,
		height,
		depth,
		border,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexImage3D(
		target,
		level,
		internalFormat,
		width,
		height,
		depth,
		border,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexImage3D(
		target,
		level,
		internalFormat,
		width,
		height,
		depth,
		border,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexImage3D(
		target,
		level,
		internalFormat,
		width,
		height,
		depth,
		border,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexImage3D(
		target,
		level,
		internalFormat,
		width,
		height,
		depth,
		border,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
}

/**
 * Replaces a region of an existing compressed level. The format has to match the level's internal
 * format, and the capacity is passed as the region's byte size.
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexSubImage2D(
		target,
		level,
		xOffset,
		yOffset,
		width,
		height,
		format,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
}

/**
 * Same flow as the ByteArray form of the compressed region update, with a ShortArray as the
 * source.
 */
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexSubImage2D(
		target,
		level,
		xOffset,
		yOffset,
		width,
		height,
		format,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexSubImage2D(
		target,
		level,
		xOffset,
		yOffset,
		width,
		height,
		format,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexSubImage2D(
		target,
		level,
		xOffset,
		yOffset,
		width,
		height,
		format,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexSubImage2D(
		target,
		level,
		xOffset,
		yOffset,
		width,
		height,
		format,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexSubImage2D(
		target,
		level,
		xOffset,
		yOffset,
		width,
		height,
		format,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
}

/**
 * 3D region variant, following the same capacity-as-size rule as the 2D form above.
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexSubImage3D(
		target,
		level,
		xOffset,
		yOffset,
		zOffset,
		width,
		height,
		depth,
		format,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
}

/**
 * Same flow as the ByteArray form of the 3D compressed region update, with a ShortArray as the
 * source.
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
	clientData: ShortArray
) {
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexSubImage3D(
		target,
		level,
		xOffset,
		yOffset,
		zOffset,
		width,
		height,
		depth,
		format,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexSubImage3D(
		target,
		level,
		xOffset,
		yOffset,
		zOffset,
		width,
		height,
		depth,
		format,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexSubImage3D(
		target,
		level,
		xOffset,
		yOffset,
		zOffset,
		width,
		height,
		depth,
		format,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexSubImage3D(
		target,
		level,
		xOffset,
		yOffset,
		zOffset,
		width,
		height,
		depth,
		format,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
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
	val pixelsBuffer = clientData.toDirectByteBuffer()
	GLES30.glCompressedTexSubImage3D(
		target,
		level,
		xOffset,
		yOffset,
		zOffset,
		width,
		height,
		depth,
		format,
		pixelsBuffer.capacity(),
		pixelsBuffer
	)
}

/**
 * Copies between two bound buffers on the GPU side. All three Long values are narrowed to Int, so
 * each must stay below 2^31.
 */
actual fun glCopyBufferSubData(readTarget: Int, writeTarget: Int, readOffset: Long, writeOffset: Long, size: Long) {
	GLES30.glCopyBufferSubData(readTarget, writeTarget, readOffset.toInt(), writeOffset.toInt(), size.toInt())
}

/**
 * Reads the rectangle from the current read framebuffer into a new level of the bound texture. In
 * ES, border must be 0.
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
	GLES30.glCopyTexImage2D(target, level, internalFormat, x, y, width, height, border)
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
	GLES30.glCopyTexSubImage2D(target, level, xOffset, yOffset, x, y, width, height)
}

/**
 * Copies from the read framebuffer into one layer, given by zOffset, of a 3D or array texture.
 */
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
	GLES30.glCopyTexSubImage3D(target, level, xOffset, yOffset, zOffset, x, y, width, height)
}

/**
 * Returns 0 when GL cannot create the program, so callers should check for 0 before attaching
 * shaders.
 */
actual fun glCreateProgram(): Int {
	return GLES30.glCreateProgram()
}

actual fun glCreateShader(type: Int): Int {
	return GLES30.glCreateShader(type)
}

actual fun glCullFace(mode: Int) {
	GLES30.glCullFace(mode)
}

/**
 * The count GL receives is the array length, and reading starts at index 0. An empty array deletes
 * nothing, and names that are 0 or unknown are ignored by GL.
 */
actual fun glDeleteBuffers(buffers: IntArray) {
	GLES30.glDeleteBuffers(buffers.size, buffers, 0)
}

actual fun glDeleteFramebuffers(frameBuffers: IntArray) {
	GLES30.glDeleteFramebuffers(frameBuffers.size, frameBuffers, 0)
}

actual fun glDeleteProgram(program: Int) {
	GLES30.glDeleteProgram(program)
}

actual fun glDeleteQueries(ids: IntArray) {
	GLES30.glDeleteQueries(ids.size, ids, 0)
}

actual fun glDeleteRenderbuffers(renderBuffers: IntArray) {
	GLES30.glDeleteRenderbuffers(renderBuffers.size, renderBuffers, 0)
}

actual fun glDeleteSamplers(samplers: IntArray) {
	GLES30.glDeleteSamplers(samplers.size, samplers, 0)
}

actual fun glDeleteShader(shader: Int) {
	GLES30.glDeleteShader(shader)
}

/**
 * The sync handle is cast to Long, so it must come from glFenceSync in this file.
 */
actual fun glDeleteSync(sync: Any) {
	GLES30.glDeleteSync(sync as Long)
}

actual fun glDeleteTextures(textures: IntArray) {
	GLES30.glDeleteTextures(textures.size, textures, 0)
}

/**
 * Deletes as many vertex arrays as the array holds, reading from index 0, in the same way as the
 * other delete wrappers.
 */
actual fun glDeleteVertexArrays(arrays: IntArray) {
	GLES30.glDeleteVertexArrays(arrays.size, arrays, 0)
}

actual fun glDepthFunc(func: Int) {
	GLES30.glDepthFunc(func)
}

actual fun glDepthMask(flag: Boolean) {
	GLES30.glDepthMask(flag)
}

/**
 * Narrowed to the float-only GLES form, in the same way as glClearDepth.
 */
actual fun glDepthRange(near: Double, far: Double) {
	GLES30.glDepthRangef(near.toFloat(), far.toFloat())
}

actual fun glDepthRangef(near: Float, far: Float) {
	GLES30.glDepthRangef(near, far)
}

actual fun glDetachShader(program: Int, shader: Int) {
	GLES30.glDetachShader(program, shader)
}

actual fun glDisable(capability: Int) {
	GLES30.glDisable(capability)
}

actual fun glDisableVertexAttribArray(index: Int) {
	GLES30.glDisableVertexAttribArray(index)
}

/**
 * Draws from the enabled attribute arrays of the bound vertex array, starting at vertex
 * vertexOffset.
 */
actual fun glDrawArrays(mode: Int, vertexOffset: Int, vertexCount: Int) {
	GLES30.glDrawArrays(mode, vertexOffset, vertexCount)
}

/**
 * Draws instanceCount copies of the vertex range. Attributes with a nonzero divisor advance once
 * per instance instead of once per vertex.
 */
actual fun glDrawArraysInstanced(mode: Int, vertexOffset: Int, vertexCount: Int, instanceCount: Int) {
	GLES30.glDrawArraysInstanced(mode, vertexOffset, vertexCount, instanceCount)
}

/**
 * Sets as many draw buffers as the array holds, reading from index 0.
 */
actual fun glDrawBuffers(bufs: IntArray) {
	GLES30.glDrawBuffers(bufs.size, bufs, 0)
}

/**
 * This GLES30 overload takes an Int offset, which is a byte offset into the bound
 * GL_ELEMENT_ARRAY_BUFFER, not a client pointer, so an element buffer must be bound. For example,
 * with GL_UNSIGNED_SHORT indices, skipping 10 indices means an offset of 20.
 */
actual fun glDrawElements(mode: Int, count: Int, type: Int, indicesOffset: Long) {
	GLES30.glDrawElements(mode, count, type, indicesOffset.toInt())
}

/**
 * Same byte-offset rule as glDrawElements, with the Long narrowed to Int.
 */
actual fun glDrawElementsInstanced(mode: Int, count: Int, type: Int, offset: Long, instanceCount: Int) {
	GLES30.glDrawElementsInstanced(mode, count, type, offset.toInt(), instanceCount)
}

/**
 * start and end promise the smallest and largest index values read, which lets GL limit the vertex
 * range it fetches; the offset is a byte offset into the bound element buffer.
 */
actual fun glDrawRangeElements(
	mode: Int, start: Int, end: Int, count: Int, type: Int, offset: Long
) {
	GLES30.glDrawRangeElements(mode, start, end, count, type, offset.toInt())
}

actual fun glEnable(capability: Int) {
	GLES30.glEnable(capability)
}

actual fun glEnableVertexAttribArray(index: Int) {
	GLES30.glEnableVertexAttribArray(index)
}

actual fun glEndQuery(target: Int) {
	GLES30.glEndQuery(target)
}

actual fun glEndTransformFeedback() {
	GLES30.glEndTransformFeedback()
}

/**
 * GLES30 returns the sync as a Long, boxed here as Any. That boxed value is what the other sync
 * wrappers cast back.
 */
actual fun glFenceSync(condition: Int, flags: Int): Any {
	return GLES30.glFenceSync(condition, flags)
}

actual fun glFinish() {
	GLES30.glFinish()
}

actual fun glFlush() {
	GLES30.glFlush()
}

/**
 * Attaches a renderbuffer to the framebuffer bound to target, using GL_RENDERBUFFER as
 * renderBufferTarget.
 */
actual fun glFramebufferRenderbuffer(
	target: Int, attachment: Int, renderBufferTarget: Int, renderBuffer: Int
) {
	GLES30.glFramebufferRenderbuffer(target, attachment, renderBufferTarget, renderBuffer)
}

actual fun glFramebufferTexture2D(
	target: Int, attachment: Int, textureTarget: Int, texture: Int, level: Int
) {
	GLES30.glFramebufferTexture2D(target, attachment, textureTarget, texture, level)
}

/**
 * Attaches one layer of a 3D or array texture, so a single slice can be rendered into.
 */
actual fun glFramebufferTextureLayer(target: Int, attachment: Int, texture: Int, level: Int, layer: Int) {
	GLES30.glFramebufferTextureLayer(target, attachment, texture, level, layer)
}

actual fun glFrontFace(mode: Int) {
	GLES30.glFrontFace(mode)
}

/**
 * GL writes the new names into buffers from index 0, one per element. The caller reads the results
 * back from the same array, so its length sets how many names are made.
 */
actual fun glGenBuffers(buffers: IntArray) {
	GLES30.glGenBuffers(buffers.size, buffers, 0)
}

actual fun glGenFramebuffers(frameBuffers: IntArray) {
	GLES30.glGenFramebuffers(frameBuffers.size, frameBuffers, 0)
}

actual fun glGenQueries(ids: IntArray) {
	GLES30.glGenQueries(ids.size, ids, 0)
}

actual fun glGenRenderbuffers(renderBuffers: IntArray) {
	GLES30.glGenRenderbuffers(renderBuffers.size, renderBuffers, 0)
}

actual fun glGenSamplers(samplers: IntArray) {
	GLES30.glGenSamplers(samplers.size, samplers, 0)
}

actual fun glGenTextures(textures: IntArray) {
	GLES30.glGenTextures(textures.size, textures, 0)
}

/**
 * Fills the array with new vertex array names in the same way as glGenBuffers.
 */
actual fun glGenVertexArrays(vertexArrays: IntArray) {
	GLES30.glGenVertexArrays(vertexArrays.size, vertexArrays, 0)
}

actual fun glGenerateMipmap(target: Int) {
	GLES30.glGenerateMipmap(target)
}

/**
 * Looks up the attribute at index among the program's active attributes. Size, type and name come
 * back through one-element arrays and a fixed byte array, and a GLActiveInfo is built from them on
 * every path, so the nullable return type is never used here.
 */
actual fun glGetActiveAttrib(program: Int, index: Int): GLActiveInfo? {

	// The initial 1 is overwritten by GL with the name length, not counting the terminator. If GL
	// writes nothing, as when the index is out of range and the call fails, the name becomes one
	// byte from the zero-filled array, and size and type stay 0.
	val lengthBuffer = intArrayOf(1)
	val sizeBuffer = IntArray(1)
	val typeBuffer = IntArray(1)
	// Zero-filled scratch space that GL writes the null-terminated name into.
	val nameBuffer = ByteArray(BUFFER_NAME_LENGTH)

	// The buffer size passed is the array's length, which stops GL from writing past the end of
	// nameBuffer.
	GLES30.glGetActiveAttrib(program, index, nameBuffer.size, lengthBuffer, 0, sizeBuffer, 0, typeBuffer, 0, nameBuffer, 0)

	// Only the reported length is decoded, so the terminator and the unused zero bytes are left
	// out. For example, a name of 10 bytes with length 10 yields exactly those 10 characters,
	// decoded as UTF-8.
	val name = String(nameBuffer, 0, lengthBuffer[0])

	return GLActiveInfo(sizeBuffer[0], typeBuffer[0], name)
}


/**
 * Same flow as glGetActiveAttrib, but over active uniforms. For arrays, the size is the element
 * count and the name usually ends in "[0]".
 */
actual fun glGetActiveUniform(program: Int, index: Int): GLActiveInfo? {
	val lengthBuffer = intArrayOf(1)
	val sizeBuffer = IntArray(1)
	val typeBuffer = IntArray(1)
	val nameBuffer = ByteArray(BUFFER_NAME_LENGTH)

	GLES30.glGetActiveUniform(program, index, nameBuffer.size, lengthBuffer, 0, sizeBuffer, 0, typeBuffer, 0, nameBuffer, 0)

	// Cuts the name at the length GL reported, in the same way as in glGetActiveAttrib.
	val name = String(nameBuffer, 0, lengthBuffer[0])
	return GLActiveInfo(sizeBuffer[0], typeBuffer[0], name)
}

/**
 * Fetches only the block's name; the same length rules apply, so the returned String is never null
 * even though the type allows it.
 */
actual fun glGetActiveUniformBlockName(program: Int, uniformBlockIndex: Int): String? {
	val lengthBuffer = intArrayOf(1)
	val nameBuffer = ByteArray(BUFFER_NAME_LENGTH)

	GLES30.glGetActiveUniformBlockName(program, uniformBlockIndex, nameBuffer.size, lengthBuffer, 0, nameBuffer, 0)

	// Decodes exactly lengthBuffer[0] bytes, so a block name longer than 1023 bytes comes back
	// truncated.
	return String(nameBuffer, 0, lengthBuffer[0])
}

/**
 * Writes results from index 0 of outputParams. For GL_UNIFORM_BLOCK_ACTIVE_UNIFORM_INDICES, the
 * array must have room for every index GL reports.
 */
actual fun glGetActiveUniformBlockiv(
	program: Int, uniformBlockIndex: Int, parameterName: Int, outputParams: IntArray
) {
	GLES30.glGetActiveUniformBlockiv(program, uniformBlockIndex, parameterName, outputParams, 0)
}

/**
 * Queries one parameter for all indices at once, so outputParams must hold at least as many
 * entries as uniformIndices, with results in the same order.
 */
actual fun glGetActiveUniformsiv(
	program: Int, uniformIndices: IntArray, parameterName: Int, outputParams: IntArray
) {
	GLES30.glGetActiveUniformsiv(
		program, uniformIndices.size, uniformIndices, 0, parameterName, outputParams, 0
	)
}

/**
 * The maximum count is the length of shaders. GL writes the number actually returned into
 * count[0], and that many names into shaders from index 0.
 */
actual fun glGetAttachedShaders(program: Int, count: IntArray, shaders: IntArray) {
	GLES30.glGetAttachedShaders(program, shaders.size, count, 0, shaders, 0)
}

actual fun glGetAttribLocation(program: Int, name: String): Int {
	return GLES30.glGetAttribLocation(program, name)
}

/**
 * Uses a LongArray because parameters such as a buffer's size can exceed Int; GL writes the result
 * to index 0.
 */
actual fun glGetBufferParameteri64v(target: Int, parameterName: Int, params: LongArray) {
	GLES30.glGetBufferParameteri64v(target, parameterName, params, 0)
}

actual fun glGetBufferParameteriv(target: Int, parameterName: Int, params: IntArray) {
	GLES30.glGetBufferParameteriv(target, parameterName, params, 0)
}

/**
 * Returns and clears one error flag. Calling it in a loop until GL_NO_ERROR drains all recorded
 * errors.
 */
actual fun glGetError(): Int {
	return GLES30.glGetError()
}

actual fun glGetFloatv(parameterName: Int, data: FloatArray) {
	GLES30.glGetFloatv(parameterName, data, 0)
}

actual fun glGetFragDataLocation(program: Int, name: String): Int {
	return GLES30.glGetFragDataLocation(program, name)
}

actual fun glGetFramebufferAttachmentParameteriv(
	target: Int, attachment: Int, parameterName: Int, params: IntArray
) {
	GLES30.glGetFramebufferAttachmentParameteriv(target, attachment, parameterName, params, 0)
}

/**
 * Indexed 64-bit query, for example the start or size of an indexed uniform buffer binding; the
 * result goes to data[0].
 */
actual fun glGetInteger64i_v(target: Int, index: Int, data: LongArray) {
	GLES30.glGetInteger64i_v(target, index, data, 0)
}

actual fun glGetInteger64v(parameterName: Int, data: LongArray) {
	GLES30.glGetInteger64v(parameterName, data, 0)
}

/**
 * Indexed Int query; the result goes to data[0].
 */
actual fun glGetIntegeri_v(target: Int, index: Int, data: IntArray) {
	GLES30.glGetIntegeri_v(target, index, data, 0)
}

actual fun glGetIntegerv(parameterName: Int, data: IntArray) {
	GLES30.glGetIntegerv(parameterName, data, 0)
}

/**
 * Returns the program's link or validation log as given by GLES30.
 */
actual fun glGetProgramInfoLog(program: Int): String? {
	return GLES30.glGetProgramInfoLog(program)
}

actual fun glGetProgramiv(program: Int, parameterName: Int, params: IntArray) {
	GLES30.glGetProgramiv(program, parameterName, params, 0)
}

/**
 * GL_QUERY_RESULT waits for the query to finish. Asking for GL_QUERY_RESULT_AVAILABLE first avoids
 * stalling.
 */
actual fun glGetQueryObjectuiv(query: Int, parameterName: Int, params: IntArray) {
	GLES30.glGetQueryObjectuiv(query, parameterName, params, 0)
}

actual fun glGetQueryiv(target: Int, parameterName: Int, params: IntArray) {
	GLES30.glGetQueryiv(target, parameterName, params, 0)
}

actual fun glGetRenderbufferParameteriv(target: Int, parameterName: Int, params: IntArray) {
	GLES30.glGetRenderbufferParameteriv(target, parameterName, params, 0)
}

actual fun glGetSamplerParameterfv(sampler: Int, parameterName: Int, params: FloatArray) {
	GLES30.glGetSamplerParameterfv(sampler, parameterName, params, 0)
}

actual fun glGetSamplerParameteriv(sampler: Int, parameterName: Int, params: IntArray) {
	GLES30.glGetSamplerParameteriv(sampler, parameterName, params, 0)
}

/**
 * Returns the compile log of the shader, which is where errors show up after glCompileShader.
 */
actual fun glGetShaderInfoLog(shader: Int): String? {
	return GLES30.glGetShaderInfoLog(shader)
}

actual fun glGetShaderSource(shader: Int): String? {
	return GLES30.glGetShaderSource(shader)
}

actual fun glGetShaderiv(shader: Int, parameterName: Int, params: IntArray) {
	GLES30.glGetShaderiv(shader, parameterName, params, 0)
}

actual fun glGetString(name: Int): String? {
	return GLES30.glGetString(name)
}

/**
 * Indexed string query, for example one extension name by its position among the number of
 * extensions.
 */
actual fun glGetStringi(name: Int, index: Int): String? {
	return GLES30.glGetStringi(name, index)
}

/**
 * Reads one Int property of a sync object, such as its status. The result is always a plain Int
 * from values[0], never null.
 */
actual fun glGetSynci(sync: Any, parameterName: Int): Int? {
	val length = IntArray(1)
	val values = IntArray(1)
	// The buffer size passed is length.size, which is 1, so GL writes at most one value into
	// values, and the count it wrote into length[0].
	GLES30.glGetSynciv(sync as Long, parameterName, length.size, length, 0, values, 0)
	// If GL writes nothing because of an error, the zero-filled array makes the result 0.
	return values[0]
}

actual fun glGetTexParameterfv(target: Int, parameterName: Int, params: FloatArray) {
	GLES30.glGetTexParameterfv(target, parameterName, params, 0)
}

actual fun glGetTexParameteriv(target: Int, parameterName: Int, params: IntArray) {
	GLES30.glGetTexParameteriv(target, parameterName, params, 0)
}

/**
 * Same array and decoding flow as glGetActiveAttrib, applied to the program's transform feedback
 * varyings. It only finds results after the program has been linked with
 * glTransformFeedbackVaryings set.
 */
actual fun glGetTransformFeedbackVarying(program: Int, index: Int): GLActiveInfo? {
	val lengthBuffer = intArrayOf(1)
	val sizeBuffer = IntArray(1)
	val typeBuffer = IntArray(1)
	val nameBuffer = ByteArray(BUFFER_NAME_LENGTH)

	GLES30.glGetTransformFeedbackVarying(
		program, index, nameBuffer.size, lengthBuffer, 0, sizeBuffer, 0, typeBuffer, 0, nameBuffer, 0
	)

	// Only the reported bytes are decoded; the rest of the 1024-byte array is ignored.
	val name = String(nameBuffer, 0, lengthBuffer[0])
	return GLActiveInfo(sizeBuffer[0], typeBuffer[0], name)
}

actual fun glGetUniformBlockIndex(program: Int, uniformBlockName: String): Int {
	return GLES30.glGetUniformBlockIndex(program, uniformBlockName)
}

/**
 * The Any returned here is the Int location that the glUniform and glGetUniform wrappers below
 * cast back with as Int.
 */
actual fun glGetUniformLocation(program: Int, name: String): Any? {
	// A name that is not found comes back as a boxed -1, never as null.
	return GLES30.glGetUniformLocation(program, name)
}

/**
 * The location has to be the Int produced by glGetUniformLocation, otherwise the cast throws. GL
 * writes as many floats as the uniform's type holds, starting at index 0.
 */
actual fun glGetUniformfv(program: Int, location: Any, params: FloatArray) {
	GLES30.glGetUniformfv(program, location as Int, params, 0)
}

actual fun glGetUniformiv(program: Int, location: Any, params: IntArray) {
	GLES30.glGetUniformiv(program, location as Int, params, 0)
}

/**
 * GL writes unsigned values into a signed IntArray. Values above Int.MAX_VALUE read as negative
 * and need toUInt to be seen as unsigned.
 */
actual fun glGetUniformuiv(program: Int, location: Any, params: IntArray) {
	GLES30.glGetUniformuiv(program, location as Int, params, 0)
}

/**
 * Reads an integer vertex attribute parameter; the result is written to params starting at index
 * 0.
 */
actual fun glGetVertexAttribIiv(index: Int, parameterName: Int, params: IntArray) {
	GLES30.glGetVertexAttribIiv(index, parameterName, params, 0)
}

actual fun glGetVertexAttribIuiv(index: Int, parameterName: Int, params: IntArray) {
	GLES30.glGetVertexAttribIuiv(index, parameterName, params, 0)
}

/**
 * Reads a float vertex attribute parameter; the result is written to params starting at index 0.
 */
actual fun glGetVertexAttribfv(index: Int, parameterName: Int, params: FloatArray) {
	GLES30.glGetVertexAttribfv(index, parameterName, params, 0)
}

actual fun glGetVertexAttribiv(index: Int, parameterName: Int, params: IntArray) {
	GLES30.glGetVertexAttribiv(index, parameterName, params, 0)
}

actual fun glHint(target: Int, mode: Int) {
	GLES30.glHint(target, mode)
}

/**
 * True only for a name that has been bound at least once. A name from glGenBuffers that was never
 * bound still returns false.
 */
actual fun glIsBuffer(buffer: Int): Boolean {
	return GLES30.glIsBuffer(buffer)
}

/**
 * Reports whether a capability set by glEnable or glDisable is currently on.
 */
actual fun glIsEnabled(capability: Int): Boolean {
	return GLES30.glIsEnabled(capability)
}

actual fun glIsFramebuffer(frameBuffer: Int): Boolean {
	return GLES30.glIsFramebuffer(frameBuffer)
}

actual fun glIsProgram(program: Int): Boolean {
	return GLES30.glIsProgram(program)
}

actual fun glIsQuery(query: Int): Boolean {
	return GLES30.glIsQuery(query)
}

actual fun glIsRenderbuffer(renderBuffer: Int): Boolean {
	return GLES30.glIsRenderbuffer(renderBuffer)
}

actual fun glIsSampler(sampler: Int): Boolean {
	return GLES30.glIsSampler(sampler)
}

actual fun glIsShader(shader: Int): Boolean {
	return GLES30.glIsShader(shader)
}

/**
 * Casts the handle to Long before asking GL, so the handle must come from glFenceSync.
 */
actual fun glIsSync(sync: Any): Boolean {
	return GLES30.glIsSync(sync as Long)
}

actual fun glIsTexture(texture: Int): Boolean {
	return GLES30.glIsTexture(texture)
}

actual fun glIsVertexArray(array: Int): Boolean {
	return GLES30.glIsVertexArray(array)
}

actual fun glLineWidth(width: Float) {
	GLES30.glLineWidth(width)
}

actual fun glLinkProgram(program: Int) {
	GLES30.glLinkProgram(program)
}

/**
 * Sets the row alignment and related packing rules that glReadPixels and the texture uploads use
 * to lay out the byte arrays.
 */
actual fun glPixelStorei(parameterName: Int, param: Int) {
	GLES30.glPixelStorei(parameterName, param)
}

actual fun glPolygonOffset(factor: Float, units: Float) {
	GLES30.glPolygonOffset(factor, units)
}

actual fun glReadBuffer(mode: Int) {
	GLES30.glReadBuffer(mode)
}

/**
 * Reads a block of pixels from the current read framebuffer into pixels. pixels must be large
 * enough for width times height in the given format and type, with rows padded to
 * GL_PACK_ALIGNMENT. For example, 3 RGB bytes per pixel on a 5-pixel row pads 15 bytes to 16.
 */
actual fun glReadPixels(x: Int, y: Int, width: Int, height: Int, format: Int, type: Int, pixels: ByteArray) {
	val pixelsBuffer = pixels.toDirectByteBuffer()
	// GL writes the pixels into pixelsBuffer, not into the Kotlin array.
	GLES30.glReadPixels(x, y, width, height, format, type, pixelsBuffer)
	// Runs after the read so that what put takes from pixelsBuffer is the read result. Without
	// this step the caller's array would not receive the pixels.
	pixels.put(pixelsBuffer)
}

actual fun glRenderbufferStorage(target: Int, internalFormat: Int, width: Int, height: Int) {
	GLES30.glRenderbufferStorage(target, internalFormat, width, height)
}

/**
 * Allocates multisampled renderbuffer storage. The sample count must not exceed GL_MAX_SAMPLES for
 * the format.
 */
actual fun glRenderbufferStorageMultisample(
	target: Int, samples: Int, internalFormat: Int, width: Int, height: Int
) {
	GLES30.glRenderbufferStorageMultisample(target, samples, internalFormat, width, height)
}

actual fun glSampleCoverage(value: Float, invert: Boolean) {
	GLES30.glSampleCoverage(value, invert)
}

actual fun glSamplerParameterf(sampler: Int, parameterName: Int, param: Float) {
	GLES30.glSamplerParameterf(sampler, parameterName, param)
}

actual fun glSamplerParameteri(sampler: Int, parameterName: Int, param: Int) {
	GLES30.glSamplerParameteri(sampler, parameterName, param)
}

actual fun glScissor(x: Int, y: Int, width: Int, height: Int) {
	GLES30.glScissor(x, y, width, height)
}

/**
 * Replaces the shader's whole source. It only takes effect at the next glCompileShader.
 */
actual fun glShaderSource(shader: Int, source: String) {
	GLES30.glShaderSource(shader, source)
}

actual fun glStencilFunc(func: Int, ref: Int, mask: Int) {
	GLES30.glStencilFunc(func, ref, mask)
}

actual fun glStencilFuncSeparate(face: Int, func: Int, ref: Int, mask: Int) {
	GLES30.glStencilFuncSeparate(face, func, ref, mask)
}

actual fun glStencilMask(mask: Int) {
	GLES30.glStencilMask(mask)
}

actual fun glStencilMaskSeparate(face: Int, mask: Int) {
	GLES30.glStencilMaskSeparate(face, mask)
}

actual fun glStencilOp(fail: Int, zfail: Int, zpass: Int) {
	GLES30.glStencilOp(fail, zfail, zpass)
}

actual fun glStencilOpSeparate(face: Int, sourceFail: Int, depthFail: Int, depthPass: Int) {
	GLES30.glStencilOpSeparate(face, sourceFail, depthFail, depthPass)
}

/**
 * A null pixels argument passes null through, which makes GL allocate the level without uploading
 * data. This is how empty render-target textures get their storage.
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
	// Row layout of the array follows GL_UNPACK_ALIGNMENT. For example, a 5-pixel RGB row needs 16
	// bytes at the default alignment of 4.
	GLES30.glTexImage2D(target, level, internalFormat, width, height, border, format, type, pixels?.toDirectByteBuffer())
}

/**
 * The same null rule as glTexImage2D applies, so null allocates all depth slices without uploading
 * data.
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
	GLES30.glTexImage3D(
		target, level, internalFormat, width, height, depth, border, format, type, pixels?.toDirectByteBuffer()
	)
}

actual fun glTexParameterf(target: Int, parameterName: Int, param: Float) {
	GLES30.glTexParameterf(target, parameterName, param)
}

actual fun glTexParameterfv(target: Int, parameterName: Int, params: FloatArray) {
	GLES30.glTexParameterfv(target, parameterName, params, 0)
}

actual fun glTexParameteri(target: Int, parameterName: Int, param: Int) {
	GLES30.glTexParameteri(target, parameterName, param)
}

actual fun glTexParameteriv(target: Int, parameterName: Int, params: IntArray) {
	GLES30.glTexParameteriv(target, parameterName, params, 0)
}

/**
 * Unlike glTexImage2D, pixels cannot be null here, because updating a region always needs source
 * data.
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
	GLES30.glTexSubImage2D(
		target, level, xOffset, yOffset, width, height, format, type, pixels.toDirectByteBuffer()
	)
}

/**
 * Same as glTexSubImage2D, extended to a box of depth slices starting at zOffset.
 */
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
	GLES30.glTexSubImage3D(
		target, level, xOffset, yOffset, zOffset, width, height, depth, format, type, pixels.toDirectByteBuffer()
	)
}

/**
 * The names only take effect when the program is linked afterwards.
 */
actual fun glTransformFeedbackVaryings(program: Int, varyings: Array<String>, bufferMode: Int) {
	GLES30.glTransformFeedbackVaryings(program, varyings, bufferMode)
}

/**
 * Every uniform setter acts on the program currently bound by glUseProgram, and casts the location
 * back from Any to Int.
 */
actual fun glUniform1f(location: Any, v0: Float) {
	GLES30.glUniform1f(location as Int, v0)
}

/**
 * The count is the array length, so every float in value is sent, one per element of a float or
 * float array uniform.
 */
actual fun glUniform1fv(location: Any, value: FloatArray) {
	GLES30.glUniform1fv(location as Int, value.size, value, 0)
}

actual fun glUniform1i(location: Any, v0: Int) {
	GLES30.glUniform1i(location as Int, v0)
}

actual fun glUniform1iv(location: Any, value: IntArray) {
	GLES30.glUniform1iv(location as Int, value.size, value, 0)
}

/**
 * The Int is passed through and read by GL as an unsigned value, so -1 arrives as 2^32-1.
 */
actual fun glUniform1ui(location: Any, v0: Int) {
	GLES30.glUniform1ui(location as Int, v0)
}

actual fun glUniform1uiv(location: Any, value: IntArray) {
	GLES30.glUniform1uiv(location as Int, value.size, value, 0)
}

actual fun glUniform2f(location: Any, v0: Float, v1: Float) {
	GLES30.glUniform2f(location as Int, v0, v1)
}

/**
 * The count is value.size divided by 2, rounded down. For example, 5 floats give 2 vec2 values,
 * and the fifth float is not sent.
 */
actual fun glUniform2fv(location: Any, value: FloatArray) {
	GLES30.glUniform2fv(location as Int, value.size / 2, value, 0)
}

actual fun glUniform2i(location: Any, v0: Int, v1: Int) {
	GLES30.glUniform2i(location as Int, v0, v1)
}

/**
 * Same rule as glUniform2fv, applied to integer vectors.
 */
actual fun glUniform2iv(location: Any, value: IntArray) {
	GLES30.glUniform2iv(location as Int, value.size / 2, value, 0)
}

actual fun glUniform2ui(location: Any, v0: Int, v1: Int) {
	GLES30.glUniform2ui(location as Int, v0, v1)
}

actual fun glUniform2uiv(location: Any, value: IntArray) {
	GLES30.glUniform2uiv(location as Int, value.size / 2, value, 0)
}

actual fun glUniform3f(location: Any, v0: Float, v1: Float, v2: Float) {
	GLES30.glUniform3f(location as Int, v0, v1, v2)
}

/**
 * The count is value.size divided by 3. For example, 9 floats fill 3 vec3 elements, while 10 would
 * still fill 3.
 */
actual fun glUniform3fv(location: Any, value: FloatArray) {
	GLES30.glUniform3fv(location as Int, value.size / 3, value, 0)
}

actual fun glUniform3i(location: Any, v0: Int, v1: Int, v2: Int) {
	GLES30.glUniform3i(location as Int, v0, v1, v2)
}

/**
 * Integer vec3 uploads follow the same rule as glUniform3fv.
 */
actual fun glUniform3iv(location: Any, value: IntArray) {
	GLES30.glUniform3iv(location as Int, value.size / 3, value, 0)
}

actual fun glUniform3ui(location: Any, v0: Int, v1: Int, v2: Int) {
	GLES30.glUniform3ui(location as Int, v0, v1, v2)
}

actual fun glUniform3uiv(location: Any, value: IntArray) {
	GLES30.glUniform3uiv(location as Int, value.size / 3, value, 0)
}

actual fun glUniform4f(location: Any, v0: Float, v1: Float, v2: Float, v3: Float) {
	GLES30.glUniform4f(location as Int, v0, v1, v2, v3)
}

/**
 * The count is value.size divided by 4. For example, 8 floats set two vec4 elements.
 */
actual fun glUniform4fv(location: Any, value: FloatArray) {
	GLES30.glUniform4fv(location as Int, value.size / 4, value, 0)
}

actual fun glUniform4i(location: Any, v0: Int, v1: Int, v2: Int, v3: Int) {
	GLES30.glUniform4i(location as Int, v0, v1, v2, v3)
}

/**
 * Integer vec4 uploads follow the same rule as glUniform4fv.
 */
actual fun glUniform4iv(location: Any, value: IntArray) {
	GLES30.glUniform4iv(location as Int, value.size / 4, value, 0)
}

actual fun glUniform4ui(location: Any, v0: Int, v1: Int, v2: Int, v3: Int) {
	GLES30.glUniform4ui(location as Int, v0, v1, v2, v3)
}

actual fun glUniform4uiv(location: Any, value: IntArray) {
	GLES30.glUniform4uiv(location as Int, value.size / 4, value, 0)
}

/**
 * Links a uniform block of the program to a binding point, which a buffer then fills through
 * glBindBufferBase or glBindBufferRange.
 */
actual fun glUniformBlockBinding(program: Int, uniformBlockIndex: Int, uniformBlockBinding: Int) {
	GLES30.glUniformBlockBinding(program, uniformBlockIndex, uniformBlockBinding)
}

/**
 * The count is fixed at 1, so only the first matrix is sent even if value holds more. A mat2 reads
 * 4 floats from index 0, in column-major order unless transpose is true.
 */
actual fun glUniformMatrix2fv(location: Any, transpose: Boolean, value: FloatArray) {
	GLES30.glUniformMatrix2fv(location as Int, 1, transpose, value, 0)
}

/**
 * Reads 6 floats from index 0, since a 2x3 matrix has 2 columns of 3 rows.
 */
actual fun glUniformMatrix2x3fv(location: Any, transpose: Boolean, value: FloatArray) {
	GLES30.glUniformMatrix2x3fv(location as Int, 1, transpose, value, 0)
}

actual fun glUniformMatrix2x4fv(location: Any, transpose: Boolean, value: FloatArray) {
	GLES30.glUniformMatrix2x4fv(location as Int, 1, transpose, value, 0)
}

/**
 * Reads 9 floats from index 0; any floats after them are ignored because the count is 1.
 */
actual fun glUniformMatrix3fv(location: Any, transpose: Boolean, value: FloatArray) {
	GLES30.glUniformMatrix3fv(location as Int, 1, transpose, value, 0)
}

actual fun glUniformMatrix3x2fv(location: Any, transpose: Boolean, value: FloatArray) {
	GLES30.glUniformMatrix3x2fv(location as Int, 1, transpose, value, 0)
}

actual fun glUniformMatrix3x4fv(location: Any, transpose: Boolean, value: FloatArray) {
	GLES30.glUniformMatrix3x4fv(location as Int, 1, transpose, value, 0)
}

/**
 * Reads 16 floats from index 0. For example, an array of 32 floats holding two matrices still sets
 * only the first.
 */
actual fun glUniformMatrix4fv(location: Any, transpose: Boolean, value: FloatArray) {
	GLES30.glUniformMatrix4fv(location as Int, 1, transpose, value, 0)
}

actual fun glUniformMatrix4x2fv(location: Any, transpose: Boolean, value: FloatArray) {
	GLES30.glUniformMatrix4x2fv(location as Int, 1, transpose, value, 0)
}

/**
 * Reads 12 floats from index 0 for the 4-column by 3-row matrix.
 */
actual fun glUniformMatrix4x3fv(location: Any, transpose: Boolean, value: FloatArray) {
	GLES30.glUniformMatrix4x3fv(location as Int, 1, transpose, value, 0)
}

actual fun glUseProgram(program: Int) {
	GLES30.glUseProgram(program)
}

/**
 * Its result is read back through glGetProgramiv with GL_VALIDATE_STATUS and described in
 * glGetProgramInfoLog.
 */
actual fun glValidateProgram(program: Int) {
	GLES30.glValidateProgram(program)
}

actual fun glVertexAttrib1f(index: Int, x: Float) {
	GLES30.glVertexAttrib1f(index, x)
}

/**
 * Sets the constant value used when the attribute array at index is disabled. GL reads the needed
 * number of floats from index 0.
 */
actual fun glVertexAttrib1fv(index: Int, v: FloatArray) {
	GLES30.glVertexAttrib1fv(index, v, 0)
}

actual fun glVertexAttrib2f(index: Int, x: Float, y: Float) {
	GLES30.glVertexAttrib2f(index, x, y)
}

actual fun glVertexAttrib2fv(index: Int, v: FloatArray) {
	GLES30.glVertexAttrib2fv(index, v, 0)
}

actual fun glVertexAttrib3f(index: Int, x: Float, y: Float, z: Float) {
	GLES30.glVertexAttrib3f(index, x, y, z)
}

actual fun glVertexAttrib3fv(index: Int, v: FloatArray) {
	GLES30.glVertexAttrib3fv(index, v, 0)
}

actual fun glVertexAttrib4f(index: Int, x: Float, y: Float, z: Float, w: Float) {
	GLES30.glVertexAttrib4f(index, x, y, z, w)
}

actual fun glVertexAttrib4fv(index: Int, v: FloatArray) {
	GLES30.glVertexAttrib4fv(index, v, 0)
}

/**
 * A divisor of 0 advances per vertex, and N advances once every N instances in the instanced draws
 * above.
 */
actual fun glVertexAttribDivisor(index: Int, divisor: Int) {
	GLES30.glVertexAttribDivisor(index, divisor)
}

actual fun glVertexAttribI4i(index: Int, x: Int, y: Int, z: Int, w: Int) {
	GLES30.glVertexAttribI4i(index, x, y, z, w)
}

/**
 * Reads four Ints from index 0 of v, for an integer attribute that is used while its array is
 * disabled.
 */
actual fun glVertexAttribI4iv(index: Int, v: IntArray) {
	GLES30.glVertexAttribI4iv(index, v, 0)
}

actual fun glVertexAttribI4ui(index: Int, x: Int, y: Int, z: Int, w: Int) {
	GLES30.glVertexAttribI4ui(index, x, y, z, w)
}

actual fun glVertexAttribI4uiv(index: Int, v: IntArray) {
	GLES30.glVertexAttribI4uiv(index, v, 0)
}

/**
 * The integer form keeps values as integers, with no conversion to float. The Int offset is a byte
 * offset into the buffer bound to GL_ARRAY_BUFFER.
 */
actual fun glVertexAttribIPointer(index: Int, size: Int, type: Int, stride: Int, offset: Int) {
	GLES30.glVertexAttribIPointer(index, size, type, stride, offset)
}

/**
 * The offset is a byte offset into the bound GL_ARRAY_BUFFER, not a pointer. For example, with
 * interleaved position and color floats, a stride of 24 and an offset of 12 point at the color.
 */
actual fun glVertexAttribPointer(index: Int, size: Int, type: Int, normalized: Boolean, stride: Int, offset: Int) {
	GLES30.glVertexAttribPointer(index, size, type, normalized, stride, offset)
}

actual fun glViewport(x: Int, y: Int, width: Int, height: Int) {
	GLES30.glViewport(x, y, width, height)
}

/**
 * Makes the GPU wait on the sync, unlike glClientWaitSync, which blocks the calling thread. The
 * handle is cast to Long.
 */
actual fun glWaitSync(sync: Any, flags: Int, timeout: Long) {
	GLES30.glWaitSync(sync as Long, flags, timeout)
}
