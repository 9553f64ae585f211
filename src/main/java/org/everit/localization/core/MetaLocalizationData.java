package org.everit.localization.core;

import java.util.Locale;

/**
 * The class for the properties of localization metadata.
 */
public class MetaLocalizationData {

  /**
   * The location of the properties file.
   */
  private final String propertiesLocation;

  /**
   * The {@link Locale}.
   */
  private final Locale locale;

  /**
   * Is it default {@link Locale}.
   */
  private final boolean defaultLocale;

  /**
   * If it is true then the values will be automatically update.
   */
  private final boolean forceUpdate;

  /**
   * The prefix of the key.
   */
  private final String keyPrefix;

  /**
   * The constructor.
   * 
   * @param propertiesLocation The location of the properties file.
   * @param locale {@link Locale}.
   * @param defaultLocale Is it default {@link Locale}.
   * @param forceUpdate If it is true then the values will be automatically update.
   * @param keyPrefix The prefix of the key.
   */
  public MetaLocalizationData(final String propertiesLocation, final Locale locale, final boolean defaultLocale,
      final boolean forceUpdate, final String keyPrefix) {
    // All fields are final and assigned only here, so an instance never changes after
    // construction. No argument is checked, so null values are stored as given.
    this.propertiesLocation = propertiesLocation;
    this.locale = locale;
    this.defaultLocale = defaultLocale;
    this.forceUpdate = forceUpdate;
    this.keyPrefix = keyPrefix;
  }

  /**
   * May be null; importProperties treats a null prefix as no prefix and uses the property keys
   * unchanged.
   */
  public String getKeyPrefix() {
    return keyPrefix;
  }

  public Locale getLocale() {
    return locale;
  }

  public String getPropertiesLocation() {
    return propertiesLocation;
  }

  public boolean isDefaultLocale() {
    return defaultLocale;
  }

  public boolean isForceUpdate() {
    return forceUpdate;
  }

}
