/* Stand-in for Google Mobile Ads (a.d.b.a.a.u, shrunk): InitializationStatus; holds nothing, as no adapters are started. */
package a.d.b.a.a.u;

public class b_2 {
}
