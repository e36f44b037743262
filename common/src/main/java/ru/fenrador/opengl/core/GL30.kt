/*
 * Declares the GL 3.0 calls as expect functions, keeping the OpenGL names and argument order.
 * Object names such as buffers, textures, shaders and programs are plain Int values. Uniform
 * locations and sync objects are typed Any, so callers can only pass back what
 * glGetUniformLocation or glFenceSync returned. Client data comes as Kotlin primitive arrays, one
 * overload per element type, and the glGen and glDelete calls take an IntArray in place of GL's
 * count and pointer pair. Every call acts on the context that is current on the calling thread.
 */
package ru.fenrador.opengl.core

/**
 * The GL 3.0 API that both platforms implement: JvmGL30Impl.kt on the desktop (LWJGL) and
 * AndroidGL30Impl.kt on Android (GLES30). One expect per actual fun, nothing else.
 */

expect fun glActiveTexture(texture: Int)

/**
 * A shader must be attached before glLinkProgram for its code to become part of the program.
 * Attaching the same shader twice is a GL_INVALID_OPERATION error.
 */
expect fun glAttachShader(program: Int, shader: Int)

/**
 * Only one query per target can be active at a time. glEndQuery with the same target must follow
 * before glGetQueryObjectuiv can read the result.
 */
expect fun glBeginQuery(target: Int, query: Int)

/**
 * Draws between this call and glEndTransformFeedback capture the varyings chosen by
 * glTransformFeedbackVaryings. primitiveMode must agree with the primitive type of those draws.
 */
expect fun glBeginTransformFeedback(primitiveMode: Int)

/**
 * The binding takes effect only at the next glLinkProgram, so binding after a link changes nothing
 * until the program is linked again.
 */
expect fun glBindAttribLocation(program: Int, index: Int, name: String)

/**
 * Binding 0 unbinds target. A GL_ELEMENT_ARRAY_BUFFER binding is stored in the bound vertex array
 * object, so bind the vertex array first.
 */
expect fun glBindBuffer(target: Int, buffer: Int)

/**
 * Binds buffer to slot index of an indexed target such as GL_UNIFORM_BUFFER, and also to the plain
 * target as glBindBuffer would.
 */
expect fun glBindBufferBase(target: Int, index: Int, buffer: Int)

/**
 * offset and size are in bytes. For GL_UNIFORM_BUFFER, offset must be a multiple of
 * GL_UNIFORM_BUFFER_OFFSET_ALIGNMENT; with an alignment of 256, valid offsets are 0, 256, 512 and
 * so on.
 */
expect fun glBindBufferRange(target: Int, index: Int, buffer: Int, offset: Long, size: Long)

/**
 * Framebuffer 0 is the default one the context draws to. GL_FRAMEBUFFER sets both the draw and
 * read bindings, while GL_DRAW_FRAMEBUFFER and GL_READ_FRAMEBUFFER each set only one.
 */
expect fun glBindFramebuffer(target: Int, frameBuffer: Int)

expect fun glBindRenderbuffer(target: Int, renderBuffer: Int)

/**
 * unit is a plain index, not GL_TEXTURE0 plus the index as in glActiveTexture. A bound sampler's
 * parameters override the texture's own, and binding 0 restores them.
 */
expect fun glBindSampler(unit: Int, sampler: Int)

/**
 * Binds to the unit chosen by the last glActiveTexture call.
 */
expect fun glBindTexture(target: Int, texture: Int)

/**
 * Attribute pointers, enabled arrays and the element buffer binding are stored in the bound vertex
 * array; binding 0 unbinds it.
 */
expect fun glBindVertexArray(array: Int)

/**
 * The blend color is used only by the GL_CONSTANT_COLOR and GL_CONSTANT_ALPHA factor families.
 */
expect fun glBlendColor(red: Float, green: Float, blue: Float, alpha: Float)

/**
 * GL_FUNC_ADD is the default equation; GL_MIN and GL_MAX ignore the blend factors.
 */
expect fun glBlendEquation(mode: Int)

expect fun glBlendEquationSeparate(modeRGB: Int, modeAlpha: Int)

/**
 * With GL_BLEND enabled, the result is source times sourceFactor plus dest times destFactor. For
 * example, GL_SRC_ALPHA with GL_ONE_MINUS_SRC_ALPHA and a source alpha of 0.25 keeps 25% of the
 * new color and 75% of the old.
 */
expect fun glBlendFunc(sourceFactor: Int, destFactor: Int)

/**
 * Like glBlendFunc, but with separate factors for alpha; GL_ZERO and GL_ONE for the alpha pair
 * leave destination alpha unchanged.
 */
