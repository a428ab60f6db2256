package logging;

import android.util.Log;

/**
 * Logs the work constraint messages under prefixed tags.
 */
public class Logger {
    private static final String PREFIX = "WM-";
    // Longer tags are refused by Log.isLoggable on older API levels.
    private static final int MAX_TAG_LENGTH = 23;
    private static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    public static String tagWithPrefix(String tag) {
        String prefixed = PREFIX + tag;
        return prefixed.length() > MAX_TAG_LENGTH ? prefixed.substring(0, MAX_TAG_LENGTH) : prefixed;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
