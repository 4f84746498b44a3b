/*
 * Opens a VideoPlayerFragment for one file when the bound view is clicked, passing the file's
 * absolute path in the fragment's arguments. The transaction runs through the parent fragment
 * manager of the adapter's fragment and goes on the back stack, so a back press removes the player
 * again.
 */
package app.gallery.detail;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvirio.surya.android.dwarfscope.R;

import java.io.File;

public class OpenVideoListener implements View.OnClickListener {
    public final GalleryDetailFragment.GalleryPagerAdapter owner;
    public final File file;

    public OpenVideoListener(GalleryDetailFragment.GalleryPagerAdapter galleryPagerAdapter, File file) {
        this.owner = galleryPagerAdapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = this.owner.fragment.getParentFragmentManager();
        if (fm == null) {
            // throw null raises a NullPointerException, so a missing manager stops the click here.
            throw null;
        }
        FragmentTransaction ft = fm.beginTransaction();
        // fragment open transition
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        String absolutePath = this.file.getAbsolutePath();
        Fragment videoPlayerFragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        // The "filepath" key must match the key VideoPlayerFragment reads in onActivityCreated and
        // writes in onSaveInstanceState.
        bundle.putString("filepath", absolutePath);
        videoPlayerFragment.setArguments(bundle);
        // add rather than replace, so the fragment already in the container stays attached under
        // the player when this entry is popped.
        ft.add(R.id.fragmentContainer, videoPlayerFragment, VideoPlayerFragment.TAG);
        // add the transaction to the back stack without a name
        ft.addToBackStack(null);
        ft.commit();
    }
}
