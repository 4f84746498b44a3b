/* Stand-in for Google Mobile Ads (a.d.b.a.a, shrunk): AdListener; every callback does nothing unless overridden. */
package a.d.b.a.a;

public class b_2 {
    /** Closed. */
    public void a() {
    }

    /** Loaded. */
    public void d() {
    }

    /** Failed to load. */
    public void a(int errorCode) {
    }
}
