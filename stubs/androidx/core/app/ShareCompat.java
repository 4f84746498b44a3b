/* Stand-in for AndroidX ShareCompat (androidx.core): only the members this app calls. */
package androidx.core.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ShareCompat {
    private ShareCompat() {
    }

    /** Builds an ACTION_SEND intent and starts a chooser for it. */
    public static class IntentBuilder {
        /** The context that starts the chooser. */
        private final Context context;
        /** The share intent. */
        private final Intent intent;
        private CharSequence chooserTitle;

        public IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(Intent.ACTION_SEND);
        }

        public IntentBuilder setChooserTitle(int resId) {
            chooserTitle = context.getText(resId);
            return this;
        }

        public IntentBuilder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public IntentBuilder setSubject(String subject) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            return this;
        }

        public IntentBuilder setType(String mimeType) {
            intent.setType(mimeType);
            return this;
        }

        /** Shares one stream: the intent becomes ACTION_SEND with it as EXTRA_STREAM. */
        public IntentBuilder setStream(Uri streamUri) {
            if (!Intent.ACTION_SEND.equals(intent.getAction())) {
                intent.setAction(Intent.ACTION_SEND);
            }
            intent.putExtra(Intent.EXTRA_STREAM, streamUri);
            return this;
        }

        /** Starts the chooser for the share intent. */
        public void startChooser() {
            context.startActivity(Intent.createChooser(intent, chooserTitle));
        }
    }
}
