/*
 * Declares an empty final class with no fields or methods.
 */
package app.activitylog.tasks;

public final class LogConstants {
}
