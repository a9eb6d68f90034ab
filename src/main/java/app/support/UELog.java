/*
 * Holds one shared java.util.logging logger used for log messages across these classes.
 */
package app.support;

import java.util.logging.Logger;

public final class UELog {
    public static Logger logger = Logger.getLogger("UserExperiorLogs");
}
