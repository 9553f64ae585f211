package org.everit.localization.core.api;

import java.util.List;
import java.util.Locale;

import org.everit.localization.api.dto.LocalizedDataType;
import org.everit.localization.entity.LocalizedDataEntity;

/**
 * The database operations of the localization.
 */
public interface LocalizationPresistenceService {

  /**
   * Persists a new string value.
   *
   * @param dataType
   *          The data type.
   * @param defaultLocale
   *          Is it the default value of the key.
   * @param key
   *          The key of the value.
   * @param locale
   *          The locale in {@link Locale#toString()} form.
   * @param stringValue
   *          The value.
   * @return The persisted entity.
   */
  LocalizedDataEntity createLocalizedStringData(LocalizedDataType dataType, boolean defaultLocale,
      String key, String locale, String stringValue);

  /**
   * Queries the entities of the key.
   *
   * @param key
   *          The key.
   * @return The entities.
   */
  List<LocalizedDataEntity> findLocalizedDataEntitiesByKeyFromDataBase(String key);

  /**
   * Queries the distinct locales that have values.
   *
   * @return The locales in {@link Locale#toString()} form.
   */
  List<String> getAvailableLocals();

  /**
   * Removes the entity of the key and locale.
   *
   * @param key
   *          The key.
   * @param locale
   *          The locale.
   * @param version
   *          The version the caller read.
   * @return The removed entity.
   */
  LocalizedDataEntity removeLocalizedDataEntity(String key, Locale locale, Long version);

  /**
   * Sets the default flag of the entity of the key and locale.
   *
   * @param key
   *          The key.
   * @param locale
   *          The locale in {@link Locale#toString()} form.
   * @param defaultLocale
   *          The new flag.
   * @return The changed entity, or null if there is none.
   */
  LocalizedDataEntity updateDefaultLocaleValue(String key, String locale, boolean defaultLocale);

  /**
   * Updates the entity of the key and locale.
   *
   * @param key
   *          The key.
   * @param locale
   *          The locale.
   * @param defaultLocale
   *          The new default flag.
   * @param value
   *          The new value.
   * @return The updated entity, or null if there is none.
   */
  LocalizedDataEntity updateLocalizedStringData(String key, Locale locale, boolean defaultLocale,
      String value);
}
