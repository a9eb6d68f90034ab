// Stand-in for the UserExperior SDK's string helpers.
package app.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class StringUtils {
    /** Appends the exception's message to builder and returns the text. */
    public static String appendException(Throwable e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    public static StringBuilder toBuilder(String text) {
        return new StringBuilder(text);
    }

    /** Appends separator and name to builder and returns the text. */
    public static String joinPath(StringBuilder builder, String separator, String name) {
        return builder.append(separator).append(name).toString();
    }

    /** Logs message at level and returns a builder starting with prefix. */
    public static StringBuilder logAndCreateBuilder(Logger logger, Level level, String message, String prefix) {
        logger.log(level, message);
        return new StringBuilder(prefix);
    }
}
