/* Stand-in for RMP Appirater (e.a.b.a.a, shrunk): its string resource ids, pointing at the app's R. */
package e.a.b.a.a;

import com.dalvirio.surya.android.dwarfscope.R;

public final class c_2 {
    public static final int rmp_appirater_rate_title = R.string.rmp_appirater_rate_title;
    public static final int rmp_appirater_rate_message = R.string.rmp_appirater_rate_message;
    public static final int rmp_appirater_rate = R.string.rmp_appirater_rate;
    public static final int rmp_appirater_rate_later = R.string.rmp_appirater_rate_later;
    public static final int rmp_appirater_rate_cancel = R.string.rmp_appirater_rate_cancel;
}