expect fun glBlendFuncSeparate(sourceRGB: Int, destRGB: Int, sourceAlpha: Int, destAlpha: Int)

/**
 * Copies from the read framebuffer to the draw framebuffer, and the two rectangles may differ in
 * size: source 0,0 to 100,100 into destination 0,0 to 50,50 halves the image. mask combines the
 * color, depth and stencil buffer bits, and GL_LINEAR filtering is allowed only when mask holds
 * just the color bit.
 */
expect fun glBlitFramebuffer(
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
)

/**
 * Allocates a new store for the buffer bound to target, fills it and drops the earlier contents.
 * usage, such as GL_STATIC_DRAW, is only a hint. The overloads differ only in the element type of
 * the client array.
 */
expect fun glBufferData(target: Int, clientData: ByteArray, usage: Int)

expect fun glBufferData(target: Int, clientData: ShortArray, usage: Int)

expect fun glBufferData(target: Int, clientData: IntArray, usage: Int)

expect fun glBufferData(target: Int, clientData: LongArray, usage: Int)

expect fun glBufferData(target: Int, clientData: FloatArray, usage: Int)

expect fun glBufferData(target: Int, clientData: DoubleArray, usage: Int)

/**
 * offset is in bytes into the existing store, and the data must fit inside the size set by
 * glBufferData. A 16-byte store takes four floats at offset 0, but only two at offset 8.
 */
expect fun glBufferSubData(target: Int, offset: Long, clientData: ByteArray)

expect fun glBufferSubData(target: Int, offset: Long, clientData: ShortArray)

expect fun glBufferSubData(target: Int, offset: Long, clientData: IntArray)

expect fun glBufferSubData(target: Int, offset: Long, clientData: LongArray)

expect fun glBufferSubData(target: Int, offset: Long, clientData: FloatArray)

expect fun glBufferSubData(target: Int, offset: Long, clientData: DoubleArray)

/**
 * Returns GL_FRAMEBUFFER_COMPLETE when the framebuffer bound to target can be drawn to; any other
 * value names the reason it cannot.
 */
expect fun glCheckFramebufferStatus(target: Int): Int

/**
 * Clears the buffers named by the mask bits and honors glColorMask, glDepthMask and glStencilMask,
 * so with depth writes off the depth buffer is left as it is. With GL_SCISSOR_TEST enabled, only
 * the scissor box is cleared.
 */
expect fun glClear(mask: Int)

/**
 * Clears depth and stencil of the draw framebuffer together; buffer must be GL_DEPTH_STENCIL and
 * drawBuffer must be 0.
 */
expect fun glClearBufferfi(buffer: Int, drawBuffer: Int, depth: Float, stencil: Int)

expect fun glClearBufferfv(buffer: Int, drawBuffer: Int, value: FloatArray)

expect fun glClearBufferiv(buffer: Int, drawBuffer: Int, value: IntArray)

/**
 * Unsigned values travel in an IntArray with the same bits, so values above Int.MAX_VALUE appear
 * as negative Ints: 0xFFFFFFFF is -1.
 */
expect fun glClearBufferuiv(buffer: Int, drawBuffer: Int, value: IntArray)

expect fun glClearColor(red: Float, green: Float, blue: Float, alpha: Float)

/**
 * The value is clamped to 0..1; the default of 1 is the far plane.
 */
expect fun glClearDepth(depth: Double)

expect fun glClearStencil(s: Int)

/**
 * Waits up to timeout nanoseconds for sync and returns GL_ALREADY_SIGNALED,
 * GL_CONDITION_SATISFIED, GL_TIMEOUT_EXPIRED or GL_WAIT_FAILED. A timeout of 0 only polls.
 */
expect fun glClientWaitSync(sync: Any, flags: Int, timeout: Long): Int

expect fun glColorMask(red: Boolean, green: Boolean, blue: Boolean, alpha: Boolean)

/**
 * Compiles the source set by glShaderSource. Failure is not reported through glGetError; read
 * GL_COMPILE_STATUS with glGetShaderiv and the text from glGetShaderInfoLog.
 */
expect fun glCompileShader(shader: Int)

/**
 * clientData holds data already compressed in internalFormat, and border must be 0. The overloads
 * differ only in the element type of the array.
 */
expect fun glCompressedTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    clientData: ByteArray
)

expect fun glCompressedTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    clientData: ShortArray
)

expect fun glCompressedTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    clientData: IntArray
)

expect fun glCompressedTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    clientData: LongArray
)

expect fun glCompressedTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    clientData: FloatArray
)

