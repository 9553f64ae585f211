package org.everit.localization.api.dto;

import java.io.Serializable;
import java.util.Locale;

/**
 * A localized value of a key.
 */
public class LocalizedData implements Serializable {

  private static final long serialVersionUID = 1L;

  private final LocalizedDataType dataType;

  private final String key;

  private final Long version;

  private final Locale locale;

  private final boolean defaultLocale;

  private final String stringValue;

  /**
   * The constructor.
   *
   * @param dataType
   *          The type of the value.
   * @param key
   *          The key of the value.
   * @param version
   *          The version of the stored value.
   * @param locale
   *          The locale of the value.
   * @param defaultLocale
   *          Is it the default value of the key.
   * @param stringValue
   *          The string value.
   */
  public LocalizedData(final LocalizedDataType dataType, final String key, final Long version,
      final Locale locale, final boolean defaultLocale, final String stringValue) {
    this.dataType = dataType;
    this.key = key;
    this.version = version;
    this.locale = locale;
    this.defaultLocale = defaultLocale;
    this.stringValue = stringValue;
  }

  public LocalizedDataType getDataType() {
    return dataType;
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
