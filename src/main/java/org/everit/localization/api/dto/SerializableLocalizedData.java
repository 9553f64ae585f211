package org.everit.localization.api.dto;

import java.io.Serializable;
import java.util.Locale;

/**
 * A serializable copy of a {@link LocalizedData}.
 */
public class SerializableLocalizedData implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String key;

  private final Long version;

  private final Locale locale;

  private final boolean defaultLocale;

  private final String stringValue;

  /**
   * Copies the given data.
   *
   * @param localizedData
   *          The copied data.
   */
  public SerializableLocalizedData(final LocalizedData localizedData) {
    key = localizedData.getKey();
    version = localizedData.getVersion();
    locale = localizedData.getLocale();
    defaultLocale = localizedData.isDefaultLocale();
    stringValue = localizedData.getStringValue();
  }

  public String getKey() {
    return key;
  }

  public Locale getLocale() {
    return locale;
  }

  public String getStringValue() {
    return stringValue;
  }

  public Long getVersion() {
    return version;
  }

  public boolean isDefaultLocale() {
    return defaultLocale;
  }
}
