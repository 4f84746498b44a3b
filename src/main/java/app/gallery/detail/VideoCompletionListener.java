/*
 * When playback reaches the end, calls onBackPressed on what the fragment's f() returns, throwing
 * NullPointerException if that is null.
 */
package app.gallery.detail;

import android.media.MediaPlayer;

import java.util.Objects;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayerFragment fragment;

    public VideoCompletionListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Objects.requireNonNull(this.fragment.f()).onBackPressed();
    }
}
