/* Stand-in for Firebase Remote Config (a.d.c.m.i, shrunk): ConfigContainer, the values and their fetch time. */
package a.d.c.m.i;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class f_2 {
    public final JSONObject configs;
    /** Fetch time. */
    public final Date c;

    private f_2(JSONObject configs, Date fetchTime) {
        this.configs = configs;
        this.c = fetchTime;
    }

    public static b_2 a() {
        return new b_2();
    }

    public static class b_2 {
        /** The values (string to string). */
        public JSONObject a_5 = new JSONObject();
        /** Defaults to the epoch, i.e. never fetched. */
        public Date fetchTime = new Date(0L);

        /** Builds a container holding a copy of the values. */
        public f_2 a() throws JSONException {
            return new f_2(new JSONObject(a_5.toString()), fetchTime);
        }
    }
}