expect fun glCompressedTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    clientData: DoubleArray
)

expect fun glCompressedTexImage3D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    depth: Int,
    border: Int,
    clientData: ByteArray
)

expect fun glCompressedTexImage3D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    depth: Int,
    border: Int,
    clientData: ShortArray
)

expect fun glCompressedTexImage3D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    depth: Int,
    border: Int,
    clientData: IntArray
)

expect fun glCompressedTexImage3D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    depth: Int,
    border: Int,
    clientData: LongArray
)

expect fun glCompressedTexImage3D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    depth: Int,
    border: Int,
    clientData: FloatArray
)

expect fun glCompressedTexImage3D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    depth: Int,
    border: Int,
    clientData: DoubleArray
)

/**
 * For 4x4 block formats such as ETC2, xOffset and yOffset must be multiples of 4.
 */
expect fun glCompressedTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    width: Int,
    height: Int,
    format: Int,
    clientData: ByteArray
)

expect fun glCompressedTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    width: Int,
    height: Int,
    format: Int,
    clientData: ShortArray
)

expect fun glCompressedTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    width: Int,
    height: Int,
    format: Int,
    clientData: IntArray
)

expect fun glCompressedTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    width: Int,
    height: Int,
    format: Int,
    clientData: LongArray
)

expect fun glCompressedTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    width: Int,
    height: Int,
    format: Int,
    clientData: FloatArray
)

expect fun glCompressedTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    width: Int,
    height: Int,
    format: Int,
    clientData: DoubleArray
)

/**
 * zOffset and depth select layers of an array texture or slices of a 3D texture; x and y follow
 * the same block rules as the 2D form.
 */
expect fun glCompressedTexSubImage3D(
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
)

expect fun glCompressedTexSubImage3D(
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
)

expect fun glCompressedTexSubImage3D(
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
)

expect fun glCompressedTexSubImage3D(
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
)

expect fun glCompressedTexSubImage3D(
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
)

expect fun glCompressedTexSubImage3D(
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
)

/**
 * Copies size bytes between the buffers bound to readTarget and writeTarget, often
 * GL_COPY_READ_BUFFER and GL_COPY_WRITE_BUFFER. Both ranges must fit inside their stores, and they
 * must not overlap when both targets hold the same buffer.
 */
expect fun glCopyBufferSubData(
    readTarget: Int,
    writeTarget: Int,
    readOffset: Long,
    writeOffset: Long,
    size: Long
)

/**
 * Copies pixels from the current read buffer, with origin at the lower-left corner, into a newly
 * specified level; border must be 0.
 */
expect fun glCopyTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    border: Int
)

expect fun glCopyTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    x: Int,
    y: Int,
    width: Int,
    height: Int
)

/**
 * Copies one 2D rectangle of the read buffer into layer zOffset of a 3D or array texture.
 */
expect fun glCopyTexSubImage3D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    zOffset: Int,
    x: Int,
    y: Int,
    width: Int,
    height: Int
)

/**
 * Returns 0 when no program can be created. Otherwise, attach shaders to the returned name and
 * link it.
 */
expect fun glCreateProgram(): Int

/**
 * type is GL_VERTEX_SHADER or GL_FRAGMENT_SHADER, and 0 is returned on failure.
 */
expect fun glCreateShader(type: Int): Int

/**
 * Culling happens only while GL_CULL_FACE is enabled. Which side counts as front comes from
 * glFrontFace.
 */
expect fun glCullFace(mode: Int)

/**
 * Deletes every name in the array; 0 and names that are not buffers are ignored. A deleted buffer
 * that is still bound is unbound first.
 */
expect fun glDeleteBuffers(buffers: IntArray)

expect fun glDeleteFramebuffers(frameBuffers: IntArray)

/**
 * Deleting the program in current use only flags it, and it is freed once another program is made
 * current.
 */
expect fun glDeleteProgram(program: Int)

expect fun glDeleteQueries(ids: IntArray)

expect fun glDeleteRenderbuffers(renderBuffers: IntArray)

expect fun glDeleteSamplers(samplers: IntArray)

/**
 * A shader attached to a program is only flagged for deletion and freed once detached, so deleting
 * it right after linking is allowed.
 */
expect fun glDeleteShader(shader: Int)

/**
 * sync must be a value returned by glFenceSync.
 */
expect fun glDeleteSync(sync: Any)

expect fun glDeleteTextures(textures: IntArray)

expect fun glDeleteVertexArrays(arrays: IntArray)

/**
 * Depth testing runs only while GL_DEPTH_TEST is enabled. With the default GL_LESS, a fragment at
 * depth 0.3 passes over a stored depth of 0.5.
 */
