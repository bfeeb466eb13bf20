/*
 * Stand-in for JumpingBeans (net.frakbot.jumpingbeans): appends three dots to a TextView's text
 * (or takes the three it ends in) and makes them jump one after the other while the view is attached to a window. Only the members
 * the app calls.
 */
package net.frakbot.jumpingbeans;

import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.TextView;

public class JumpingBeans {

    private static final int DOTS = 3;
    private static final long LOOP_MS = 900;
    private static final long DOT_DELAY_MS = 120;

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public static class Builder {
        private final TextView textView;
        private boolean dots;

        Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder appendJumpingDots() {
            dots = true;
            return this;
        }

        public JumpingBeans build() {
            if (dots) {
                SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
                // A text that already ends in three dots has those dots jump.
                if (text.toString().endsWith("...")) {
                    text.delete(text.length() - DOTS, text.length());
                }
                int jump = Math.round(textView.getTextSize() / 3);
                for (int i = 0; i < DOTS; i++) {
                    int start = text.length();
                    text.append('.');
                    text.setSpan(new DotSpan(textView, jump, i * DOT_DELAY_MS), start, start + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(text);
            }
            // The returned object has no members here, so there is no stopJumping() as in
            // JumpingBeans; the dots stop only once the text is replaced and the next frame runs,
            // or when the view is detached.
            return new JumpingBeans();
        }
    }

    /** Shifts its dot's baseline up and down; runs while the view is attached and shows the dot. */
    private static class DotSpan extends SuperscriptSpan implements View.OnAttachStateChangeListener {
        private final TextView textView;
        private final ValueAnimator animator;
        private int shift;

        DotSpan(TextView textView, int jump, long delay) {
            this.textView = textView;
            animator = ValueAnimator.ofInt(0, -jump, 0, 0);
            animator.setDuration(LOOP_MS);
            animator.setStartDelay(delay);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                CharSequence text = textView.getText();
                if (!(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) < 0) {
                    // The text was replaced: the dot is gone.
                    textView.removeOnAttachStateChangeListener(this);
                    a.cancel();
                    return;
                }
                shift = (int) a.getAnimatedValue();
                textView.invalidate();
            });
            textView.addOnAttachStateChangeListener(this);
            if (textView.isAttachedToWindow()) {
                animator.start();
            }
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            animator.start();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            animator.cancel();
            shift = 0;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.baselineShift += shift;
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            tp.baselineShift += shift;
        }
    }
}
