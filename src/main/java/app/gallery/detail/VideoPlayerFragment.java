/*
 * Plays one video file in the layout's VideoView with a MediaController, taking the path from
 * saved state or, on first creation, from the arguments. Attaching requires the context to provide
 * a non-null PlayerHost. Playback end and the one options item handled below both call
 * onBackPressed on f(), so both routes share the same back handling.
 */
package app.gallery.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.dalvirio.surya.android.dwarfscope.R;

import java.util.Objects;

public class VideoPlayerFragment extends Fragment {
    public static final String TAG = GalleryDetailFragment.class.getSimpleName();
    public PlayerHost host;
    public String filePath;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_video_player, viewGroup, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // enable the options menu
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same "filepath" key that onActivityCreated reads back, so the path survives
        // recreation.
        outState.putString("filepath", this.filePath);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host taken in onAttach.
        this.host = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement PlayerHostProvider and return a non-null host; otherwise a
        // ClassCastException or, through throw null, a NullPointerException stops the attach.
        if (context instanceof PlayerHostProvider) {
            this.host = ((PlayerHostProvider) context).getHost();
            if (this.host == null) {
                throw null;
            }
            return;
        }
        throw new ClassCastException(context.toString() + " must implements " + PlayerHostProvider.class.getSimpleName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the item with this id is handled; any other returns false so the selection goes on
        // to other handlers.
        if (item.getItemId() != 16908332) {
            return false;
        }
        if (f() != null) {
            f().onBackPressed();
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over the arguments, so a restored fragment keeps the path it was playing.
        if (savedInstanceState != null) {
            this.filePath = savedInstanceState.getString("filepath");
        } else {
            // Without saved state the arguments must exist, as OpenVideoListener sets them; a
            // fragment created without arguments throws here.
            this.filePath = getArguments().getString("filepath");
        }
        // Throws NullPointerException if getView() is null when this runs.
        VideoView videoView = Objects.requireNonNull(getView()).findViewById(R.id.videoView);
        MediaController controller = new MediaController(f());
        videoView.setMediaController(controller);
        videoView.setVideoPath(this.filePath);
        // The prepared listener shows the controller once the file is ready, and the completion
        // listener calls onBackPressed on f() when playback ends.
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnPreparedListener(new VideoPreparedListener(this, controller));
        videoView.start();
    }

    public interface PlayerHost {
    }

    public interface PlayerHostProvider {
        VideoPlayerFragment.PlayerHost getHost();
    }
}
