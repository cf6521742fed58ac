package com.necer.enumeration;

/**
 * Stand-in for NCalendar's (com.necer) DateChangeBehavior: what changed the selected day, the
 * calendar opening, a click on a day, or a jump asked by the code.
 */
public enum DateChangeBehavior {
    INITIALIZE,
    CLICK,
    API
}
