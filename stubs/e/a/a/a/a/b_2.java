/* Stand-in for GPUImage's int-uniform setter (jp.co.cyberagent.android.gpuimage, a Runnable inside
   GPUImageFilter, shrunk e.a.a.a.a.b): queued with c_2.a(Runnable), it runs with the program in use. */
package e.a.a.a.a;

import android.opengl.GLES20;

public class b_2 implements Runnable {
    public final int b;
    public final int c;

    public b_2(c_2 filter, int location, int value) {
        b = location;
        c = value;
    }

    @Override
    public void run() {
        GLES20.glUniform1i(b, c);
    }
}