expect fun glDepthFunc(func: Int)

expect fun glDepthMask(flag: Boolean)

/**
 * Maps normalized device depth -1..1 onto near..far in window depth; both values are clamped to
 * 0..1.
 */
expect fun glDepthRange(near: Double, far: Double)

expect fun glDepthRangef(near: Float, far: Float)

expect fun glDetachShader(program: Int, shader: Int)

/**
 * capability is a constant such as GL_BLEND, and the setting stays in the context until it is
 * changed.
 */
expect fun glDisable(capability: Int)

expect fun glDisableVertexAttribArray(index: Int)

/**
 * Draws vertexCount vertices starting at vertexOffset in the enabled arrays. With GL_TRIANGLES,
 * offset 3 and count 3 draw the second triangle.
 */
expect fun glDrawArrays(mode: Int, vertexOffset: Int, vertexCount: Int)

/**
 * Runs the same draw instanceCount times. Shaders see gl_InstanceID from 0 to instanceCount - 1,
 * and attributes with a nonzero divisor step once per instance.
 */
expect fun glDrawArraysInstanced(mode: Int, vertexOffset: Int, vertexCount: Int, instanceCount: Int)

/**
 * Entry i names the attachment that fragment output i writes to; GL_COLOR_ATTACHMENT0 followed by
 * GL_NONE discards output 1.
 */
expect fun glDrawBuffers(bufs: IntArray)

/**
 * indicesOffset is a byte offset into the bound GL_ELEMENT_ARRAY_BUFFER. With GL_UNSIGNED_SHORT
 * indices, offset 12 starts at index 6.
 */
expect fun glDrawElements(mode: Int, count: Int, type: Int, indicesOffset: Long)

expect fun glDrawElementsInstanced(
    mode: Int,
    count: Int,
    type: Int,
    offset: Long,
    instanceCount: Int
)

/**
 * start and end must bound every index value the draw reads, which lets the driver limit the
 * vertex range it touches.
 */
expect fun glDrawRangeElements(mode: Int, start: Int, end: Int, count: Int, type: Int, offset: Long)

expect fun glEnable(capability: Int)

/**
 * The enabled flag is stored in the bound vertex array. A disabled array feeds every vertex the
 * constant set by glVertexAttrib calls.
 */
expect fun glEnableVertexAttribArray(index: Int)

/**
 * Must follow glBeginQuery with the same target; read GL_QUERY_RESULT_AVAILABLE before the result
 * to avoid waiting.
 */
expect fun glEndQuery(target: Int)

expect fun glEndTransformFeedback()

/**
 * condition must be GL_SYNC_GPU_COMMANDS_COMPLETE and flags must be 0. The returned object is
 * signaled once all earlier commands finish, and it is freed with glDeleteSync.
 */
expect fun glFenceSync(condition: Int, flags: Int): Any

/**
 * Blocks until every earlier command has completed, unlike glFlush, which only submits them.
 */
expect fun glFinish()

expect fun glFlush()

/**
 * Attaches a renderbuffer, such as depth storage, to the framebuffer bound to target; renderBuffer
 * 0 detaches it.
 */
expect fun glFramebufferRenderbuffer(
    target: Int,
    attachment: Int,
    renderBufferTarget: Int,
    renderBuffer: Int
)

/**
 * level is the mip level rendered to, and textureTarget can name one face of a cube map.
 */
expect fun glFramebufferTexture2D(
    target: Int,
    attachment: Int,
    textureTarget: Int,
    texture: Int,
    level: Int
)

/**
 * Attaches one layer of a 3D or array texture, so each layer can be rendered to separately.
 */
expect fun glFramebufferTextureLayer(
    target: Int,
    attachment: Int,
    texture: Int,
    level: Int,
    layer: Int
)

/**
 * GL_CCW, the default, treats counter-clockwise triangles in window space as front-facing.
 */
expect fun glFrontFace(mode: Int)

/**
 * Fills the array with unused names, one per element; a buffer object itself is created at its
 * first bind.
 */
expect fun glGenBuffers(buffers: IntArray)

expect fun glGenFramebuffers(frameBuffers: IntArray)

expect fun glGenQueries(ids: IntArray)

expect fun glGenRenderbuffers(renderBuffers: IntArray)

expect fun glGenSamplers(samplers: IntArray)

expect fun glGenTextures(textures: IntArray)

expect fun glGenVertexArrays(vertexArrays: IntArray)

/**
 * Builds all smaller levels from the base level of the texture bound to target; a 256x256 base
 * gets 8 more levels down to 1x1.
 */
