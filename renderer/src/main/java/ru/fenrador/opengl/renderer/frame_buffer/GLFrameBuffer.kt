/*
 * Wraps an off-screen OpenGL framebuffer with one color texture and an optional depth
 * renderbuffer. The GL objects are generated during construction, so a GL context must be current
 * then. Storage is allocated only in setSize, which must run before anything is drawn into the
 * buffer. bindBuffer and unbindBuffer switch the render target, and dispose deletes the
 * framebuffer, the renderbuffer and the texture.
 */
package ru.fenrador.opengl.renderer.frame_buffer

import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.misc.Disposable
import ru.fenrador.opengl.core.glBindFramebuffer
import ru.fenrador.opengl.core.glBindRenderbuffer
import ru.fenrador.opengl.core.glCheckFramebufferStatus
import ru.fenrador.opengl.core.glDeleteFramebuffer
import ru.fenrador.opengl.core.glDeleteRenderbuffer
import ru.fenrador.opengl.core.glFramebufferRenderbuffer
import ru.fenrador.opengl.core.glFramebufferTexture2D
import ru.fenrador.opengl.core.glGenFramebuffer
import ru.fenrador.opengl.core.glGenRenderbuffer
import ru.fenrador.opengl.core.glRenderbufferStorage
import ru.fenrador.opengl.renderer.texture.GLColorFormat
import ru.fenrador.opengl.renderer.texture.GLTexture2D
import ru.fenrador.opengl.renderer.texture.GL_TEXTURE_2D
import ru.fenrador.renderer.material.TextureConfig
import ru.fenrador.renderer.material.TextureFilter
import ru.fenrador.renderer.material.TextureWrap

class GLFrameBuffer(
    val useDepth: Boolean = true,
    val colorFormat: GLColorFormat = GLColorFormat.Rgba16f,
) : Disposable {
    val frameBuffer = glGenFramebuffer()

    val colorTexture = GLTexture2D("FrameBufferColors")

    /**
     * Stays 0 when depth is off. dispose checks useDepth before deleting it.
     */
    val rboDepth = if (useDepth) glGenRenderbuffer() else 0

    /**
     * Starts at ZERO, so a first setSize(Dimension2i.ZERO) returns early and allocates nothing.
     */
    private var size = Dimension2i.ZERO

    override fun dispose() {
        glDeleteFramebuffer(frameBuffer)
        if (useDepth) {
            glDeleteRenderbuffer(rboDepth)
        }
        colorTexture.dispose()
    }

    fun bindBuffer() {
        // 36160 = GL_FRAMEBUFFER
        glBindFramebuffer(36160, frameBuffer)
    }

    fun unbindBuffer() {
        glBindFramebuffer(36160, 0)
    }

    /**
     * Calling again with the same size does nothing. Any other size reallocates the texture and
     * depth storage and then attaches them again.
     */
    fun setSize(value: Dimension2i) {
        if (value == size) return
        size = value

        // The color target uses linear filtering and clamped edges on both axes.
        colorTexture.setup(
            value.width,
            value.height,
            colorFormat,
            TextureConfig(
                TextureFilter.LINEAR,
                TextureFilter.LINEAR,
                TextureWrap.CLAMP,
                TextureWrap.CLAMP,
            ), null
        )

        if (useDepth) {
            // 36161 = GL_RENDERBUFFER, 6402 = GL_DEPTH_COMPONENT
            glBindRenderbuffer(36161, rboDepth)
            // The depth storage reads its size from the field just assigned, so it always matches
            // the color texture. The renderbuffer stays bound after this call.
            glRenderbufferStorage(36161, 6402, size.width, size.height)
        }

        // 36064 = GL_COLOR_ATTACHMENT0
        glBindFramebuffer(36160, frameBuffer)
        // Attaches mip level 0 of the color texture.
        glFramebufferTexture2D(36160, 36064, GL_TEXTURE_2D, colorTexture.handle, 0)
        if (useDepth) {
            // 36096 = GL_DEPTH_ATTACHMENT
            glFramebufferRenderbuffer(36160, 36096, 36161, rboDepth)
        }

        // 36053 = GL_FRAMEBUFFER_COMPLETE
        if (glCheckFramebufferStatus(36160) != 36053) {
            // When this throws, the framebuffer is still bound, because the unbind below is
            // skipped.
            throw Exception("Framebuffer not complete!")
        }
        // On success the default framebuffer is bound again, so callers must call bindBuffer
        // before drawing.
        glBindFramebuffer(36160, 0)
    }
}
