/* Stand-in for GPUImage's base filter (jp.co.cyberagent.android.gpuimage, GPUImageFilter, shrunk
   e.a.a.a.a.c): the members this app's filters call, plus the draw path. It is one of the app's
   GpuFilters, so the filters that extend it go into a List<GpuFilter>. */
package e.a.a.a.a;

import android.opengl.GLES20;

import app.gpu.GpuFilter;

import java.nio.FloatBuffer;
import java.util.ArrayDeque;

public class c_2 implements GpuFilter {
    public final String vertexShader;
    public final String fragmentShader;
    /** The program. */
    public int d;
    public int positionLocation;
    public int textureCoordinateLocation;
    public int textureLocation;
    /** GL_TEXTURE_2D, or GL_TEXTURE_EXTERNAL_OES for a camera texture. */
    public int textureTarget = GLES20.GL_TEXTURE_2D;
    public boolean initialized;
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public c_2(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    @Override
    public void init() {
        d();
        e();
        initialized = true;
    }

    /** onInit: builds the program and looks up the attributes and the texture uniform. */
    public void d() {
        d = GLES20.glCreateProgram();
        int vertex = shader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = shader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        GLES20.glAttachShader(d, vertex);
        GLES20.glAttachShader(d, fragment);
        GLES20.glLinkProgram(d);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] status = new int[1];
        GLES20.glGetProgramiv(d, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            throw new RuntimeException("link failed: " + GLES20.glGetProgramInfoLog(d));
        }
        positionLocation = GLES20.glGetAttribLocation(d, "position");
        textureCoordinateLocation = GLES20.glGetAttribLocation(d, "inputTextureCoordinate");
        textureLocation = GLES20.glGetUniformLocation(d, "inputImageTexture");
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            throw new RuntimeException("compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /** onInitialized: the program exists; subclasses set their uniforms here. */
    public void e() {
    }

    /** onOutputSizeChanged. */
    @Override
    public void a(int width, int height) {
    }

    /** Sets a float uniform on the next draw. */
    public void a(final int location, final float value) {
        a(() -> GLES20.glUniform1f(location, value));
    }

    /** runOnDraw: runs on the GL thread at the next draw, with this program in use. */
    public void a(Runnable runnable) {
        synchronized (pending) {
            pending.add(runnable);
        }
    }

    @Override
    public void draw(int textureId, FloatBuffer cube, FloatBuffer texture) {
        if (!initialized) {
            return;
        }
        GLES20.glUseProgram(d);
        while (true) {
            Runnable runnable;
            synchronized (pending) {
                runnable = pending.poll();
            }
            if (runnable == null) {
                break;
            }
            runnable.run();
        }
        cube.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(positionLocation);
        texture.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, texture);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        GLES20.glUniform1i(textureLocation, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);
        GLES20.glBindTexture(textureTarget, 0);
    }

    @Override
    public void destroy() {
        initialized = false;
        GLES20.glDeleteProgram(d);
    }
}
