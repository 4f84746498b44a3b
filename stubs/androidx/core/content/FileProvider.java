/* Stand-in for AndroidX FileProvider (androidx.core): only the members this app calls. Gives
   content://<authority>/<name>/<path> for files under the roots of the provider's paths file (the
   manifest meta-data android.support.FILE_PROVIDER_PATHS), and as the manifest's provider serves
   those files. */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {
    private Paths paths;

    /** The content Uri of a file under one of the roots of the provider with that authority. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return getPathStrategy(context, authority).getUriForFile(file);
    }

    /** The paths of the provider with that authority. */
    private static Paths getPathStrategy(Context context, String authority) {
        Paths paths = new Paths(authority);
        ProviderInfo info = context.getPackageManager()
                .resolveContentProvider(authority, PackageManager.GET_META_DATA);
        // An authority with no provider leaves info null and fails with a NullPointerException
        // here, where the library throws IllegalArgumentException.
        try (XmlResourceParser parser = info.loadXmlMetaData(context.getPackageManager(),
                "android.support.FILE_PROVIDER_PATHS")) {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                File root;
                // Only external-path entries give a root in this stub; the library also reads
                // root-path, files-path, cache-path and the other external tags, which are skipped
                // here.
                switch (parser.getName()) {
                    case "external-path":
                        root = Environment.getExternalStorageDirectory();
                        break;
                    default:
                        continue;
                }
                String path = parser.getAttributeValue(null, "path");
                paths.roots.put(parser.getAttributeValue(null, "name"),
                        (path == null ? root : new File(root, path)).getCanonicalFile());
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException("The paths file of " + authority + " can't be read", e);
        }
        return paths;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // Unlike the library, this does not check that the provider is not exported and that it
        // grants Uri permissions.
        paths = getPathStrategy(context, info.authority);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(paths.getFile(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String name = paths.getFile(uri).getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = paths.getFile(uri);
        if (projection == null) {
            projection = new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        }
        MatrixCursor cursor = new MatrixCursor(projection, 1);
        MatrixCursor.RowBuilder row = cursor.newRow();
        for (String column : projection) {
            if (OpenableColumns.DISPLAY_NAME.equals(column)) {
                row.add(file.getName());
            } else if (OpenableColumns.SIZE.equals(column)) {
                row.add(file.length());
            } else {
                // Unknown columns get a null value here, while the library leaves them out of the
                // cursor.
                row.add(null);
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Files are only read here");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Files are only read here");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Always 0, and no file is removed; the library deletes the file and returns 1 when it
        // did.
        return 0;
    }

    /** The named roots of one provider (the library's path strategy). */
    public static class Paths {
        private final String authority;
        private final Map<String, File> roots = new LinkedHashMap<>();

        Paths(String authority) {
            this.authority = authority;
        }

        /** The content Uri of a file under one of the roots. */
        public Uri getUriForFile(File file) {
            String path;
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException("No real path for " + file);
            }
            Map.Entry<String, File> best = null;
            for (Map.Entry<String, File> root : roots.entrySet()) {
                String rootPath = root.getValue().getPath();
                if ((path.equals(rootPath) || path.startsWith(rootPath + "/"))
                        && (best == null || rootPath.length() > best.getValue().getPath().length())) {
                    best = root;
                }
            }
            if (best == null) {
                throw new IllegalArgumentException(path + " is under none of the shared folders");
            }
            String rest = path.substring(Math.min(path.length(), best.getValue().getPath().length() + 1));
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath(Uri.encode(best.getKey()) + '/' + Uri.encode(rest, "/")).build();
        }

        /** The file a content Uri names. */
        public File getFile(Uri uri) {
            String path = uri.getEncodedPath().substring(1);
            int slash = path.indexOf('/');
            File root = roots.get(Uri.decode(path.substring(0, slash)));
            // No check that the decoded path stays inside the root, which the library enforces
            // with a SecurityException, and an unknown root name is not rejected.
            return new File(root, Uri.decode(path.substring(slash + 1)));
        }
    }
}
