/*
 * Builds the long-legs effect as a GPU filter chain of two steps: a GpuBaseFilter with 1f, then a
 * HalfFoldFilter.
 */
package app.filter;

import com.dalvirio.surya.android.dwarfscope.R;

import app.gpu.filter.HalfFoldFilter;
import app.gpu.GpuBaseFilter;
import app.gpu.GpuFilter;
import app.gpu.GpuFilterChain;

import java.util.ArrayList;
import java.util.List;

public class LongLegsFilter extends Filter {

    public LongLegsFilter() {
        super("longlegs",
                R.string.filter_longlegs,
                R.drawable.ic_filter_longlegs,
                false);
    }

    @Override
    public GpuFilter createFilter(int textureSize) {
        List<GpuFilter> filters = new ArrayList<>();
        filters.add(new GpuBaseFilter(1f));
        // Using HalfFoldFilter instead of QuarterFoldFilter is the only difference from the
        // long-body chain.
        filters.add(new HalfFoldFilter());

        return new GpuFilterChain(filters);
    }

}
