/* Stand-in for Google Mobile Ads (a.d.b.a.a, shrunk): AdSize. */
package a.d.b.a.a;

import android.content.Context;

public class e_2 {
    /** The standard 320x50 banner. */
    public static final e_2 k = new e_2(320, 50, "320x50_mb");

    /** Description, e.g. "411x50_as". */
    public final String c;

    public e_2(int width, int height, String description) {
        this.c = description;
    }

    /** Adaptive banner size for a width in dp; the height is that of a standard banner, 50 dp. */
    public static e_2 a(Context context, int widthDp) {
        return new e_2(widthDp, 50, widthDp + "x50_as");
    }
}
