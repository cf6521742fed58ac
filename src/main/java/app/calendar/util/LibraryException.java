package app.calendar.util;

import android.view.View;

/**
 * Thrown with the visible nested-scrolling view that was found.
 */
public class LibraryException extends Exception {
    public final View view;

    public LibraryException(View view) {
        super("visible nested scrolling child: " + view);
        this.view = view;
    }
}
