/*
 * Supplies two fixed status codes: checkString returns -1 for every input, null and empty
 * included, and defaultCode returns 0.
 */
package app.location.net;

import java.util.concurrent.locks.ReentrantLock;

public class ParamUtil {
    static {
        new ReentrantLock();
    }

    public static int checkString(String s) {
        String tmp = s;
        if (tmp != null && "".equals(tmp)) {
            return -1;
        }

        return -1;
    }

    public static int defaultCode() {
        return 0;
    }
}
