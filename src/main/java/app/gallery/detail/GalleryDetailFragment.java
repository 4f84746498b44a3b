/*
 * Full-screen gallery pager: each page shows one file from the list DisplayUtils returns, decoded
 * on a worker thread by ImageLoadTask, and the options menu offers details, share, delete and up
 * navigation for the page currently shown. The position field is set from saved state or arguments
 * in onActivityCreated, kept current by onPageSelected while the fragment is resumed, and written
 * back in onSaveInstanceState. The adapter keeps the list it was built with, while the menu
 * handlers and onPageSelected read the list again and index it with pager.getCurrentItem().
 */
package app.gallery.detail;

import app.dialog.Logger;
import app.dialog.MessageDialogFragment;
import app.ui.util.DisplayUtils;
import com.github.chrisbanes.photoview.PhotoView;
import pl.droidsonroids.gif.GifDrawable;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.core.app.ShareCompat;

import com.google.android.material.snackbar.Snackbar;
import com.dalvirio.surya.android.dwarfscope.R;
import com.dalvirio.surya.android.dwarfscope.widget.MyViewPager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class GalleryDetailFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Assigned in onActivityCreated; onResume, onPause and the menu handlers all dereference it,
     * so they rely on that step having run.
     */
    public MyViewPager pager;
    /**
     * Zero-based index of the page shown; the title adds one to it.
     */
    public int position;
    /**
     * Taken from the host in onAttach and non-null after it returns.
     */
    public DetailListener listener;
    /**
     * Tag under which FileDeleteAction adds the replacement detail fragment.
     */
    public static final String TAG = GalleryDetailFragment.class.getSimpleName();

    public interface DetailListener {
        int getCurrentPosition();

        void onDelete(int position);
    }

    /**
     * Stores the start page under "position", the key onActivityCreated reads when there is no
     * saved state.
     */
    public static GalleryDetailFragment newInstance(int position) {
        GalleryDetailFragment fragment = new GalleryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The attaching context must implement this and return a non-null listener, or onAttach
     * throws.
     */
    public interface DetailHost {
        DetailListener getListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DetailHost) {
            DetailHost host = (DetailHost) context;
            listener = host.getListener();
            if (listener == null) {
                throw null;
            }
        } else {
            // Any context that is not a DetailHost fails here with a ClassCastException naming the
            // interface.
            throw new ClassCastException(new StringBuilder(" must implements ").append(DetailHost.class.getSimpleName()).toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_gallery_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state takes precedence over the arguments, so a recreated fragment reopens the last page
        // shown rather than the page it was opened with.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
        } else {
            position = getArguments().getInt("position");
        }

        // Throws NullPointerException when getView() is still null.
        View rootView = Objects.requireNonNull(getView());
        // The adapter gets this snapshot of the list, and the title total comes from the same
        // read.
        List<File> files = DisplayUtils.getDwarfScopeFiles(f());
        // The page-change listener is only added in onResume, which runs later, so onPageSelected
        // does not fire for the initial page and the title must be set here.
        updateTitle(position, files.size());
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(files);
        pager = rootView.findViewById(R.id.viewPager);
        pager.setAdapter(adapter);
        // Called after setAdapter so the pager has items to select; e.g. position 4 of a 10-file
        // list opens on the fifth file.
        pager.setCurrentItem(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the menu callbacks below are never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // position is the page last reported by onPageSelected, so a recreated fragment reopens
        // there.
        outState.putInt("position", position);
    }

    /**
     * Title is one-based, e.g. position 0 of 5 files shows "1 / 5"; nothing changes when f()
     * returns null or there is no support action bar.
     */
    public final void updateTitle(int position, int totalCount) {
        if (f() == null) return;
        AppCompatActivity activity = (AppCompatActivity) f();
        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle((position + 1) + " / " + totalCount);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.mygallery_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The EXIF data is read in two passes: the first only to find a location, the second
            // to build the text.
            case R.id.action_info:
                PointF location = null;
                int position = pager.getCurrentItem();
                List<File> files = DisplayUtils.getDwarfScopeFiles(f());
                try {
                    File file = files.get(position);
                    ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                    String strLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                    String strLongitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                    // A location needs both coordinates non-empty; x holds latitude and y
                    // longitude, the order LocationOpenAction reads.
                    if (!TextUtils.isEmpty(strLatitude) && !TextUtils.isEmpty(strLongitude)) {
                        float latitude = (float) DisplayUtils.parseCoordinate(strLatitude);
                        float longitude = (float) DisplayUtils.parseCoordinate(strLongitude);
                        location = new PointF(latitude, longitude);
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    Logger.logError(e.getMessage());
                }
                Context context = k();
                int pos = pager.getCurrentItem();
                List<File> list = DisplayUtils.getDwarfScopeFiles(f());
                // Each line is a resource label, the value and a newline; a missing tag simply
                // leaves its line out.
                StringBuilder detail = new StringBuilder();
                try {
                    File file = list.get(pos);
                    ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                    String value = exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
                    if (!TextUtils.isEmpty(value)) {
                        detail.append(context.getString(R.string.detail_time));
                        detail.append(value);
                        detail.append("\n");
                    }
                    // Cleared so the orientation check below sees null, not the date string, when
                    // no rotation matches.
                    value = null;
                    // Both sizes must be positive; the -1 default marks a missing tag, so a
                    // half-missing pair shows neither.
                    int iValue = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, -1);
                    int iValue2 = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, -1);
                    if (iValue > 0 && iValue2 > 0) {
                        detail.append(context.getString(R.string.detail_width));
                        detail.append(iValue);
                        detail.append("\n");
                        detail.append(context.getString(R.string.detail_height));
                        detail.append(iValue2);
                        detail.append("\n");
                    }
                    iValue = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                    // Only the four plain rotations give text; any other value, such as a flipped
                    // orientation, leaves value null and adds no line.
                    if (iValue != -1) {
                        if (iValue == ExifInterface.ORIENTATION_NORMAL) {
                            value = "0";
                        }
                        if (iValue == ExifInterface.ORIENTATION_ROTATE_90) {
                            value = "90";
                        }
                        if (iValue == ExifInterface.ORIENTATION_ROTATE_180) {
                            value = "180";
                        }
                        if (iValue == ExifInterface.ORIENTATION_ROTATE_270) {
                            value = "270";
                        }
                        if (value != null) {
                            detail.append(context.getString(R.string.detail_orientation));
                            detail.append(value);
                            detail.append("\n");
                        }
                    }
                    File f = new File(file.getAbsolutePath());
                    detail.append(context.getString(R.string.detail_filesize));
                    // The size line is added whenever the EXIF read succeeded, formatted by
                    // DisplayUtils from the byte length.
                    detail.append(DisplayUtils.formatFileSize(f.length()));
                    detail.append("\n");

                    value = exif.getAttribute(ExifInterface.TAG_MAKE);
                    if (!TextUtils.isEmpty(value)) {
                        detail.append(context.getString(R.string.detail_maker));
                        detail.append(value);
                        detail.append("\n");
                    }
                    value = exif.getAttribute(ExifInterface.TAG_MODEL);
                    if (!TextUtils.isEmpty(value)) {
                        detail.append(context.getString(R.string.detail_model));
                        detail.append(value);
                        detail.append("\n");
                    }
                    detail.append(context.getString(R.string.detail_path));
                    detail.append("\n");
                    detail.append(file.getAbsolutePath());
                    detail.append("\n");

                    String strLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                    String strLongitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                    // Coordinates shown here are the decimal values parseCoordinate produces, the
                    // same ones used for the map location.
                    if (!TextUtils.isEmpty(strLatitude) && !TextUtils.isEmpty(strLongitude)) {
                        detail.append("Latitude:");
                        detail.append(DisplayUtils.parseCoordinate(strLatitude));
                        detail.append("\n");
                        detail.append("Longitude:");
                        detail.append(DisplayUtils.parseCoordinate(strLongitude));
                        detail.append("\n");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    Logger.logError(e.getMessage());
                }
                String detailInfo = detail.toString();

                // No location gives a single OK button; otherwise a second show_map button is
                // added and LocationOpenAction handles the dialog's buttons.
                if (location == null) {
                    MessageDialogFragment dialogFragment = MessageDialogFragment.newOneButtonInstance(
                            R.drawable.ic_launcher,
                            d(R.string.action_detail),
                            detailInfo,
                            d(android.R.string.ok),
                            true);
                    dialogFragment.showDialog(getParentFragmentManager());
                } else {
                    MessageDialogFragment dialogFragment = MessageDialogFragment.newTwoButtonInstance(
                            R.drawable.ic_launcher,
                            d(R.string.action_detail),
                            detailInfo,
                            d(android.R.string.ok),
                            d(R.string.show_map),
                            true);
                    dialogFragment.buttonListener = new LocationOpenAction(this, location);
                    dialogFragment.showDialog(getParentFragmentManager());
                }

                return true;
            // Shares the current file through a content URI with a MIME type chosen by its
            // extension.
            case R.id.action_share:
                try {
                    int posi = pager.getCurrentItem();
                    List<File> fileList = DisplayUtils.getDwarfScopeFiles(f());
                    File mFile = fileList.get(posi);

                    // The authority string has to match the FileProvider declared for the app, or
                    // getUriForFile throws, which the catch below logs.
                    Uri contentUri = FileProvider.getUriForFile(Objects.requireNonNull(f()),
                            "com.dalvirio.surya.android.dwarfscope.fileprovider", mFile);
                    String type = "";
                    String simpleName = DisplayUtils.getSimpleName(mFile.getAbsolutePath());
                    // The value getSimpleName returns is matched exactly, e.g. "gif" gives
                    // "image/gif"; case matters.
                    switch (simpleName) {
                        case "jpg":
                            type = "image/jpeg";
                            break;
                        case "gif":
                            type = "image/gif";
                            break;
                        case "mp4":
                            type = "video/mp4";
                            break;
                        // Any other value shows a short message and returns without opening the
                        // chooser.
                        default:
                            Snackbar.make(f().getWindow().getDecorView()
                                    .findViewById(android.R.id.content), "unknown file type", Snackbar.LENGTH_SHORT).show();
                            return true;
                    }

                    String msgShare = d(R.string.msg_share);
                    Activity activity = f();
                    if (activity == null) {
                        throw null;
                    }

                    // The builder carries the chooser title, text, subject, MIME type and stream;
                    // startChooser opens the system chooser.
                    ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(activity);

                    builder.setChooserTitle(R.string.msg_choose_client);
                    builder.setText(msgShare);
                    String appName = d(R.string.app_name);
                    // 件名
                    builder.setSubject(appName);
                    // 送信するコンテンツ種別
                    builder.setType(type);

                    builder.setStream(contentUri);
                    builder.startChooser();

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError(e.getMessage());
                }
                return true;
            case R.id.action_delete:
                // The confirmation dialog opens only when the file still exists; FileDeleteAction
                // receives the file and this index.
                int currentPosition = pager.getCurrentItem();
                List<File> files2 = DisplayUtils.getDwarfScopeFiles(f());
                try {
                    File file = files2.get(currentPosition);
                    if (file.exists()) {
                        MessageDialogFragment dialogFragment = MessageDialogFragment.newTwoButtonInstance(
                                -1,
                                null,
                                d(R.string.msg_sure_delete),
                                d(R.string.action_delete),
                                d(android.R.string.cancel),
                                true);
                        dialogFragment.buttonListener = new FileDeleteAction(this, file, currentPosition);
                        dialogFragment.showDialog(getParentFragmentManager());
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    Logger.logError(e.getMessage());
                }
                return true;
            // Up navigation calls finish() on the value of f() when it is not null.
            case android.R.id.home:
                if (f() != null) {
                    f().finish();
                }
                return true;

            default:
                // Returning false leaves other items to other handlers.
                return false;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Runs only while the listener is registered, between onResume and onPause; it keeps position
     * current for saving and updates the title.
     */
    @Override
    public void onPageSelected(int arg0) {
        position = arg0;
        List<File> files = DisplayUtils.getDwarfScopeFiles(f());
        updateTitle(position, files.size());
    }

    /**
     * Pager adapter over a fixed list of files; each page is a zoomable image, and video pages
     * also get a centered play button.
     */
    public class GalleryPagerAdapter extends PagerAdapter {

        public List<File> pages;
        public GalleryDetailFragment fragment = GalleryDetailFragment.this;

        public GalleryPagerAdapter(List<File> files) {
            this.pages = files;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Each page's PhotoView is tagged with its position. ImageLoadTask compares that tag before
         * applying a drawable.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obtain = null;
            PhotoView image = new PhotoView(container.getContext());
            obtain = image;
            image.setTag(position);
            // pages is the list passed in at construction, so position indexes the files as they
            // were then.
            File file = pages.get(position);
            String simpleName = DisplayUtils.getSimpleName(file.getAbsolutePath());
            // A video page wraps the PhotoView in a FrameLayout with a 100 dp play button; the
            // FrameLayout is then the page key.
            if (simpleName.equals("mp4")) {
                ImageButton videoButton = new ImageButton(container.getContext());
                videoButton.setImageResource(R.drawable.ic_play_video2);
                videoButton.setScaleType(ImageView.ScaleType.FIT_XY);
                videoButton.setAlpha(0.75f);
                videoButton.setBackgroundResource(R.drawable.photogrid_list_selector);
                // Tapping the button goes to OpenVideoListener with this adapter and the file.
                videoButton.setOnClickListener(new OpenVideoListener(this, file));

                int buttonWidth = DisplayUtils.dpToPx(container.getContext(), 100);
                int buttonHeight = DisplayUtils.dpToPx(container.getContext(), 100);

                FrameLayout frameLayout = new FrameLayout(Objects.requireNonNull(GalleryDetailFragment.this.f()));
                container.addView(frameLayout, -1, -1);
                frameLayout.addView(image, -1, -1);
                FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(buttonWidth, buttonHeight, Gravity.CENTER);
                frameLayout.addView(videoButton, llp);

                obtain = frameLayout;
                // The load still targets the inner PhotoView, whose tag was set above.
                new ImageLoadTask(position, image).execute(new File[]{file});
            } else {
                new ImageLoadTask(position, image).execute(new File[]{file});
                container.addView(image, -1, -1);
            }
            return obtain;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The class must be exactly PhotoView, so only non-video pages have their drawable
            // cleared; video FrameLayouts are just removed.
            if (object.getClass() == PhotoView.class) {
                PhotoView photoView = (PhotoView) object;
                photoView.setImageDrawable(null);
            }
            container.removeView((View) object);
            // Requests a garbage collection each time a page leaves the pager.
            System.gc();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Raw AsyncTask: doInBackground decodes a drawable on a worker thread and onPostExecute
     * applies it on the main thread.
     */
    public class ImageLoadTask extends AsyncTask {
        public int position;
        public PhotoView imageView;

        public ImageLoadTask(int position, PhotoView photoView) {
            this.position = position;
            this.imageView = photoView;
        }

        @Override
        public Object doInBackground(Object[] params) {
            // execute receives the File[] itself as its varargs array, so the cast holds; only
            // element 0 is used.
            File mFile = ((File[]) params)[0];
            // Once the fragment has left its activity there is no context, and nothing is loaded.
            Context context = k();
            if (context == null) return null;

            Drawable drawable = null;
            // mp4 gets a mini video thumbnail. gif uses GifDrawable and falls back to null on
            // IOException. Everything else is subsampled.
            if (DisplayUtils.getSimpleName(mFile.getAbsolutePath()).equals("mp4")) {
                drawable = new BitmapDrawable(context.getResources(),
                        ThumbnailUtils.createVideoThumbnail(mFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND));
            } else if (DisplayUtils.getSimpleName(mFile.getAbsolutePath()).equals("gif")) {
                try {
                    drawable = new GifDrawable(mFile);
                } catch (IOException e) {
                    drawable = null;
                }
            } else {
                int width = DisplayUtils.getDisplayWidth(context);
                int height = DisplayUtils.getDisplayHeight(context);
                String path = mFile.getAbsolutePath();
                // The decode bound is twice the display, e.g. a 1080x1920 display allows up to
                // 2160x3840.
                int maxWidth = width * 2;
                int maxHeight = height * 2;
                // 画面サイズの2倍に収まるまで縮小率を上げる
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // This pass reads only the dimensions into options, not the pixels.
                BitmapFactory.decodeFile(path, options);
                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                int sampleSize = 1;
                // Halves until both sides fit, e.g. 4000x3000 under 2160x3840 halves once to
                // 2000x1500 with sampleSize 2. A failed bounds read leaves -1 sizes and sampleSize
                // 1.
                while (outWidth > maxWidth || outHeight > maxHeight) {
                    outWidth /= 2;
                    outHeight /= 2;
                    sampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                Bitmap bitmap = null;
                try {
                    // The second decode loads pixels at the chosen sample size.
                    bitmap = BitmapFactory.decodeFile(path, options);
                } catch (OutOfMemoryError oome) {
                    // After an OutOfMemoryError bitmap stays null and is still wrapped in a
                    // BitmapDrawable.
                    oome.printStackTrace();
                }
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }

            return drawable;
        }

        @Override
        public void onPostExecute(Object o) {
            Drawable drawable = (Drawable) o;
            super.onPostExecute(drawable);
            // A null result, from a missing context or a gif read error, leaves the page blank.
            if (drawable != null && imageView != null) {
                if (((Integer) imageView.getTag()) == position) {
                    imageView.setImageDrawable(drawable);
                    // Zoom range 1x to 2x, the two scales DoubleTapToggleListener switches
                    // between.
                    imageView.setMaximumScale(2.0f);
                    imageView.setMinimumScale(1.0f);
                    // The listener gets this task so it reads the same imageView.
                    imageView.setOnDoubleTapListener(new DoubleTapToggleListener(this));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // pager is set in onActivityCreated, which runs before onResume.
        MyViewPager viewPager = pager;
        // Adds this fragment to the pager's listeners. Each onResume() must be
        // paired with onPause(), or repeated calls add duplicates.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPause() {
        // Removed before super so no page change reaches this fragment once it is paused.
        pager.removeOnPageChangeListener(this);
        super.onPause();
    }
}
