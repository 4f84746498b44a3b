/*
 * Confirmation handler for deleting one gallery file; GalleryDetailFragment creates it with the
 * file and the pager index it was shown at. After the deletion that index chooses the page on
 * which a new detail fragment opens, or finish() is called when no files remain.
 */
package app.gallery.detail;

import app.dialog.Logger;
import app.dialog.MessageDialogFragment;
import app.ui.util.DisplayUtils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.dalvirio.surya.android.dwarfscope.R;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * Only onPositive() acts. It deletes the file and its MediaStore row, then reopens the detail view one page
 * back. onNegative() and onNeutral() do nothing.
 */
public class FileDeleteAction implements MessageDialogFragment.ButtonDialogListener {
    public final GalleryDetailFragment owner;
    public final File file;
    /**
     * Zero-based pager index of the file being deleted.
     */
    public final int position;

    public FileDeleteAction(GalleryDetailFragment owner, File file, int position) {
        this.owner = owner;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onNeutral() {

    }

    @Override
    public void onPositive() {
        // A failed file delete is logged and stops here: the MediaStore row stays and no
        // completion message shows.
        if (!file.delete()) {
            Logger.logWarning("could not delete " + file);
            return;
        }
        ContentResolver mContentResolver = Objects.requireNonNull(owner.f()).getContentResolver();
        String absPath = file.getAbsolutePath();
        // MediaStoreの同じDBからも削除をする
        Cursor c = null;
        try {
            // Looks up the row whose DATA column equals the absolute path, asking only for _id. If
            // query returns null, getCount() throws NullPointerException, caught below, and the
            // message and page change still follow.
            c = mContentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_id"},
                    MediaStore.MediaColumns.DATA + " = ?",
                    new String[]{absPath},
                    null);

            // Only the first matching row is removed; a count of zero means there is no MediaStore
            // row to delete.
            if (c.getCount() != 0) {
                c.moveToFirst();
                long id = c.getLong(c.getColumnIndex("_id"));
                // Appends the id to the images content URI, e.g. id 42 gives that URI ending in
                // /42.
                mContentResolver.delete(ContentUris.appendId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon(), id).build(), null, null);
            }
        } catch (NullPointerException e) {
            // クエリ結果が取得できない場合は削除しない
        } finally {
            if (c != null) {
                c.close();
            }
        }
        Snackbar.make(owner.f().getWindow().getDecorView().findViewById(android.R.id.content), R.string.msg_delete_complete, Snackbar.LENGTH_SHORT).show();
        // The list is read after the delete, so its size already leaves out the removed file.
        List<File> files = DisplayUtils.getDwarfScopeFiles(owner.f());
        if (files.size() == 0) {
            owner.f().finish();
        } else {
            int backPosition = position;
            // Steps one page back, e.g. deleting index 3 reopens at 2; deleting index 0 stays at
            // 0, which now holds the next file.
            if (backPosition != 0) backPosition -= 1;

            FragmentManager fm = owner.getParentFragmentManager();
            if (fm == null) {
                throw null;
            }
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            Fragment f = new GalleryDetailFragment();
            Bundle bundle = new Bundle();
            // Same key that onActivityCreated reads when there is no saved state.
            bundle.putInt("position", backPosition);
            f.setArguments(bundle);
            // Replaces the old detail, whose menu would otherwise act on its own, stale page.
            transaction.replace(R.id.fragmentContainer, f, GalleryDetailFragment.TAG);
            transaction.commit();
        }
    }

}
