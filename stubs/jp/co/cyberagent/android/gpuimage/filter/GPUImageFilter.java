/* Stand-in for GPUImage's base filter (jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter):
   the members this app's filters call, plus the draw path. It is one of the app's GpuFilters, so
   the filters that extend it go into a List<GpuFilter>. */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

import app.gpu.GpuFilter;

import java.nio.FloatBuffer;
import java.util.ArrayDeque;

public class GPUImageFilter implements GpuFilter {
    private final String vertexShader;
    private final String fragmentShader;
    private int glProgId;
    private int glAttribPosition;
    private int glAttribTextureCoordinate;
    private int glUniformTexture;
    /** GL_TEXTURE_2D, or GL_TEXTURE_EXTERNAL_OES for a camera texture. */
    public int textureTarget = GLES20.GL_TEXTURE_2D;
    private boolean isInitialized;
    private final ArrayDeque<Runnable> runOnDraw = new ArrayDeque<>();

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    @Override
    public void init() {
        onInit();
        onInitialized();
        isInitialized = true;
    }

    /** Builds the program and looks up the attributes and the texture uniform. */
    public void onInit() {
        glProgId = GLES20.glCreateProgram();
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        GLES20.glAttachShader(glProgId, vertex);
        GLES20.glAttachShader(glProgId, fragment);
        GLES20.glLinkProgram(glProgId);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] status = new int[1];
        GLES20.glGetProgramiv(glProgId, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            throw new RuntimeException("link failed: " + GLES20.glGetProgramInfoLog(glProgId));
        }
        glAttribPosition = GLES20.glGetAttribLocation(glProgId, "position");
        glAttribTextureCoordinate = GLES20.glGetAttribLocation(glProgId, "inputTextureCoordinate");
        glUniformTexture = GLES20.glGetUniformLocation(glProgId, "inputImageTexture");
    }

    private static int loadShader(int type, String source) {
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

    /** The program exists; subclasses set their uniforms here. */
    public void onInitialized() {
    }

    /** The output size changed; subclasses that depend on it override this. */
    @Override
    public void onOutputSizeChanged(int width, int height) {
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public int getProgram() {
        return glProgId;
    }

    /** Sets an int uniform on the next draw. */
    protected void setInteger(final int location, final int intValue) {
        runOnDraw(() -> GLES20.glUniform1i(location, intValue));
    }

    /** Sets a float uniform on the next draw. */
    protected void setFloat(final int location, final float value) {
        runOnDraw(() -> GLES20.glUniform1f(location, value));
    }

    /** Runs on the GL thread at the next draw, with this program in use. */
    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!isInitialized) {
            return;
        }
        GLES20.glUseProgram(glProgId);
        while (true) {
            Runnable runnable;
            synchronized (runOnDraw) {
                runnable = runOnDraw.poll();
            }
            if (runnable == null) {
                break;
            }
            runnable.run();
        }
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(glAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        GLES20.glUniform1i(glUniformTexture, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(glAttribPosition);
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate);
        GLES20.glBindTexture(textureTarget, 0);
    }

    @Override
    public void destroy() {
        isInitialized = false;
        GLES20.glDeleteProgram(glProgId);
    }
}
