/* Stand-in for RMP Appirater (the rating prompt library; the library's own package and class names
   are not known here, so these are named by use): the prompt's custom texts: a title, b message, c
   rate, d later, e cancel button. */
package rmp.appirater;

public class Options {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;

    public Options(String title, String message, String rate, String later, String cancel) {
        a = title;
        b = message;
        c = rate;
        d = later;
        e = cancel;
    }
}
