package app.ui;

/**
 * Which digits CountdownViewHolder shows for each CountdownState (index state - 1):
 * a day or more and 3 to 23 hours show the hours (case 1); 1 to 2 hours h:m:s (case 2);
 * under an hour m:s (case 3); under a minute the seconds (case 4); nothing left shows 0 seconds
 * (case 4), so no digits of an earlier bind stay.
 */
final class CountdownStateCases {
    static final int[] caseIndex = {1, 1, 2, 3, 4, 4};

    private CountdownStateCases() {
    }
}
