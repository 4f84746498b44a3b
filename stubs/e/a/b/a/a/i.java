/* Stand-in for RMP Appirater (e.a.b.a.a, shrunk): the prompt's custom texts. */
package e.a.b.a.a;

public class i {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;

    public i(String title, String message, String rate, String later, String cancel) {
        a = title;
        b = message;
        c = rate;
        d = later;
        e = cancel;
    }
}
