package app.gpu.filter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import app.gpu.GpuBaseFilter;
import app.gpu.GpuFilter;
import app.gpu.GpuFilterChain;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayDeque;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the camera's preview through the current filter on a GLSurfaceView (OpenGL ES 2.0), and
 * renders captured bitmaps offscreen through the same filter. The filters sample 2D textures, so
 * a first pass copies the source (the camera's OES texture, or the bitmap) upright into a
 * framebuffer texture, which the filter then draws.
 */
public class CameraRenderer {
    private static final String OES_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 textureMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n" +
            "}";
    private static final String OES_FRAGMENT_SHADER = "" +
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";
    private static final FloatBuffer CUBE = GpuFilterChain.buffer(GpuFilterChain.CUBE);
    private static final FloatBuffer UPRIGHT = coordinates(0, false, false);

    public GLSurfaceView glSurfaceView;
    public final ImageRenderer imageRenderer = new ImageRenderer();
    public Camera camera;
    /** The filter shown (handed to the GL thread with a FilterSwitcher) and used by process(). */
    public GpuFilter filter;

    public CameraRenderer(Activity activity) {
    }

    /**
     * Shows the camera's preview turned clockwise by rotation degrees (a multiple of 90), then
     * mirrored left-right and/or upside down as asked; starts the preview.
     */
    public void configure(Camera camera, int rotation, boolean flipHorizontal, boolean flipVertical) {
        this.camera = camera;
        imageRenderer.setCamera(camera, coordinates(rotation, flipHorizontal, flipVertical));
        requestRender();
    }

    public void requestRender() {
        glSurfaceView.requestRender();
    }

    /**
     * Renders the bitmap through the current filter in its own EGL14 context on a pbuffer of the
     * bitmap's size and returns the result, a new bitmap; with no filter, the bitmap itself.
     */
    public Bitmap process(Bitmap bitmap) {
        GpuFilter filter = this.filter;
        if (filter == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] values = new int[2];
        EGLConfig[] config = new EGLConfig[1];
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, values, 0, values, 1)
                || !EGL14.eglChooseConfig(display, new int[] {
                        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE,
                        EGL14.EGL_PBUFFER_BIT, EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8,
                        EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_NONE},
                        0, config, 0, 1, values, 0) || values[0] == 0) {
            throw new RuntimeException("no EGL config, error " + EGL14.eglGetError());
        }
        EGLContext context = EGL14.eglCreateContext(display, config[0], EGL14.EGL_NO_CONTEXT,
                new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, config[0],
                new int[] {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        try {
            if (context == EGL14.EGL_NO_CONTEXT || surface == EGL14.EGL_NO_SURFACE
                    || !EGL14.eglMakeCurrent(display, surface, surface, context)) {
                throw new RuntimeException("no EGL pbuffer, error " + EGL14.eglGetError());
            }
            ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
            bitmap.copyPixelsToBuffer(pixels);
            pixels.position(0);
            GpuBaseFilter source = new GpuBaseFilter(1f);
            source.init();
            filter.init();
            filter.onOutputSizeChanged(width, height);
            GLES20.glViewport(0, 0, width, height);
            // The bitmap's top row is the texture's first row, which GL takes as the bottom.
            draw(source, GpuFilterChain.texture(width, height, pixels), coordinates(0, false, true),
                    GpuFilterChain.frame(width, height), filter);
            pixels.position(0);
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            // glReadPixels gives the bottom row first.
            Bitmap upsideDown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            upsideDown.copyPixelsFromBuffer(pixels);
            Matrix flip = new Matrix();
            flip.setScale(1f, -1f);
            Bitmap result = Bitmap.createBitmap(upsideDown, 0, 0, width, height, flip, false);
            upsideDown.recycle();
            return result;
        } finally {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            // The filter's GL objects now belong to the context just destroyed: build them again
            // for the preview.
            imageRenderer.runOnDraw(new FilterSwitcher(imageRenderer, filter));
        }
    }

    /**
     * Texture coordinates for CUBE that show the texture turned clockwise by rotation degrees (a
     * multiple of 90), then mirrored left-right and/or upside down. (0, 0) is the bottom left.
     */
    static FloatBuffer coordinates(int rotation, boolean flipHorizontal, boolean flipVertical) {
        float cos = Math.round(Math.cos(Math.toRadians(rotation)));
        float sin = Math.round(Math.sin(Math.toRadians(rotation)));
        float[] values = new float[8];
        for (int i = 0; i < values.length; i += 2) {
            float x = GpuFilterChain.CUBE[i] * (flipHorizontal ? -0.5f : 0.5f);
            float y = GpuFilterChain.CUBE[i + 1] * (flipVertical ? -0.5f : 0.5f);
            values[i] = cos * x - sin * y + 0.5f;
            values[i + 1] = sin * x + cos * y + 0.5f;
        }
        return GpuFilterChain.buffer(values);
    }

    /**
     * Draws the texture through source into frame, then frame's texture through the filter into
     * framebuffer 0. With no filter, source draws into framebuffer 0 itself.
     */
    static void draw(GPUImageFilter source, int texture, FloatBuffer coordinates, int[] frame, GpuFilter filter) {
        if (filter == null) {
            source.onDraw(texture, CUBE, coordinates);
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frame[0]);
        source.onDraw(texture, CUBE, coordinates);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        filter.onDraw(frame[1], CUBE, UPRIGHT);
    }

    /** The GLSurfaceView's renderer: its callbacks run on the GL thread. */
    public class ImageRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
        private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
        private final float[] matrix = new float[16];
        private volatile FloatBuffer coordinates = UPRIGHT;
        private GPUImageFilter source;
        private int matrixLocation;
        private int oesTexture;
        private int[] frame;
        private Camera previewCamera;
        private SurfaceTexture surfaceTexture;
        /** The filter drawn; set on the GL thread by FilterSwitcher. */
        GpuFilter current;
        int width;
        int height;

        /** Runs the runnable on the GL thread before the next frame is drawn. */
        public void runOnDraw(Runnable runnable) {
            synchronized (queue) {
                queue.add(runnable);
            }
        }

        synchronized void setCamera(Camera camera, FloatBuffer coordinates) {
            this.coordinates = coordinates;
            previewCamera = camera;
            attach();
            camera.startPreview();
        }

        /** Stops the preview and lets go of its texture; the camera itself stays open. */
        public synchronized void releaseCamera() {
            if (previewCamera != null) {
                previewCamera.stopPreview();
                setPreviewTexture(null);
                previewCamera = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        }

        /** Streams the camera's preview into the OES texture, once both exist. */
        private void attach() {
            if (previewCamera == null || oesTexture == 0) {
                return;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            surfaceTexture = new SurfaceTexture(oesTexture);
            surfaceTexture.setOnFrameAvailableListener(this);
            setPreviewTexture(surfaceTexture);
        }

        private void setPreviewTexture(SurfaceTexture texture) {
            try {
                previewCamera.setPreviewTexture(texture);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
            // A new context: the GL objects made in an earlier one are gone.
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            source = new GPUImageFilter(OES_VERTEX_SHADER, OES_FRAGMENT_SHADER);
            source.textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
            source.init();
            matrixLocation = GLES20.glGetUniformLocation(source.getProgram(), "textureMatrix");
            frame = null;
            if (current != null) {
                current.init();
            }
            int[] texture = new int[1];
            GLES20.glGenTextures(1, texture, 0);
            synchronized (this) {
                oesTexture = texture[0];
                attach();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            this.width = width;
            this.height = height;
            GLES20.glViewport(0, 0, width, height);
            if (frame != null) {
                GpuFilterChain.deleteFrame(frame);
            }
            frame = GpuFilterChain.frame(width, height);
            if (current != null) {
                current.onOutputSizeChanged(width, height);
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            while (true) {
                Runnable runnable;
                synchronized (queue) {
                    runnable = queue.poll();
                }
                if (runnable == null) {
                    break;
                }
                runnable.run();
            }
            synchronized (this) {
                if (surfaceTexture == null) {
                    return;
                }
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(matrix);
            }
            GLES20.glUseProgram(source.getProgram());
            GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
            draw(source, oesTexture, coordinates, frame, current);
        }

        @Override
        public void onFrameAvailable(SurfaceTexture texture) {
            glSurfaceView.requestRender();
        }
    }
}
