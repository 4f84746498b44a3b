/*
 * Once the MediaPlayer reports the video prepared, shows the controller passed in with a 3000 ms
 * timeout, after which it hides again.
 */
package app.gallery.detail;

import android.media.MediaPlayer;
import android.widget.MediaController;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaController controller;

    public VideoPreparedListener(VideoPlayerFragment videoPlayerFragment, MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.controller.show(3000);
    }
}
