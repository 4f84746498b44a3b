/* Stand-in for Firebase Remote Config (a.d.c.m, shrunk): FirebaseRemoteConfigSettings and its builder. */
package a.d.c.m;

public class d_2 {
    public final boolean developerMode;

    public d_2(b_2 builder, Object unused) {
        developerMode = builder.a_5;
    }

    public static class b_2 {
        /** Developer mode. */
        public boolean a_5;
    }
}
