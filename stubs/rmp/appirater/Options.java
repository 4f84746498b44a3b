/* Stand-in for RMP Appirater (the rating prompt library; the library's own package and class names
   are not known here, so these are named by use): the prompt's custom texts. */
package rmp.appirater;

public class Options {
    public final String title;
    public final String message;
    public final String rate;
    public final String later;
    public final String cancel;

    public Options(String title, String message, String rate, String later, String cancel) {
        this.title = title;
        this.message = message;
        this.rate = rate;
        this.later = later;
        this.cancel = cancel;
    }
}
