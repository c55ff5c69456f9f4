/*
 * An empty final class with no fields or methods.
 */
package app.cyvivik.util;

public final class DebugInfo {
}
