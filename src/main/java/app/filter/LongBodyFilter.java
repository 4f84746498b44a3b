/*
 * Builds the long-body effect as a GPU filter chain of two steps: a GpuBaseFilter with 1f, then a
 * QuarterFoldFilter.
 */
package app.filter;

import com.dalvirio.surya.android.dwarfscope.R;

import app.gpu.filter.QuarterFoldFilter;
import app.gpu.GpuBaseFilter;
import app.gpu.GpuFilter;
import app.gpu.GpuFilterChain;

import java.util.ArrayList;
import java.util.List;

public class LongBodyFilter extends Filter {

    public LongBodyFilter() {
        super("longbody",
                R.string.filter_longbody,
                R.drawable.ic_filter_longbody,
                false);
    }

    @Override
    public GpuFilter createFilter(int textureSize) {
        List<GpuFilter> filters = new ArrayList<>();
        filters.add(new GpuBaseFilter(1f));
        // QuarterFoldFilter takes no parameters, so this chain is the same on every call.
        filters.add(new QuarterFoldFilter());

        return new GpuFilterChain(filters);
    }

}
