// Stand-in for the colorseekbar library's ColorSeekBar (served by no registry): a view that
// draws a bar of colours and picks the colour under the touch, telling its listener.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    /** The colours along the bar, left to right; positions between them blend. */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private static final int MAX_POSITION = 100;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean showColorBar = true;
    private float barHeight;
    private int colorBarPosition;
    private int alphaMinPosition;
    private int alphaMaxPosition = 255;
    /**
     * Only the alpha setters move this, because this stub draws no alpha bar and touches set only
     * the colour position, unlike the library, which can show an alpha bar the user drags.
     */
    private int alphaBarPosition;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub ignores the XML attributes; the library reads its colour seeds, bar height and
     * other settings from them.
     */
    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        barHeight = 5 * density;
    }

    public void setShowColorBar(boolean show) {
        showColorBar = show;
        requestLayout();
        invalidate();
    }

    /** The bar's thickness in dp. */
    public void setBarHeight(float dp) {
        barHeight = dp * density;
        requestLayout();
        invalidate();
    }

    /** The alpha position at which the colour is fully transparent. */
    public void setAlphaMaxPosition(int position) {
        alphaMaxPosition = position;
        alphaBarPosition = Math.min(alphaBarPosition, alphaMaxPosition);
        invalidate();
    }

    /** The alpha position at which the colour is fully opaque. */
    public void setAlphaMinPosition(int position) {
        alphaMinPosition = position;
        alphaBarPosition = Math.max(alphaBarPosition, alphaMinPosition);
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The picked colour, with the alpha its alpha position gives. */
    public int getColor() {
        int alpha = 255;
        if (alphaMaxPosition > alphaMinPosition) {
            alpha = 255 * (alphaMaxPosition - alphaBarPosition) / (alphaMaxPosition - alphaMinPosition);
        }
        return (colorAt(colorBarPosition) & 0x00FFFFFF) | (alpha << 24);
    }

    private static int colorAt(int position) {
        float f = (float) position / MAX_POSITION * (COLORS.length - 1);
        int i = Math.min((int) f, COLORS.length - 2);
        float t = f - i;
        int from = COLORS[i];
        int to = COLORS[i + 1];
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    private float thumbRadius() {
        return barHeight + 4 * density;
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * thumbRadius());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showColorBar || barRight() <= barLeft()) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        barPaint.setShader(new LinearGradient(barLeft(), 0, barRight(), 0, COLORS, null,
                Shader.TileMode.CLAMP));
        canvas.drawRoundRect(barLeft(), centerY - barHeight / 2, barRight(), centerY + barHeight / 2,
                barHeight / 2, barHeight / 2, barPaint);
        float thumbX = barLeft() + (barRight() - barLeft()) * colorBarPosition / MAX_POSITION;
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, centerY, thumbRadius(), thumbPaint);
        thumbPaint.setColor(getColor());
        canvas.drawCircle(thumbX, centerY, thumbRadius() - 2 * density, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showColorBar || !isEnabled() || barRight() <= barLeft()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: a tap picks as well
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = Math.max(barLeft(), Math.min(barRight(), event.getX()));
                colorBarPosition = Math.round((x - barLeft()) / (barRight() - barLeft()) * MAX_POSITION);
                invalidate();
                if (listener != null) {
                    listener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
                }
                return true;
            default:
                return true;
        }
    }
}