expect fun glGenerateMipmap(target: Int)

/**
 * Describes the active attribute at an index from 0 to GL_ACTIVE_ATTRIBUTES - 1. The result is
 * nullable, so callers must check it.
 */
expect fun glGetActiveAttrib(program: Int, index: Int): GLActiveInfo?

expect fun glGetActiveUniform(program: Int, index: Int): GLActiveInfo?

expect fun glGetActiveUniformBlockName(program: Int, uniformBlockIndex: Int): String?

expect fun glGetActiveUniformBlockiv(
    program: Int,
    uniformBlockIndex: Int,
    parameterName: Int,
    outputParams: IntArray
)

/**
 * outputParams receives one value for each entry of uniformIndices; GL_UNIFORM_OFFSET, for
 * example, gives each uniform's byte offset within its block.
 */
expect fun glGetActiveUniformsiv(
    program: Int,
    uniformIndices: IntArray,
    parameterName: Int,
    outputParams: IntArray
)

/**
 * count receives the number of shaders written and shaders receives their names.
 */
expect fun glGetAttachedShaders(program: Int, count: IntArray, shaders: IntArray)

/**
 * Returns -1 when name is not an active attribute of the linked program.
 */
expect fun glGetAttribLocation(program: Int, name: String): Int

/**
 * params receives a 64-bit value, such as GL_BUFFER_SIZE in bytes.
 */
expect fun glGetBufferParameteri64v(target: Int, parameterName: Int, params: LongArray)

expect fun glGetBufferParameteriv(target: Int, parameterName: Int, params: IntArray)

/**
 * Each call returns one recorded error flag and clears it, so loop until GL_NO_ERROR to drain them
 * all.
 */
expect fun glGetError(): Int

expect fun glGetFloatv(parameterName: Int, data: FloatArray)

/**
 * Returns -1 when name is not an output of the linked fragment shader.
 */
expect fun glGetFragDataLocation(program: Int, name: String): Int

expect fun glGetFramebufferAttachmentParameteriv(
    target: Int,
    attachment: Int,
    parameterName: Int,
    params: IntArray
)

/**
 * The indexed form reads one entry of target, such as the size bound to one GL_UNIFORM_BUFFER
 * slot.
 */
expect fun glGetInteger64i_v(target: Int, index: Int, data: LongArray)

expect fun glGetInteger64v(parameterName: Int, data: LongArray)

expect fun glGetIntegeri_v(target: Int, index: Int, data: IntArray)

/**
 * data must have room for every value the parameter returns; GL_VIEWPORT needs 4.
 */
expect fun glGetIntegerv(parameterName: Int, data: IntArray)

/**
 * The log can hold warnings even after success, so judge the outcome by GL_LINK_STATUS from
 * glGetProgramiv.
 */
expect fun glGetProgramInfoLog(program: Int): String?

expect fun glGetProgramiv(program: Int, parameterName: Int, params: IntArray)

/**
 * Reading GL_QUERY_RESULT waits until the query finishes; GL_QUERY_RESULT_AVAILABLE tells whether
 * that read would block.
 */
expect fun glGetQueryObjectuiv(query: Int, parameterName: Int, params: IntArray)

expect fun glGetQueryiv(target: Int, parameterName: Int, params: IntArray)

expect fun glGetRenderbufferParameteriv(target: Int, parameterName: Int, params: IntArray)

expect fun glGetSamplerParameterfv(sampler: Int, parameterName: Int, params: FloatArray)

expect fun glGetSamplerParameteriv(sampler: Int, parameterName: Int, params: IntArray)

/**
 * Holds the log from the last compile of shader. The result is nullable.
 */
expect fun glGetShaderInfoLog(shader: Int): String?

expect fun glGetShaderSource(shader: Int): String?

expect fun glGetShaderiv(shader: Int, parameterName: Int, params: IntArray)

/**
 * name is GL_VENDOR, GL_RENDERER, GL_VERSION or GL_SHADING_LANGUAGE_VERSION. Extensions are read
 * one at a time through glGetStringi, with index from 0 to GL_NUM_EXTENSIONS - 1.
 */
expect fun glGetString(name: Int): String?

expect fun glGetStringi(name: Int, index: Int): String?

expect fun glGetSynci(sync: Any, parameterName: Int): Int?

expect fun glGetTexParameterfv(target: Int, parameterName: Int, params: FloatArray)

expect fun glGetTexParameteriv(target: Int, parameterName: Int, params: IntArray)

/**
 * Returns the varying at index as recorded by glTransformFeedbackVaryings and the last link.
 */
expect fun glGetTransformFeedbackVarying(program: Int, index: Int): GLActiveInfo?

