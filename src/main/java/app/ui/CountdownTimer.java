package app.ui;

/**
 * Splits the time left until an end time into the parts a countdown shows.
 */
final class CountdownTimer {
    private CountdownTimer() {
    }

    /** The time left from {@code now} to {@code endMillis}; nothing left is all zero. */
    static TimeLeft timeLeft(long endMillis, long now) {
        return new TimeLeft(Math.max(0, (endMillis - now) / 1000));
    }

    /** hours is the total of whole hours (days * 24 + the day's hours); minutes and seconds are within the hour. */
    static final class TimeLeft {
        final long days;
        final long hours;
        final long minutes;
        final long seconds;

        TimeLeft(long totalSeconds) {
            this.hours = totalSeconds / 3600;
            this.days = hours / 24;
            this.minutes = totalSeconds / 60 % 60;
            this.seconds = totalSeconds % 60;
        }
    }
}
