package app.gpu.filter;

import app.gpu.GpuFilter;

/**
 * Queued with runOnDraw, so it runs on the GL thread: destroys the renderer's old filter, builds
 * the new one for the output size and makes it the one drawn. Given the current filter again, it
 * builds it again (after process() built it in another context).
 */
public class FilterSwitcher implements Runnable {
    public final CameraRenderer.ImageRenderer renderer;
    public final GpuFilter filter;

    public FilterSwitcher(CameraRenderer.ImageRenderer renderer, GpuFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        if (renderer.current != null && renderer.current != filter) {
            renderer.current.destroy();
        }
        renderer.current = filter;
        filter.init();
        filter.onOutputSizeChanged(renderer.width, renderer.height);
    }
}
