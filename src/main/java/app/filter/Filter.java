/*
 * Base type for effects that keep a title resource and build a new GPU filter on each call.
 */
package app.filter;

import app.gpu.GpuFilter;

public abstract class Filter {

    public int titleResId;

    public Filter(String name, int titleResId, int thumb, boolean avail) {
        this.titleResId = titleResId;
    }

    public abstract GpuFilter createFilter(int textureSize);

}
