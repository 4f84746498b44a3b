/*
 * Builds the dwarf1 effect as a GPU filter chain of two steps: a GpuBaseFilter, then a
 * SqueezeFilter with factor 0.5.
 */
package app.filter;

import com.dalvirio.surya.android.dwarfscope.R;

import app.gpu.filter.SqueezeFilter;
import app.gpu.GpuBaseFilter;
import app.gpu.GpuFilter;
import app.gpu.GpuFilterChain;

import java.util.ArrayList;
import java.util.List;

public class Dwarf1Filter extends Filter {

    public Dwarf1Filter() {
        super("dwarf1",
                R.string.filter_dwarf1,
                R.drawable.ic_filter_dwarf1,
                false);
    }

    @Override
    public GpuFilter createFilter(int textureSize) {
        List<GpuFilter> filters = new ArrayList<>();
        // The list order is the order in which the filters are handed to GpuFilterChain.
        filters.add(new GpuBaseFilter(1f));
        filters.add(new SqueezeFilter(0.5f));

        return new GpuFilterChain(filters);
    }

}
