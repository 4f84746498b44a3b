/* Stand-in for RMP Appirater (e.a.b.a.a, shrunk): its view ids, pointing at the app's R. */
package e.a.b.a.a;

import com.dalvirio.surya.android.dwarfscope.R;

public final class a_2 {
    public static final int message = R.id.message;
    public static final int rate = R.id.rate;
    public static final int rate_later = R.id.rate_later;
    public static final int rate_cancel = R.id.rate_cancel;
}