expect fun glGetUniformBlockIndex(program: Int, uniformBlockName: String): Int

/**
 * The location is opaque and is only passed back to the glUniform and glGetUniform calls. Those
 * take a non-null Any, so a null result must be checked before use.
 */
expect fun glGetUniformLocation(program: Int, name: String): Any?

expect fun glGetUniformfv(program: Int, location: Any, params: FloatArray)

expect fun glGetUniformiv(program: Int, location: Any, params: IntArray)

/**
 * Unsigned uniform values come back in the IntArray with the same bit pattern.
 */
expect fun glGetUniformuiv(program: Int, location: Any, params: IntArray)

expect fun glGetVertexAttribIiv(index: Int, parameterName: Int, params: IntArray)

expect fun glGetVertexAttribIuiv(index: Int, parameterName: Int, params: IntArray)

expect fun glGetVertexAttribfv(index: Int, parameterName: Int, params: FloatArray)

expect fun glGetVertexAttribiv(index: Int, parameterName: Int, params: IntArray)

/**
 * mode is GL_FASTEST, GL_NICEST or GL_DONT_CARE, and the driver may ignore it.
 */
expect fun glHint(target: Int, mode: Int)

/**
 * Returns false for 0 and for a name that came from glGenBuffers but has never been bound.
 */
expect fun glIsBuffer(buffer: Int): Boolean

expect fun glIsEnabled(capability: Int): Boolean

expect fun glIsFramebuffer(frameBuffer: Int): Boolean

expect fun glIsProgram(program: Int): Boolean

expect fun glIsQuery(query: Int): Boolean

expect fun glIsRenderbuffer(renderBuffer: Int): Boolean

expect fun glIsSampler(sampler: Int): Boolean

expect fun glIsShader(shader: Int): Boolean

/**
 * True while sync is a fence from glFenceSync that has not yet been deleted.
 */
expect fun glIsSync(sync: Any): Boolean

expect fun glIsTexture(texture: Int): Boolean

expect fun glIsVertexArray(array: Int): Boolean

/**
 * Widths other than 1 are clamped to GL_ALIASED_LINE_WIDTH_RANGE, which may be just 1 to 1.
 */
expect fun glLineWidth(width: Float)

/**
 * Links the attached shaders. Attribute bindings and transform feedback varyings set earlier take
 * effect here, and GL_LINK_STATUS reports the outcome.
 */
expect fun glLinkProgram(program: Int)

/**
 * GL_UNPACK_ALIGNMENT defaults to 4, so an RGB byte row 3 pixels wide (9 bytes) is read as 12
 * bytes; set it to 1 for tightly packed rows.
 */
expect fun glPixelStorei(parameterName: Int, param: Int)

/**
 * Offsets depth by factor times the polygon's depth slope plus units times the smallest resolvable
 * depth step. It applies only while GL_POLYGON_OFFSET_FILL is enabled.
 */
expect fun glPolygonOffset(factor: Float, units: Float)

/**
 * Selects the color buffer that glReadPixels and the glCopyTex calls read from.
 */
expect fun glReadBuffer(mode: Int)

/**
 * Reads with origin at the lower-left corner. pixels must hold at least width times height times
 * the bytes per pixel: a 2x2 GL_RGBA GL_UNSIGNED_BYTE read needs 16 bytes.
 */
expect fun glReadPixels(
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    format: Int,
    type: Int,
    pixels: ByteArray
)

/**
 * Sets the size and format of the renderbuffer bound to target; calling it again replaces the
 * storage.
 */
expect fun glRenderbufferStorage(target: Int, internalFormat: Int, width: Int, height: Int)

/**
 * samples above GL_MAX_SAMPLES is an error, and 0 behaves like glRenderbufferStorage.
 */
expect fun glRenderbufferStorageMultisample(
    target: Int,
    samples: Int,
    internalFormat: Int,
    width: Int,
    height: Int
)

expect fun glSampleCoverage(value: Float, invert: Boolean)

expect fun glSamplerParameterf(sampler: Int, parameterName: Int, param: Float)

/**
 * Sets a parameter, such as GL_TEXTURE_MIN_FILTER, of a sampler object; it applies while the
 * sampler is bound with glBindSampler.
 */
expect fun glSamplerParameteri(sampler: Int, parameterName: Int, param: Int)

/**
 * Limits drawing and glClear to the box, with origin at the lower left, but only while
 * GL_SCISSOR_TEST is enabled.
 */
expect fun glScissor(x: Int, y: Int, width: Int, height: Int)

/**
 * Replaces any earlier source of shader; nothing is compiled until glCompileShader.
 */
