/* Stand-in for Google Mobile Ads (a.d.b.a.a, shrunk): AdView, a plain box (light grey, "Ad", 50 dp high); no network. */
package a.d.b.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

/**
 * a() pause, b() resume, c() resume as well (BannerAdManager calls it at the end of every loadBanner, which
 * the screens call from onResume), d() destroy. They only keep the flags paused and destroyed.
 */
public class g extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String adUnitId;
    private e_2 adSize;
    /** The last request loaded. */
    public d_2 request;
    public boolean paused;
    public boolean destroyed;

    public g(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public e_2 getAdSize() {
        return adSize;
    }

    public void setAdSize(e_2 size) {
        adSize = size;
    }

    /** Load: keeps the request. */
    public void a(d_2 adRequest) {
        request = adRequest;
    }

    /** Pause. */
    public void a() {
        paused = true;
    }

    /** Resume. */
    public void b() {
        paused = false;
    }

    /** Resume (see the class comment). */
    public void c() {
        paused = false;
    }

    /** Destroy. */
    public void d() {
        destroyed = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        canvas.drawText("Ad", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
