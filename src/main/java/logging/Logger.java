/*
 * getLogger returns one instance created at class load with the tag "Logger", and log passes each
 * message to Log.d under that tag.
 */
package logging;

import android.util.Log;

/** The app's shared logger; writes debug lines to the Android log. */
public class Logger {
    private static final Logger DEFAULT = new Logger("Logger");

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger() {
        return DEFAULT;
    }

    public void log(String message) {
        Log.d(tag, message);
    }
}
