/*
 * Exercises the gallery screen over five files that setUp writes to external storage. It checks
 * page titles, image decoding, zoom and swipe gestures, the EXIF info dialog with its map button,
 * sharing, deleting and video playback. Each test calls open(), which builds the activity and
 * drains the main looper, then acts on the detail fragment's pager. Pager positions match NAMES
 * indexes, and the title reads the position plus one over the file count. The menu helpers click
 * an action bar item and hand back the newest dialog or started intent, so each assertion reads
 * what the last action produced.
 */
package com.dalvirio.surya.android.dwarfscope.gui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.github.chrisbanes.photoview.PhotoView;
import pl.droidsonroids.gif.GifDrawable;
import com.google.android.gms.ads.AdView;
import app.gallery.detail.GalleryDetailFragment;
import app.gallery.detail.VideoPlayerFragment;
import app.ui.util.DisplayUtils;
import com.dalvirio.surya.android.dwarfscope.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** ActivityMyGallery on the folder DwarfScope holding NAMES (ds_0 has no extension), the newest ds_4.jpg with EXIF and GPS tags. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMyGalleryTest {
    /**
     * The index of each name is also its pager position: findViewWithTag(i) finds that page's
     * view, and its title reads i + 1 over the file count.
     */
    private static final String[] NAMES = {"ds_0", "ds_1.gif", "ds_2.jpg", "ds_3.mp4", "ds_4.jpg"};
    private File dir;
    /**
     * Both are replaced by every open(), so a test that opens twice acts on the newest screen.
     */
    private ActivityController<ActivityMyGallery> controller;
    private ActivityMyGallery activity;

    @Before
    public void setUp() throws Exception {
        // The folder the gallery lists; mkdirs is harmless when the folder already exists.
        dir = new File(Environment.getExternalStorageDirectory(), "DwarfScope");
        dir.mkdirs();
        // Three-byte files: ds_0 has no extension, so sharing rejects it, while ds_3.mp4 is still
        // shared as video because of its name.
        write(0, new byte[3]);
        write(1, Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw=="));
        write(3, new byte[3]);
        // One 2000x1000 bitmap is compressed twice, as ds_2.jpg and ds_4.jpg, because n takes 2
        // and then 4.
        Bitmap bitmap = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        for (int n = 2; n <= 4; n += 2) {
            try (FileOutputStream out = new FileOutputStream(file(n))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Only ds_4.jpg gets EXIF tags. Orientation 6 is shown as 90 degrees, and the GPS
        // rationals give 35 + 30/60 = 35.5 and 139 + 45/60 + 36/3600 = 139.76, the values the info
        // dialog and the geo: URI carry.
        ExifInterface exif = new ExifInterface(file(4).getPath());
        String[] tags = {"DateTimeDigitized", "2020:01:02 03:04:05", "Orientation", "6", "Make", "Acme",
                "Model", "X1", "GPSLatitude", "35/1,30/1,0/1", "GPSLongitude", "139/1,45/1,3600/100"};
        // tags holds name/value pairs, so the loop steps by two.
        for (int n = 0; n < tags.length; n += 2) {
            exif.setAttribute(tags[n], tags[n + 1]);
        }
        exif.saveAttributes();
        // the pages' image loading runs at once; its result is posted to the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void browseOpensNewestAndTitleFollowsPages() {
        // The screen opens on the last position, index 4, with up navigation enabled.
        open();
        ActionBar bar = activity.getActionBar();
        assertEquals("5 / 5", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        GalleryDetailFragment detail = detail();
        assertEquals(4, detail.pager.getCurrentItem());
        // the 2000x1000 JPEG subsampled to fit twice the 320x470 display
        PhotoView page = detail.pager.findViewWithTag(4);
        assertEquals(500, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
        // double taps toggle between the maximum (2) and minimum (1) zoom
        tap(page, 0);
        tap(page, 100);
        assertEquals(2f, page.getScale(), 0f);
        tap(page, 1000);
        tap(page, 1100);
        assertEquals(1f, page.getScale(), 0f);
        // a swipe to the right turns to the mp4 page: a video frame under a play button
        touch(detail.pager, MotionEvent.ACTION_DOWN, 0, 50);
        touch(detail.pager, MotionEvent.ACTION_MOVE, 10, 100);
        touch(detail.pager, MotionEvent.ACTION_MOVE, 20, 250);
        touch(detail.pager, MotionEvent.ACTION_UP, 30, 250);
        idle();
        assertEquals("4 / 5", bar.getTitle());
        // The video page wraps the tagged view in a FrameLayout whose child 0 shows the frame and
        // whose child 1 is the play control.
        FrameLayout video = (FrameLayout) ((View) detail.pager.findViewWithTag(3)).getParent();
        assertTrue(((PhotoView) video.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, video.getChildAt(1).getVisibility());
        // Jumping to index 1 shows the title 2 / 5 and loads the GIF as a GifDrawable.
        detail.pager.setCurrentItem(1);
        idle();
        assertEquals("2 / 5", bar.getTitle());
        assertTrue(((PhotoView) detail.pager.findViewWithTag(1)).getDrawable() instanceof GifDrawable);
        // the banner follows pause, resume and destroy
        AdView banner = activity.adBanner.getBanner();
        assertEquals(banner, ((ViewGroup) activity.findViewById(R.id.adContainer)).getChildAt(0));
        controller.pause();
        assertTrue(banner.paused);
        controller.resume();
        assertFalse(banner.paused);
        // pages still loading when the screen closes load nothing
        List<Runnable> loading = new ArrayList<>();
        // Loads queued from here on stay unrun until after destroy; running them then and draining
        // the looper must complete without an error.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        // Moving to index 4 creates pages whose loads go into the list, as the non-empty check
        // confirms.
        detail.pager.setCurrentItem(4);
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);
        assertFalse(loading.isEmpty());
        loading.forEach(Runnable::run);
        idle();
    }

    @Test
    public void infoShowsExifAndOpensMap() {
        open();
        AlertDialog dialog = menu(R.id.action_info);
        // Orientation, latitude and longitude come from the EXIF values set in setUp; the file
        // size goes through the screen's own formatter, so the check does not depend on the JPEG's
        // exact byte count.
        assertEquals("Time: 2020:01:02 03:04:05\nWidth: 2000\nHeight: 1000\nOrientation: 90\nFile size: "
                + DisplayUtils.formatFileSize(file(4).length()) + "\nMaker: Acme\nModel: X1\nPath:\n"
                + file(4).getPath() + "\nLatitude:35.5\nLongitude:139.76\n", shadowOf(dialog).getMessage());
        // nothing handles geo: the button does nothing
        click(dialog, AlertDialog.BUTTON_NEGATIVE, "show map");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Registering an activity with a VIEW filter for the geo scheme gives the map intent a
        // handler, so the same button now starts it.
        ComponentName maps = new ComponentName("maps", "maps.Maps");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, geo);
        click(menu(R.id.action_info), AlertDialog.BUTTON_NEGATIVE, "show map");
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals(Uri.parse("geo:35.5,139.76"), map.getData());
        // a file without GPS: one button
        detail().pager.setCurrentItem(2);
        assertEquals(View.GONE, menu(R.id.action_info).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void shareSendsContentUriWithTypeOrRejectsUnknownType() throws Exception {
        open();
        Intent send = share();
        // Sharing wraps an ACTION_SEND in a chooser, and share() unwraps it.
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("Taken with DwarfScope", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("DwarfScope", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file's path under external storage follows the external_files segment of the
        // provider URI.
        assertEquals("content://com.dalvirio.surya.android.dwarfscope.fileprovider/external_files/DwarfScope/ds_4.jpg",
                uri.toString());
        // served by the FileProvider (left open: closing a descriptor needs --add-opens java.base/java.io)
        assertEquals(file(4).length(), activity.getContentResolver().openInputStream(uri).readAllBytes().length);
        // The MIME type follows each file's extension; ds_0 has none, so no chooser starts and a
        // toast reports the unknown type.
        detail().pager.setCurrentItem(3);
        assertEquals("video/mp4", share().getType());
        detail().pager.setCurrentItem(1);
        assertEquals("image/gif", share().getType());
        detail().pager.setCurrentItem(0);
        assertNull(share());
        assertEquals("unknown file type", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteConfirmsThenReopensOneBackOrFinishes() {
        open();
        // Index 2 is ds_2.jpg; Cancel keeps the file and Delete removes it.
        detail().pager.setCurrentItem(2);
        AlertDialog dialog = menu(R.id.action_delete);
        assertEquals("Delete this file?", shadowOf(dialog).getMessage());
        click(dialog, AlertDialog.BUTTON_NEGATIVE, "Cancel");
        assertTrue(file(2).exists());
        click(menu(R.id.action_delete), AlertDialog.BUTTON_POSITIVE, "Delete");
        assertFalse(file(2).exists());
        assertEquals("delete complete", ShadowToast.getTextOfLatestToast());
        // After index 2 of five is deleted, the screen reopens one page back: four files, position
        // 1, title 2 / 4.
        assertEquals("2 / 4", activity.getActionBar().getTitle());
        assertEquals(1, detail().pager.getCurrentItem());
        // the menu now acts on the page shown
        assertTrue(shadowOf(menu(R.id.action_info)).getMessage().toString().contains("ds_1.gif"));
        // deleting the only file left finishes the screen
        file(0).delete();
        file(3).delete();
        file(4).delete();
        open();
        click(menu(R.id.action_delete), AlertDialog.BUTTON_POSITIVE, "Delete");
        assertEquals(0, dir.list().length);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playButtonOpensPlayerAndItsEndGoesBack() {
        open();
        detail().pager.setCurrentItem(3);
        FrameLayout page = (FrameLayout) ((View) detail().pager.findViewWithTag(3)).getParent();
        // Clicking child 1, the play control, puts VideoPlayerFragment into fragmentContainer with
        // one back stack entry.
        page.getChildAt(1).performClick();
        idle();
        VideoPlayerFragment player = (VideoPlayerFragment) activity.getFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        ShadowVideoView video = shadowOf((VideoView) player.getView().findViewById(R.id.videoView));
        assertEquals(file(3).getPath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Firing the completion listener pops the player off the back stack, and the title returns
        // to the mp4 page, 4 / 5.
        video.getOnCompletionListener().onCompletion(null);
        idle();
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        assertFalse(player.isAdded());
        assertEquals("4 / 5", activity.getActionBar().getTitle());
    }

    private void open() {
        // setup() runs create, start and resume; idle() then delivers the posted results of image
        // loads that have already run.
        controller = Robolectric.buildActivity(ActivityMyGallery.class).setup();
        activity = controller.get();
        idle();
    }

    private GalleryDetailFragment detail() {
        return (GalleryDetailFragment) activity.getFragmentManager().findFragmentByTag(GalleryDetailFragment.TAG);
    }

    private File file(int index) {
        return new File(dir, NAMES[index]);
    }

    private void write(int index, byte[] data) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file(index))) {
            out.write(data);
        }
    }

    private AlertDialog menu(int id) {
        // Clicks the action bar item by id and returns the newest dialog. When the item opens no
        // dialog this can be an older one, which share() ignores.
        shadowOf(activity).clickMenuItem(id);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private Intent share() {
        menu(R.id.action_share);
        // getNextStartedActivity consumes the intent, so each call sees only what the latest
        // action started; null here means the file type was rejected.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        if (chooser == null) {
            return null;
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Choose an app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void click(AlertDialog dialog, int which, String label) {
        // Asserts the button's label before clicking, which ties the button index to its visible
        // text.
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        idle();
    }

    private static void tap(View view, long time) {
        // A down and an up 10 ms apart at x = 100, close enough in time to count as one tap.
        touch(view, MotionEvent.ACTION_DOWN, time, 100);
        touch(view, MotionEvent.ACTION_UP, time + 10, 100);
    }

    private static void touch(View view, int action, long time, float x) {
        // Every event uses down time 0, y = 100 and no meta state; only the time, action and x
        // vary.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 100, 0));
    }

    private static void idle() {
        // Runs every task already due without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
