package app.gpu;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * Draws its filters one after the other: each but the last into a framebuffer texture of the
 * output size, which the next one reads; the last into framebuffer 0 (the screen or pbuffer).
 * Every pass draws the same quad with the coordinates given to onDraw().
 */
public class GpuFilterChain implements GpuFilter {
    /** The full-screen quad as a triangle strip: bottom left, bottom right, top left, top right. */
    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    public final List<GpuFilter> filters;
    /** {framebuffer, texture} per pass but the last. */
    private int[][] frames = new int[0][];

    public GpuFilterChain(List<GpuFilter> filters) {
        this.filters = filters;
    }

    @Override
    public void init() {
        frames = new int[0][];
        for (GpuFilter filter : filters) {
            filter.init();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        for (int[] frame : frames) {
            deleteFrame(frame);
        }
        frames = new int[Math.max(filters.size() - 1, 0)][];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = frame(width, height);
        }
        for (GpuFilter filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cube, FloatBuffer texture) {
        for (int i = 0; i < filters.size(); i++) {
            boolean last = i == filters.size() - 1;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, last ? 0 : frames[i][0]);
            filters.get(i).onDraw(textureId, cube, texture);
            if (!last) {
                textureId = frames[i][1];
            }
        }
    }

    @Override
    public void destroy() {
        for (int[] frame : frames) {
            deleteFrame(frame);
        }
        frames = new int[0][];
        for (GpuFilter filter : filters) {
            filter.destroy();
        }
    }

    /** A direct buffer holding the values, as glVertexAttribPointer needs. */
    public static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** A new RGBA texture of that size, filled from the pixels (null leaves it undefined). */
    public static int texture(int width, int height, Buffer pixels) {
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return id[0];
    }

    /** A framebuffer drawing into a new texture of that size: {framebuffer, texture}. */
    public static int[] frame(int width, int height) {
        int[] frame = new int[2];
        frame[1] = texture(width, height, null);
        GLES20.glGenFramebuffers(1, frame, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frame[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frame[1], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return frame;
    }

    public static void deleteFrame(int[] frame) {
        GLES20.glDeleteFramebuffers(1, frame, 0);
        GLES20.glDeleteTextures(1, frame, 1);
    }
}
