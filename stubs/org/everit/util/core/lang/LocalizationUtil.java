/*
 * Stand-in for the maker's utility library, which cannot be had: only the members this project
 * calls.
 */
package org.everit.util.core.lang;

import java.util.Locale;

/**
 * Locale helpers.
 */
public final class LocalizationUtil {

  private LocalizationUtil() {
  }

  /**
   * The inverse of {@link Locale#toString()}: "hu", "en_US" or "de_DE_x".
   *
   * @param localeString
   *          The language, country and variant separated by underscores.
   * @return The locale.
   */
  public static Locale convertStringToLocale(final String localeString) {
    String[] parts = localeString.split("_", 3);
    if (parts.length == 1) {
      return new Locale(parts[0]);
    }
    if (parts.length == 2) {
      return new Locale(parts[0], parts[1]);
    }
    return new Locale(parts[0], parts[1], parts[2]);
  }
}
