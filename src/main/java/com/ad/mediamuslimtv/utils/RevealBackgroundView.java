/*
 * Draws a reveal fill. startFromLocation turns a screen point into a point of the view, then
 * animates the radius of a circle drawn there from zero, redrawing on each frame. When the
 * animation ends, the whole view is painted in the fill colour. Each state change reaches the
 * listener through changeState, so callers learn when the fill starts and when it finishes;
 * setToFinishedFrame skips straight to the full fill.
 */
package com.ad.mediamuslimtv.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Fills itself with a circle that grows from a point on the screen until it covers the view.
 */
public class RevealBackgroundView extends View {
    public static final int STATE_NOT_STARTED = 0;
    public static final int STATE_FILL_STARTED = 1;
    public static final int STATE_FINISHED = 2;
    private static final int FILL_TIME = 400;

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_NOT_STARTED;
    private int startLocationX;
    private int startLocationY;
    private int currentRadius;
    private OnStateChangeListener onStateChangeListener;

    public RevealBackgroundView(Context context) {
        super(context);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillPaintColor(int color) {
        fillPaint.setColor(color);
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * tapLocationOnScreen is in screen coordinates, as getLocationOnScreen gives them.
     */
    public void startFromLocation(int[] tapLocationOnScreen) {
        int[] ownLocation = new int[2];
        getLocationOnScreen(ownLocation);
        // Screen position minus the view's own position gives view coordinates: a tap at (500,
        // 900) on a view placed at (0, 200) starts the circle at (500, 700).
        startLocationX = tapLocationOnScreen[0] - ownLocation[0];
        startLocationY = tapLocationOnScreen[1] - ownLocation[1];
        changeState(STATE_FILL_STARTED);
        // Width plus height is never shorter than the diagonal, so from any point inside the view
        // the last circle covers every corner. Before layout both are 0, so the circle stays empty
        // until the full fill.
        ValueAnimator animator = ValueAnimator.ofInt(0, getWidth() + getHeight());
        animator.setDuration(FILL_TIME);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentRadius = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                changeState(STATE_FINISHED);
            }
        });
        animator.start();
    }

    public void setToFinishedFrame() {
        changeState(STATE_FINISHED);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A finished view fills the whole rectangle rather than drawing the last circle; a view
        // not yet started draws nothing.
        if (state == STATE_FINISHED) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        } else if (state == STATE_FILL_STARTED) {
            canvas.drawCircle(startLocationX, startLocationY, currentRadius, fillPaint);
        }
    }

    private void changeState(int state) {
        this.state = state;
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChange(state);
        }
    }
}
