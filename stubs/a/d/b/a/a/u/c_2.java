/* Stand-in for Google Mobile Ads (a.d.b.a.a.u, shrunk): OnInitializationCompleteListener. */
package a.d.b.a.a.u;

public interface c_2 {
    void a(b_2 status);
}
