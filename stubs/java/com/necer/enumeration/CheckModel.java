package com.necer.enumeration;

/**
 * Stand-in for NCalendar's (com.necer) CheckModel: whether a calendar selects a day of its own
 * (today, when it opens) or waits for the first click.
 */
public enum CheckModel {
    SINGLE_DEFAULT_CHECKED,
    SINGLE_DEFAULT_UNCHECKED
}