expect fun glShaderSource(shader: Int, source: String)

/**
 * The test compares ref AND mask with the stored value AND mask using func. GL_EQUAL with ref 1
 * draws only where the masked stencil value equals 1.
 */
expect fun glStencilFunc(func: Int, ref: Int, mask: Int)

expect fun glStencilFuncSeparate(face: Int, func: Int, ref: Int, mask: Int)

/**
 * Only bits set in mask can be written; 0 makes the stencil read-only, and glClear honors this
 * too.
 */
expect fun glStencilMask(mask: Int)

expect fun glStencilMaskSeparate(face: Int, mask: Int)

/**
 * fail applies when the stencil test fails, zfail when it passes but the depth test fails, and
 * zpass when both pass.
 */
expect fun glStencilOp(fail: Int, zfail: Int, zpass: Int)

/**
 * face is GL_FRONT, GL_BACK or GL_FRONT_AND_BACK, so the two sides of a triangle can update the
 * stencil differently.
 */
expect fun glStencilOpSeparate(face: Int, sourceFail: Int, depthFail: Int, depthPass: Int)

/**
 * A null pixels array allocates the level without filling it, as for a render target. Otherwise,
 * rows are read bottom-up in the layout set by glPixelStorei.
 */
expect fun glTexImage2D(
    target: Int,
    level: Int,
    internalFormat: Int,
    width: Int,
    height: Int,
    border: Int,
    format: Int,
    type: Int,
    pixels: ByteArray?
)

/**
 * depth counts layers for GL_TEXTURE_2D_ARRAY or slices for GL_TEXTURE_3D; a null pixels array
 * again only allocates.
 */
expect fun glTexImage3D(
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
)

expect fun glTexParameterf(target: Int, parameterName: Int, param: Float)

expect fun glTexParameterfv(target: Int, parameterName: Int, params: FloatArray)

/**
 * Sets a parameter of the texture bound to target on the active unit. A mipmapping min filter
 * leaves the texture incomplete until every level exists.
 */
expect fun glTexParameteri(target: Int, parameterName: Int, param: Int)

expect fun glTexParameteriv(target: Int, parameterName: Int, params: IntArray)

/**
 * Updates part of a level already allocated by glTexImage2D, and the rectangle must lie inside it.
 */
expect fun glTexSubImage2D(
    target: Int,
    level: Int,
    xOffset: Int,
    yOffset: Int,
    width: Int,
    height: Int,
    format: Int,
    type: Int,
    pixels: ByteArray
)

expect fun glTexSubImage3D(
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
)

/**
 * Takes effect only at the next glLinkProgram. GL_INTERLEAVED_ATTRIBS writes all varyings into one
 * buffer, while GL_SEPARATE_ATTRIBS writes one per binding index.
 */
expect fun glTransformFeedbackVaryings(program: Int, varyings: Array<String>, bufferMode: Int)

/**
 * Sets a uniform of the program made current by glUseProgram, and the call must match the
 * uniform's type. Samplers are set through glUniform1i with the texture unit index.
 */
expect fun glUniform1f(location: Any, v0: Float)

expect fun glUniform1fv(location: Any, value: FloatArray)

expect fun glUniform1i(location: Any, v0: Int)

expect fun glUniform1iv(location: Any, value: IntArray)

/**
 * The unsigned value is passed as an Int with the same bits, as in the uiv reads.
 */
expect fun glUniform1ui(location: Any, v0: Int)

expect fun glUniform1uiv(location: Any, value: IntArray)

expect fun glUniform2f(location: Any, v0: Float, v1: Float)

/**
 * Values come in pairs, one pair per vec2 element.
 */
expect fun glUniform2fv(location: Any, value: FloatArray)

expect fun glUniform2i(location: Any, v0: Int, v1: Int)

expect fun glUniform2iv(location: Any, value: IntArray)

expect fun glUniform2ui(location: Any, v0: Int, v1: Int)

expect fun glUniform2uiv(location: Any, value: IntArray)

expect fun glUniform3f(location: Any, v0: Float, v1: Float, v2: Float)

expect fun glUniform3fv(location: Any, value: FloatArray)

expect fun glUniform3i(location: Any, v0: Int, v1: Int, v2: Int)

expect fun glUniform3iv(location: Any, value: IntArray)

expect fun glUniform3ui(location: Any, v0: Int, v1: Int, v2: Int)

expect fun glUniform3uiv(location: Any, value: IntArray)

expect fun glUniform4f(location: Any, v0: Float, v1: Float, v2: Float, v3: Float)

