// Stand-in for autoimageslider's SliderView (the library is served by no registry): shows one
// page of its adapter at a time and, while auto cycling, moves to the next page every
// scrollTimeInSec seconds (back and forth, or forward and round); draws a dot per page when its
// indicator is enabled.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Pages here are child views switched between visible and gone, so they cannot be swiped and there
 * is no slide between them, unlike the library, which pages through a swipeable pager.
 */
public class SliderView extends FrameLayout {

    /** Forward to the last page, then back to the first, and so on. */
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            makePages();
        }
    };
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            showNextPage();
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    private SliderViewAdapter<?> sliderAdapter;
    private int currentPage;
    private boolean forward = true;
    private boolean autoCycle;
    private int autoCycleDirection;
    private int scrollTimeInSec = 2;
    private boolean indicatorEnabled = true;
    private int indicatorSelectedColor = 0xFFFFFFFF;
    private int indicatorUnselectedColor = 0xFF888888;
    private IndicatorAnimationType indicatorAnimation = IndicatorAnimationType.WORM;
    private SliderAnimations sliderTransformAnimation = SliderAnimations.SIMPLETRANSFORMATION;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SliderViewAdapter<?> getSliderAdapter() {
        return sliderAdapter;
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        if (sliderAdapter != null) {
            sliderAdapter.unregisterDataSetObserver(observer);
        }
        sliderAdapter = adapter;
        currentPage = 0;
        forward = true;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        makePages();
    }

    private void makePages() {
        removeAllViews();
        if (sliderAdapter != null) {
            for (int position = 0; position < sliderAdapter.getCount(); position++) {
                addView(makePage(sliderAdapter, position));
            }
        }
        showPage(Math.max(0, Math.min(currentPage, getChildCount() - 1)));
    }

    private <VH extends SliderViewAdapter.ViewHolder> View makePage(SliderViewAdapter<VH> adapter,
                                                                    int position) {
        VH holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private void showPage(int page) {
        currentPage = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
        invalidate();
    }

    private void showNextPage() {
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        if (autoCycleDirection == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
            if (currentPage >= count - 1) {
                forward = false;
            } else if (currentPage <= 0) {
                forward = true;
            }
            showPage(forward ? currentPage + 1 : currentPage - 1);
        } else {
            // Any direction other than back-and-forth moves forward and wraps in this stub, so the
            // library's leftward direction also goes forward here.
            showPage((currentPage + 1) % count);
        }
    }

    public void startAutoCycle() {
        setAutoCycle(true);
    }

    public boolean isAutoCycle() {
        return autoCycle;
    }

    /** Starts (true) or stops (false) moving to the next page every scrollTimeInSec seconds. */
    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        handler.removeCallbacks(cycle);
        if (autoCycle) {
            handler.postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }

    public int getAutoCycleDirection() {
        return autoCycleDirection;
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public int getScrollTimeInSec() {
        return scrollTimeInSec;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
        if (autoCycle) {
            setAutoCycle(true);
        }
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        invalidate();
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        // This stub only stores the animation, while the library animates its page indicator with
        // it.
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        // This stub only stores the animation, while the library uses it as its pager's page
        // transformer.
        sliderTransformAnimation = animation;
    }

    public int getIndicatorSelectedColor() {
        return indicatorSelectedColor;
    }

    public void setIndicatorSelectedColor(int color) {
        indicatorSelectedColor = color;
        invalidate();
    }

    public int getIndicatorUnselectedColor() {
        return indicatorUnselectedColor;
    }

    public void setIndicatorUnselectedColor(int color) {
        indicatorUnselectedColor = color;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle) {
            setAutoCycle(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (!indicatorEnabled || count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 10 * density;
        float x = getWidth() / 2f - gap * (count - 1) / 2f;
        float y = getHeight() - 12 * density;
        for (int i = 0; i < count; i++) {
            indicatorPaint.setColor(i == currentPage ? indicatorSelectedColor : indicatorUnselectedColor);
            canvas.drawCircle(x + i * gap, y, radius, indicatorPaint);
        }
    }
}
