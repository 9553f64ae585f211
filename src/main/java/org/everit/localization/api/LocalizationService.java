package org.everit.localization.api;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.everit.localization.api.dto.LocalizedData;
import org.everit.localization.api.dto.SerializableLocalizedData;

/**
 * Stores localized values by key and locale, and looks them up with locale fallback.
 */
public interface LocalizationService {

  /**
   * Clears the cached values and locales.
   */
  void clearCache();

  /**
   * Creates a binary value for the key and locale.
   *
   * @param key
   *          The key of the value.
   * @param locale
   *          The locale of the value.
   * @param value
   *          The content.
   * @param mimeType
   *          The mime type of the content.
   * @param defaultLocale
   *          If true, the value becomes the default of the key.
   * @return The created value.
   */
  LocalizedData createLocalizedBinaryData(String key, Locale locale, byte[] value, String mimeType,
      boolean defaultLocale);

  /**
   * Creates a string value for the key and locale.
   *
   * @param key
   *          The key of the value.
   * @param locale
   *          The locale of the value.
   * @param value
   *          The content.
   * @param defaultLocale
   *          If true, the value becomes the default of the key.
   * @return The created value.
   */
  LocalizedData createLocalizedStringData(String key, Locale locale, String value,
      boolean defaultLocale);

  /**
   * Returns the locales that have values.
   *
   * @return The locales.
   */
  List<Locale> getAvailableLocales();

  /**
   * Returns the value of the key for the locale, or for a less specific locale, or the default.
   *
   * @param key
   *          The key of the value.
   * @param locale
   *          The wanted locale.
   * @return The value, or null if the key has none.
   */
  LocalizedData getLocalizedDataByKey(String key, Locale locale);

  /**
   * Returns a copy of the values of the key by locale.
   *
   * @param key
   *          The key of the values.
   * @return The copy, or null if the key has no values.
   */
  Map<Locale, SerializableLocalizedData> getLocalizedDataMapClone(String key);

  /**
   * Returns the locales that have a value for the key.
   *
   * @param key
   *          The key of the values.
   * @return The locales.
   */
  Collection<Locale> getSupportedLocalesByKey(String key);

  /**
   * Imports the properties as values of the locale.
   *
   * @param properties
   *          The keys and values.
   * @param locale
   *          The locale of the values.
   * @param defaultLocale
   *          If true, the values become the defaults of their keys.
   * @param keyPrefix
   *          Put before each key, if not null.
   * @param forceUpdate
   *          If true, a changed value replaces the stored one.
   */
  void importProperties(Properties properties, Locale locale, boolean defaultLocale,
      String keyPrefix, boolean forceUpdate);

  /**
   * Removes the value of the key and locale.
   *
   * @param key
   *          The key of the value.
   * @param locale
   *          The locale of the value.
   * @param version
   *          The version the caller read.
   * @return The removed value, or null if there was none.
   */
  LocalizedData removeLocalizedData(String key, Locale locale, Long version);

  /**
   * Updates a binary value.
   *
   * @param key
   *          The key of the value.
   * @param locale
   *          The locale of the value.
   * @param value
   *          The content.
   * @param mimeType
   *          The mime type of the content.
   * @param defaultLocale
   *          If true, the value becomes the default of the key.
   * @param version
   *          The version the caller read.
   * @return The updated value.
   */
  LocalizedData updateLocalizedBinaryData(String key, Locale locale, byte[] value,
      String mimeType, boolean defaultLocale, Long version);

  /**
   * Updates a string value.
   *
   * @param key
   *          The key of the value.
   * @param locale
   *          The locale of the value.
   * @param value
   *          The content.
   * @param defaultLocale
   *          If true, the value becomes the default of the key.
   * @param version
   *          The version the caller read.
   * @return The updated value.
   */
  LocalizedData updateLocalizedStringData(String key, Locale locale, String value,
      boolean defaultLocale, Long version);

  /**
   * Updates every value of the map, the default ones first.
   *
   * @param localizedDataMap
   *          The values to update.
   */
  void updateLocalizedStringDataMap(Map<String, SerializableLocalizedData> localizedDataMap);
}