expect fun glUniform4fv(location: Any, value: FloatArray)

expect fun glUniform4i(location: Any, v0: Int, v1: Int, v2: Int, v3: Int)

expect fun glUniform4iv(location: Any, value: IntArray)

expect fun glUniform4ui(location: Any, v0: Int, v1: Int, v2: Int, v3: Int)

expect fun glUniform4uiv(location: Any, value: IntArray)

/**
 * Connects the block found by glGetUniformBlockIndex to the binding point that glBindBufferBase or
 * glBindBufferRange fills.
 */
expect fun glUniformBlockBinding(program: Int, uniformBlockIndex: Int, uniformBlockBinding: Int)

/**
 * With transpose false, value is column-major, and each 2x2 matrix takes 4 floats.
 */
expect fun glUniformMatrix2fv(location: Any, transpose: Boolean, value: FloatArray)

/**
 * The name gives columns by rows: a 2x3 matrix has 2 columns of 3, so 6 floats per matrix.
 */
expect fun glUniformMatrix2x3fv(location: Any, transpose: Boolean, value: FloatArray)

expect fun glUniformMatrix2x4fv(location: Any, transpose: Boolean, value: FloatArray)

/**
 * A 3x3 matrix takes 9 floats, stored column after column when transpose is false.
 */
expect fun glUniformMatrix3fv(location: Any, transpose: Boolean, value: FloatArray)

expect fun glUniformMatrix3x2fv(location: Any, transpose: Boolean, value: FloatArray)

expect fun glUniformMatrix3x4fv(location: Any, transpose: Boolean, value: FloatArray)

/**
 * A 4x4 matrix takes 16 floats; with transpose false, floats 12 to 14 hold the translation of an
 * affine transform.
 */
expect fun glUniformMatrix4fv(location: Any, transpose: Boolean, value: FloatArray)

expect fun glUniformMatrix4x2fv(location: Any, transpose: Boolean, value: FloatArray)

expect fun glUniformMatrix4x3fv(location: Any, transpose: Boolean, value: FloatArray)

/**
 * The program stays current until this is called again; 0 leaves no program current.
 */
expect fun glUseProgram(program: Int)

/**
 * The result is read through GL_VALIDATE_STATUS and reflects the GL state at the time of the call.
 */
expect fun glValidateProgram(program: Int)

/**
 * Sets the constant that a disabled attribute array supplies to every vertex.
 */
expect fun glVertexAttrib1f(index: Int, x: Float)

expect fun glVertexAttrib1fv(index: Int, v: FloatArray)

expect fun glVertexAttrib2f(index: Int, x: Float, y: Float)

expect fun glVertexAttrib2fv(index: Int, v: FloatArray)

expect fun glVertexAttrib3f(index: Int, x: Float, y: Float, z: Float)

expect fun glVertexAttrib3fv(index: Int, v: FloatArray)

expect fun glVertexAttrib4f(index: Int, x: Float, y: Float, z: Float, w: Float)

expect fun glVertexAttrib4fv(index: Int, v: FloatArray)

/**
 * Divisor 0 steps once per vertex, and N steps once per N instances, so divisor 2 over 6 instances
 * reads 3 values.
 */
expect fun glVertexAttribDivisor(index: Int, divisor: Int)

expect fun glVertexAttribI4i(index: Int, x: Int, y: Int, z: Int, w: Int)

expect fun glVertexAttribI4iv(index: Int, v: IntArray)

expect fun glVertexAttribI4ui(index: Int, x: Int, y: Int, z: Int, w: Int)

expect fun glVertexAttribI4uiv(index: Int, v: IntArray)

/**
 * Integer attribute source with no conversion to float; offset is a byte offset into the bound
 * GL_ARRAY_BUFFER.
 */
expect fun glVertexAttribIPointer(index: Int, size: Int, type: Int, stride: Int, offset: Int)

/**
 * Records the buffer bound to GL_ARRAY_BUFFER at call time into the bound vertex array. Stride 0
 * means tightly packed, so two floats per vertex step 8 bytes.
 */
expect fun glVertexAttribPointer(
    index: Int,
    size: Int,
    type: Int,
    normalized: Boolean,
    stride: Int,
    offset: Int
)

/**
 * Maps normalized device coordinates onto this window rectangle, with origin at the lower left; it
 * does not follow surface resizes by itself.
 */
expect fun glViewport(x: Int, y: Int, width: Int, height: Int)

/**
 * Makes the GL server wait, not the caller. flags must be 0 and timeout must be
 * GL_TIMEOUT_IGNORED.
 */
expect fun glWaitSync(sync: Any, flags: Int, timeout: Long)
