/*
 * Immutable holder for one string, which toString returns as is, null included.
 */
package app.callback;

public final class NamedValue {
  public final String value;

  public NamedValue(String value) {
    this.value = value;
  }

  @Override
  public final String toString() {
    return this.value;
  }
}
