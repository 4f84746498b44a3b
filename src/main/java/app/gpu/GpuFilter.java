package app.gpu;

import java.nio.FloatBuffer;

/**
 * A GPU filter: shaders that draw a texture, on the GL thread of the context that init() ran in.
 * GPUImageFilter (the GPUImage filter the app's filters extend) and GpuFilterChain are ones.
 */
public interface GpuFilter {

    /** Builds the GL objects in the current context; objects from an earlier context are dropped. */
    void init();

    /** The output size changed (the GPUImage name, which the filters override). */
    void onOutputSizeChanged(int width, int height);

    /** Draws the texture as a quad into the bound framebuffer. */
    void onDraw(int textureId, FloatBuffer cube, FloatBuffer texture);

    /** Deletes the GL objects. */
    void destroy();
}
