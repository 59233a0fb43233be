/*
 * Renders a textured OBJ model as a panorama seen from the origin, and each frame projects the
 * markers' positions to screen coordinates. GLSurfaceView calls the renderer on its GL thread:
 * onSurfaceCreated compiles the shaders, loads the model into direct buffers and uploads the
 * bitmap as the texture; onSurfaceChanged sets the projection; onDrawFrame builds the view matrix
 * from yaw, pitch and northRotation, draws, then hands the listener one runnable per marker in
 * front of the camera. The volatile fields are written from other threads and are picked up on the
 * next frame.
 */
package pl.norririo.library.panoramaView.viewer

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.opengl.Matrix
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import pl.norririo.library.panorama_view.R
import pl.norririo.library.panoramaView.model.raw.RawMarker

/**
 * Draws the panorama image wrapped inside the model of [objectResource], seen from its centre in the direction of
 * [yaw] and [pitch] (degrees), and reports each frame where the markers appear on screen.
 */
class GameRenderer(
    private val context: Context,
    private val objectResource: Int,
    private val bitmap: Bitmap
) : GLSurfaceView.Renderer {

    /** Receives the markers' screen positions of every frame. */
    interface OnUpdatePosListener {
        /** [pos]: x and y from -1 to 1 (left/bottom to right/top of the view). */
        fun updatePos(pos: FloatArray, rawMarker: RawMarker, scale: Float)

        /** Runs [runnables] on the UI thread. */
        fun execute(runnables: List<Runnable>)
    }

    /**
     * Degrees; written by the view's touch handling and read on the GL thread in onDrawFrame.
     */
    @Volatile var yaw = 0f
    @Volatile var pitch = 0f
    /**
     * Degrees added to yaw before the rotation about the vertical axis.
     */
    @Volatile var northRotation = 0
    /**
     * Replaced as a whole rather than changed in place, so a frame iterates one list.
     */
    @Volatile var rawMarkers: List<RawMarker> = emptyList()
    @Volatile var updatePosListener: OnUpdatePosListener? = null

    /**
     * GL handles and buffers; set in onSurfaceCreated, which runs before the first onDrawFrame.
     */
    private var program = 0
    private var vertexCount = 0
    private lateinit var positionBuffer: FloatBuffer
    private lateinit var textureBuffer: FloatBuffer
    private val projection = FloatArray(16)
    private val view = FloatArray(16)
    private val viewProjection = FloatArray(16)

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // The shader handles come from shader() and are linked into one program used by every
        // draw.
        program = GLES20.glCreateProgram().also {
            GLES20.glAttachShader(it, shader(GLES20.GL_VERTEX_SHADER, R.raw.walls_vertexshader))
            GLES20.glAttachShader(it, shader(GLES20.GL_FRAGMENT_SHADER, R.raw.walls_fragmentshader))
            GLES20.glLinkProgram(it)
        }
        // Each triangle corner is its own vertex, so no index buffer is needed and glDrawArrays
        // uses vertexCount.
        val model = ObjModel.load(context, objectResource)
        vertexCount = model.vertexCount
        positionBuffer = model.positions.toBuffer()
        // bitmaps start at the top row, OBJ texture coordinates at the bottom
        textureBuffer = model.textureCoordinates
            .mapIndexed { index, value -> if (index % 2 == 1) 1f - value else value }
            .toFloatArray().toBuffer()
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        // Uploads the bitmap at mip level 0; both filters are linear, so no mipmaps are required.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        // coerceAtLeast(1) avoids dividing by a zero height; geometry nearer than 0.1 or farther
        // than 100 units is clipped.
        Matrix.perspectiveM(projection, 0, FIELD_OF_VIEW, width.toFloat() / height.coerceAtLeast(1), 0.1f, 100f)
    }

    override fun onDrawFrame(gl: GL10?) {
        // rotateM multiplies on the right, so points are first turned by yaw about the vertical
        // axis and then tilted by pitch.
        Matrix.setIdentityM(view, 0)
        Matrix.rotateM(view, 0, -pitch, 1f, 0f, 0f)
        Matrix.rotateM(view, 0, yaw + northRotation, 0f, 1f, 0f)
        // viewProjection = projection × view; reused below to project the markers.
        Matrix.multiplyMM(viewProjection, 0, projection, 0, view, 0)

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glUseProgram(program)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, viewProjection, 0)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val texture = GLES20.glGetAttribLocation(program, "aTextureCoordinate")
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 0, positionBuffer)
        GLES20.glEnableVertexAttribArray(texture)
        GLES20.glVertexAttribPointer(texture, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount)

        // With no listener, markers aren't projected at all.
        val listener = updatePosListener ?: return
        val runnables = rawMarkers.mapNotNull { marker ->
            val clip = FloatArray(4)
            // The marker as the homogeneous point (x, y, z, 1) in clip space.
            Matrix.multiplyMV(clip, 0, viewProjection, 0, floatArrayOf(marker.position[0], marker.position[1], marker.position[2], 1f), 0)
            // A w of 0 or less means the marker is behind the camera; it gets no runnable.
            if (clip[3] <= 0f) return@mapNotNull null
            // Perspective divide: clip (0.5, -0.2, z, 2) gives (0.25, -0.1); values outside -1..1
            // lie off screen but are still reported.
            val pos = floatArrayOf(clip[0] / clip[3], clip[1] / clip[3])
            // Captures this frame's pos, so the value stays fixed when the runnable runs later on
            // the UI thread.
            Runnable { listener.updatePos(pos, marker, MARKER_SCALE) }
        }
        // Called every frame, even with an empty list, so the listener sees every frame.
        listener.execute(runnables)
    }

    /**
     * Reads the raw resource as text and compiles it as a shader of the given type.
     */
    private fun shader(type: Int, resource: Int): Int = GLES20.glCreateShader(type).also {
        GLES20.glShaderSource(it, context.resources.openRawResource(resource).bufferedReader().use { reader -> reader.readText() })
        GLES20.glCompileShader(it)
    }

    /**
     * GL reads vertex data from direct buffers in native byte order; 4 bytes per float.
     */
    private fun FloatArray.toBuffer(): FloatBuffer =
        ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(this@toBuffer)
            // Rewinds so GL starts reading at the first float.
            position(0)
        }

    private companion object {
        const val FIELD_OF_VIEW = 70f
        const val MARKER_SCALE = 0.5f
    }
}
