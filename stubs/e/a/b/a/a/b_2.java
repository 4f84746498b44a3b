/* Stand-in for RMP Appirater (e.a.b.a.a, shrunk): its layout resource ids, pointing at the app's R. */
package e.a.b.a.a;

import com.dalvirio.surya.android.dwarfscope.R;

public final class b_2 {
    public static final int rmp_appirater_dialog = R.layout.rmp_appirater_dialog;
}
