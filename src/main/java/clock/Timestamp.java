package clock;

import java.util.Date;

/**
 * Point in time of a stored notification (the date field of a notification document).
 */
public final class Timestamp {
    private final long millis;

    public Timestamp(Date date) {
        this.millis = date.getTime();
    }

    public Date toDate() {
        return new Date(this.millis);
    }

    @Override
    public String toString() {
        return "Timestamp(" + toDate() + ")";
    }
}
