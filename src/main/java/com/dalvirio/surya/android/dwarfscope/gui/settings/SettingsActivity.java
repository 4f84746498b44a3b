package com.dalvirio.surya.android.dwarfscope.gui.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts SettingsActivityFragment, opened from the camera menu's app info item.
 */
public class SettingsActivity extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On recreation the fragment manager restores the fragment itself.
    if (savedInstanceState == null) {
      getSupportFragmentManager()
          .beginTransaction()
          .add(android.R.id.content, new SettingsActivityFragment(), SettingsActivityFragment.class.getSimpleName())
          .commit();
    }
  }
}
