package app.gallery.detail;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import b.m.a.j;
import b.m.a.o;

import com.dalvirio.surya.android.dwarfscope.R;

import java.io.File;

/**
 * Opens the clicked file in a new VideoPlayerFragment, passing its absolute path in the arguments
 * bundle.
 */
public class OpenVideoListener implements View.OnClickListener {
    public final GalleryDetailFragment.GalleryPagerAdapter owner;
    public final File file;

    public OpenVideoListener(GalleryDetailFragment.GalleryPagerAdapter galleryPagerAdapter, File file) {
        this.owner = galleryPagerAdapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        j fm = this.owner.fragment.s;
        if (fm == null) {
            // A null manager ends here in a NullPointerException.
            throw null;
        }
        o ft = new b.m.a.a_2(fm);
        // fragment open transition
        ft.f = 4097;
        String absolutePath = this.file.getAbsolutePath();
        Fragment videoPlayerFragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        // The "filepath" key must match the key VideoPlayerFragment reads in a(Bundle) and writes
        // in d(Bundle).
        bundle.putString("filepath", absolutePath);
        videoPlayerFragment.e(bundle);
        ft.a(R.id.fragmentContainer, videoPlayerFragment, VideoPlayerFragment.TAG);
        // add the transaction to the back stack without a name
        if (!ft.i) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        ft.h = true;
        ft.j_3 = null;
        ft.a();
    }
}
