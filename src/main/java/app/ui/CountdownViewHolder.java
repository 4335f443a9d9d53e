/*
 * Shows a countdown's remaining time in nine TextViews. classify picks a state from days, hours,
 * minutes and seconds. bind then resets every view to visible and the item to wrap its content.
 * Next it writes tens and units of hours, minutes and seconds into views 1-2, 4-5 and 7-8, hiding
 * what the case doesn't need. The case comes from CountdownStateCases.caseIndex indexed by state
 * minus one.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds the digit views of a countdown list item.
 */

public final class CountdownViewHolder {
    private final View itemView;
    private final TextView digit1;
    private final TextView digit2;
    private final TextView digit3;
    private final TextView digit4;
    private final TextView digit5;
    private final TextView digit6;
    private final TextView digit7;
    private final TextView digit8;
    private final TextView digit9;

    /**
     * All nine lookups happen once here, so bind does no view searches.
     */
    public CountdownViewHolder(View itemView) {
        this.itemView = itemView;
        this.digit1 = (TextView) itemView.findViewById(R.id.flash_event_countdown_item_digit_1);
        this.digit2 = (TextView) itemView.findViewById(R.id.flash_event_countdown_item_digit_2);
        this.digit3 = (TextView) itemView.findViewById(R.id.flash_event_countdown_item_digit_3);
        this.digit4 = (TextView) itemView.findViewById(R.id.flash_event_countdown_item_digit_4);
        this.digit5 = (TextView) itemView.findViewById(R.id.flash_event_countdown_item_digit_5);
        this.digit6 = (TextView) itemView.findViewById(R.id.flash_event_countdown_item_digit_6);
        this.digit7 = (TextView) itemView.findViewById(R.id.flash_event_countdown_item_digit_7);
        this.digit8 = (TextView) itemView.findViewById(R.id.flash_event_countdown_item_digit_8);
        this.digit9 = (TextView) itemView.findViewById(R.id.flash_event_countdown_item_digit_9);
    }

    @SuppressWarnings("RedundantCast")
    public final void bind(CountdownTimer.TimeLeft countdownTimerText) {

        long h = countdownTimerText.hours;
        long m = countdownTimerText.minutes;
        long s = countdownTimerText.seconds;
        int state = CountdownViewHolder.classify(countdownTimerText);

        // Everything is made visible first because a reused holder may keep GONE views from an
        // earlier bind; each case then hides only what it doesn't show.
        digit1.setVisibility(View.VISIBLE);
        digit2.setVisibility(View.VISIBLE);
        digit3.setVisibility(View.VISIBLE);
        digit4.setVisibility(View.VISIBLE);
        digit5.setVisibility(View.VISIBLE);
        digit6.setVisibility(View.VISIBLE);
        digit7.setVisibility(View.VISIBLE);
        digit8.setVisibility(View.VISIBLE);
        digit9.setVisibility(View.VISIBLE);
        // The cast requires a RecyclerView parent, and the height is reset to WRAP_CONTENT on
        // every bind.
        RecyclerView.LayoutParams layoutParams = ((RecyclerView.LayoutParams) itemView.getLayoutParams());
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemView.setLayoutParams(layoutParams);

        // A state whose index maps to no listed case leaves all nine views visible with their old
        // text.
        switch (CountdownStateCases.caseIndex[state - 1]) {
            // Hours only: views 4-9 are hidden and view 3 stays. For h = 15, views 1 and 2 read
            // "1" and "5".
            case 1:
                setDigits(digit1, h);
                digit2.setText(h % 10 + "");
                digit4.setVisibility(View.GONE);
                digit5.setVisibility(View.GONE);
                digit6.setVisibility(View.GONE);
                digit7.setVisibility(View.GONE);
                digit8.setVisibility(View.GONE);
                digit9.setVisibility(View.GONE);
                break;
            // Hours, minutes and seconds, with view 9 still visible.
            case 2:
                setDigits(digit1, h);
                digit2.setText(h % 10 + "");
                setDigits(digit4, m);
                digit5.setText(m % 10 + "");
                setDigits(digit7, s);
                digit8.setText(s % 10 + "");
                break;
            // Minutes and seconds; views 1-3 are hidden.
            case 3:
                digit1.setVisibility(View.GONE);
                digit2.setVisibility(View.GONE);
                digit3.setVisibility(View.GONE);
                setDigits(digit4, m);
                digit5.setText(m % 10 + "");
                setDigits(digit7, s);
                digit8.setText(s % 10 + "");
                break;
            // Seconds only; views 1-6 are hidden and view 9 stays.
            case 4:
                digit1.setVisibility(View.GONE);
                digit2.setVisibility(View.GONE);
                digit3.setVisibility(View.GONE);
                digit4.setVisibility(View.GONE);
                digit5.setVisibility(View.GONE);
                digit6.setVisibility(View.GONE);
                setDigits(digit7, s);
                digit8.setText(s % 10 + "");
                break;
            default:
                break;
        }
    }

    /**
     * Writes value / 10 and hides the view when that is zero. So 7 shows only its units digit, and
     * 123 puts "12" here. The text is set even when the view is hidden.
     */
    private static void setDigits(TextView digit, long value) {
        if (value / 10 == 0) {
            digit.setVisibility(View.GONE);
        } else {
            digit.setVisibility(View.VISIBLE);
        }
        digit.setText(value / 10 + "");
    }

    /**
     * The order matters. Days >= 1 give ONE, hours 3-23 give TWO, and hours 1-2 give THREE. Under
     * an hour with minutes >= 1 gives FOUR, and zero hours and minutes with seconds left gives
     * FIVE. Everything else is SIX, such as all zeros, or zero days with 24+ hours.
     */
    public static int classify(CountdownTimer.TimeLeft c) {
        if (c.days >= 1) {
            return CountdownState.STATE_ONE;
        } else if (c.hours < 24 && c.hours >= 3) {
            return CountdownState.STATE_TWO;
        } else if (c.hours < 3 && c.hours >= 1) {
            return CountdownState.STATE_THREE;
        } else if (c.hours < 1 && c.minutes >= 1) {
            return CountdownState.STATE_FOUR;
        } else if (c.hours == 0 && c.minutes == 0 && c.seconds > 0) {
            return CountdownState.STATE_FIVE;
        } else {
            return CountdownState.STATE_SIX;
        }
    }

    public static final class CountdownState {
        public static final int STATE_ONE = 1;
        public static final int STATE_TWO = 2;
        public static final int STATE_THREE = 3;
        public static final int STATE_FOUR = 4;
        public static final int STATE_FIVE = 5;
        public static final int STATE_SIX = 6;
        private static final int[] stateValues = { STATE_ONE, STATE_TWO, STATE_THREE,
                                                STATE_FOUR,
                                                STATE_FIVE,               STATE_SIX, };

        /**
         * Returns a clone, so callers can't alter the shared array.
         */
        public static int[] copyValues() {
            return stateValues.clone();
        }
    }
}
