/*
 * Binds a list of ListRow items to recycled settings row views. Each view is inflated once with a
 * RowHolder kept in its tag, then rebound per position: texts, an optional icon, a switch only for
 * Switch rows, and the section background only for Section rows. Switch state is read from and
 * reported to the RowListener by row key, and only Button rows are enabled.
 */
package app.ui.settings;

import app.ui.util.DisplayUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dalvirio.surya.android.dwarfscope.R;

import java.util.List;

public class RowAdapter extends BaseAdapter {
    public Context context;
    public RowListener listener;
    public LayoutInflater inflater;
    public List<ListRow> rows;

    public RowAdapter(Context context, List<ListRow> data, RowListener rowListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rows = data;
        this.listener = rowListener;
    }

    @Override
    public int getCount() {
        return this.rows.size();
    }

    @Override
    public Object getItem(int position) {
        return this.rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Decided by ordinal: only Button (1) is enabled, while Section, Label and Switch rows
        // report false.
        int i = this.rows.get(position).rowType.ordinal();
        if (i == 1) {
            return true;
        }
        if (i == 0 || i == 2 || i == 3) {
            return false;
        }
        throw new IllegalStateException("unknown rowType");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // New views get a RowHolder in their tag and recycled views reuse it, so findViewById runs
        // once per view.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.section_list_row, null);
            holder = new RowHolder();
            holder.root = convertView.findViewById(R.id.root);
            holder.titleView = convertView.findViewById(R.id.titleTextView);
            holder.subtitleView = convertView.findViewById(R.id.bottomDetailTextView);
            holder.detailView = convertView.findViewById(R.id.rightDetailTextView);
            holder.iconView = convertView.findViewById(R.id.imageView);
            holder.toggle = convertView.findViewById(R.id.section_switch);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        final ListRow row = this.rows.get(position);
        holder.titleView.setText(row.title);
        holder.subtitleView.setText(row.subtitle);
        holder.detailView.setText(row.detail);
        // Any non-null icon shows the same ic_launcher drawable at 42 dp width; a null icon
        // collapses the view to width 0.
        if (row.icon == null) {
            holder.iconView.getLayoutParams().width = 0;
            holder.iconView.setImageDrawable(null);
        } else {
            holder.iconView.getLayoutParams().width = DisplayUtils.dpToPx(context, 42.0f);
            holder.iconView.setImageResource(R.drawable.ic_launcher);
        }
        // Cleared first because a recycled view still carries the listener of its previous row;
        // without this, setChecked below would report a change under that row's key.
        holder.toggle.setOnCheckedChangeListener(null);
        if (row.rowType == ListRow.RowType.Switch) {
            holder.toggle.setVisibility(View.VISIBLE);
            // Switch state comes from the listener on every bind, not from the row.
            holder.toggle.setChecked(listener.isSwitchOn(row.key));
            holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // row is final and captured, so each toggle reports the key of the row it was
                    // bound to.
                    listener.onSwitchChanged(row.key, isChecked);
                }
            });
        } else {
            holder.toggle.setVisibility(View.GONE);
        }
        int i = row.rowType.ordinal();
        // Ordinal 0 is Section and gets the section color; the other three set a transparent
        // background, which a recycled Section view would otherwise keep.
        if (i != 0) {
            if (i == 1 || i == 2 || i == 3) {
                holder.root.setBackgroundColor(0x00000000);
            } else {
                throw new IllegalStateException("unknown rowType");
            }
        } else {
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.listview_section_background));
        }
        return convertView;
    }

    public interface RowListener {
        void onSwitchChanged(int key, boolean isChecked);

        /**
         * Called on each bind of a Switch row to set its checked state.
         */
        boolean isSwitchOn(int key);
    }

    public static class RowHolder {
        public View root;
        public TextView titleView;
        public TextView subtitleView;
        public TextView detailView;
        public ImageView iconView;
        public Switch toggle;

        public RowHolder() {
        }
    }
}
