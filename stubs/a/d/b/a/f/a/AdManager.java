/* Stand-in for Google Mobile Ads (a.d.b.a.f.a, shrunk): the interstitial's ad manager (ib2.e), which tells whether an ad is loaded. */
package a.d.b.a.f.a;

import android.os.RemoteException;

public class AdManager {
    public boolean loaded;

    /** isLoaded. */
    public boolean X() throws RemoteException {
        return loaded;
    }
}
