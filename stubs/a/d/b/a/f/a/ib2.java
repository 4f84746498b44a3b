/* Stand-in for Google Mobile Ads (a.d.b.a.f.a, shrunk): the InterstitialAd's internal state (InterstitialAd.a_5). */
package a.d.b.a.f.a;

public class ib2 {
    public final AdManager e = new AdManager();
}
