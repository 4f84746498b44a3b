/*
 * Shows a gallery detail screen for the last entry of the list from
 * DisplayUtils.getDwarfScopeFiles, under a flat, tinted action bar with an up arrow. A banner ad
 * in adContainer follows the activity's lifecycle: it is loaded on resume, paused on pause and
 * destroyed on destroy. On first creation the activity adds a GalleryDetailFragment. On recreation
 * the fragment manager restores the fragment instead. The activity also hosts the detail and video
 * player fragments, and it closes itself when the shown item is deleted.
 */
package com.dalvirio.surya.android.dwarfscope.gui.gallery;

import app.ads.BannerAdManager;
import app.gallery.detail.GalleryDetailFragment;
import app.gallery.detail.VideoPlayerFragment;
import app.ui.util.DisplayUtils;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvirio.surya.android.dwarfscope.R;

public class ActivityMyGallery extends AppCompatActivity
    implements GalleryDetailFragment.DetailHost, VideoPlayerFragment.PlayerHostProvider {

  public BannerAdManager adBanner = new BannerAdManager();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    /* setup to show home navigation icon */
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.actionbar_colorPrimary_alpha));
      actionBar.setBackgroundDrawable(colorDrawable);
      actionBar.setElevation(0.0f); /* remove shadow */
    }

    setContentView(R.layout.activity_mygallery);

    // Only on a fresh start, because after recreation the restored fragment would otherwise get a
    // second copy stacked on it. The position is the size minus one, so three files give index 2
    // and an empty list gives -1.
    if (savedInstanceState == null) {
      /* clear back stack */
      getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

      /* get index of last file */
      int position = DisplayUtils.getDwarfScopeFiles(getApplicationContext()).size() - 1;

      /* show detail fragment */
      getSupportFragmentManager()
          .beginTransaction()
          .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
          .add(R.id.fragmentContainer, GalleryDetailFragment.newInstance(position),
              GalleryDetailFragment.TAG)
          .commit();
    }
  }

  @Override
  public void onDestroy() {
    // The ad is released before super tears down the activity and its views.
    adBanner.destroy();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    adBanner.pause();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    /* request banner ad */
    FrameLayout adContainer = (FrameLayout) findViewById(R.id.adContainer);
    // Runs on every resume, pairing with the pause in onPause.
    adBanner.loadBanner(this, adContainer);
  }

  @Override
  public GalleryDetailFragment.DetailListener getListener() {
    return new GalleryDetailFragment.DetailListener() {
      @Override
      public int getCurrentPosition() {
        return -1;
      }

      @Override
      public void onDelete(int position) {
        // Finishing the activity is the whole response to a delete, whatever the position.
        finish();
      }
    };
  }

  @Override
  public VideoPlayerFragment.PlayerHost getHost() {
    // The empty body compiles only if PlayerHost declares no abstract methods.
    return new VideoPlayerFragment.PlayerHost() {
    };
  }
}
