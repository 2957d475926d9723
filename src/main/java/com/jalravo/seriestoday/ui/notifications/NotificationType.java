package com.jalravo.seriestoday.ui.notifications;

/**
 * The days of the week a reminder can be set for, Monday first. The day number is Joda's
 * day-of-week (1 = Monday), as withDayOfWeek takes it.
 */
public enum NotificationType {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    public int getDayOfWeek() {
        return ordinal() + 1;
    }

    public int getDayNumber() {
        return getDayOfWeek();
    }

    public int getSortOrder() {
        return ordinal();
    }
}
