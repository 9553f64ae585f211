/*
 * Stand-in for the maker's utility library, which cannot be had: only the members this project
 * calls.
 */
package org.everit.util.core.validation;

/**
 * Argument checks that throw {@link IllegalArgumentException} with the given message.
 */
public final class ValidationUtil {

  private ValidationUtil() {
  }

  /**
   * Checks that the object is not null.
   *
   * @param object
   *          The checked object.
   * @param message
   *          The message of the exception.
   */
  public static void isNotNull(final Object object, final String message) {
    if (object == null) {
      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Checks that the string is not null and its length is between min and max.
   *
   * @param string
   *          The checked string.
   * @param min
   *          The smallest length allowed.
   * @param max
   *          The largest length allowed.
   * @param message
   *          The message of the exception.
   */
  public static void isStringLengthAppropriate(final String string, final int min, final int max,
      final String message) {
    if (string == null || string.length() < min || string.length() > max) {
      throw new IllegalArgumentException(message);
    }
  }
}
