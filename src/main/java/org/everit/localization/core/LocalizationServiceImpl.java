package org.everit.localization.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.everit.localization.api.ErrorCode;
import org.everit.localization.api.LocalizationService;
import org.everit.localization.api.LocalizationServiceException;
import org.everit.localization.api.dto.LocalizedData;
import org.everit.localization.api.dto.LocalizedDataType;
import org.everit.localization.api.dto.SerializableLocalizedData;
import org.everit.localization.core.api.LocalizationPresistenceService;
import org.everit.localization.entity.LocalizedDataEntity;
import org.everit.localization.entity.LocalizedDataEntity_;
import org.everit.serviceutil.api.exception.Param;
import org.everit.util.core.lang.LocalizationUtil;
import org.everit.util.core.validation.ValidationUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The implementation of {@link LocalizationService}.
 */
public class LocalizationServiceImpl implements LocalizationService, LocalizationPresistenceService {

  /**
   * The map with the localized data by key, locale and {@link LocalizedData}.
   */
  private final Map<String, Map<Locale, LocalizedData>> localizedDataCache = new ConcurrentHashMap<>();

  /**
   * The locale cache to optimize performance.
   */
  private List<Locale> localeCache = new ArrayList<Locale>();

  /**
   * The {@link EntityManager} to work with entities.
   */
  private EntityManager em = null;

  /**
   * The Logger of the class.
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(LocalizationBundleTrackerInitializerImpl.class);

  /**
   * Clears the localized data cache and the locale cache.
   */
  public void clearCache() {
    localizedDataCache.clear();
    // the cached list may be unmodifiable, so it is replaced instead of cleared
    localeCache = new ArrayList<Locale>();
  }

  /**
   * Not supported yet, always throws {@link UnsupportedOperationException}.
   * 
   * @param key The key is to reference the localizedData. It must be unique.
   * @param locale The referenced locale.
   * @param value The content of the localizedData.
   * @param mimeType The mimeType of data.
   * @param defaultLocale If true then value is the default value.
   * @return Never returns.
   * 
   */
  public LocalizedData createLocalizedBinaryData(final String key, final Locale locale, final byte[] value,
      final String mimeType, final boolean defaultLocale) {

    throw new UnsupportedOperationException("This functionality will be supported from version 0.2");
  }

  /**
   * A method to add a localized String to the DB.
   * 
   * @param dataType the data type.
   * @param defaultLocale If true then value is the default value.
   * @param key The key is to reference the localizedData. It must be unique.
   * @param locale The referenced locale.
   * @param stringValue The stringValue of the localizedData.
   * @return The persisted {@link LocalizedDataEntity}.
   */
  @Override
  public LocalizedDataEntity createLocalizedStringData(final LocalizedDataType dataType, final boolean defaultLocale,
      final String key, final String locale, final String stringValue) {
    LocalizedDataEntity localizedDataEntity = new LocalizedDataEntity(LocalizedDataType.STRING, defaultLocale, key,
        locale.toString(), stringValue);
    em.persist(localizedDataEntity);
    // The flush writes the insert right away, so later queries in the same persistence context see
    // the row and database errors surface here.
    em.flush();
    return localizedDataEntity;
  }

  /**
   * The implementation of the create method.
   * 
   * @param key The key is to reference the localization data. It must be unique.
   * @param locale The referenced locale.
   * @param value The content of the localization data.
   * @param defaultLocale If true then value is the default value.
   */
  public LocalizedData createLocalizedStringData(final String key, final Locale locale, final String value,
      final boolean defaultLocale) {
    ValidationUtil.isNotNull(key, "key cannot be null");
    ValidationUtil.isNotNull(locale, "locale cannot be null");
    // The value length must be between 0 and 2000 characters, the same upper limit the update path
    // enforces.
    ValidationUtil.isStringLengthAppropriate(value, 0, 2000, "value too long");
    Map<Locale, LocalizedData> localizedDataMap = getLocalizedDataMap(key);
    // An entry for the same key and locale is rejected; creation never overwrites an existing
    // value.
    if (localizedDataMap != null && localizedDataMap.size() != 0) {
      if (localizedDataMap.containsKey(locale)) {
        throw new LocalizationServiceException(ErrorCode.EXISTING_RECORD, new Param(key), new Param(locale));
      }
    }
    boolean defaultLocaleRequired = defaultLocale;
    // The first value stored for a key is always marked as default, even when the caller asks
    // otherwise, so every key that has data has an entry to fall back on.
    if (localizedDataMap == null || localizedDataMap.size() == 0) {
      if (!defaultLocale) {
        defaultLocaleRequired = true;
      }
    }
    // When the new value becomes the default, the earlier default rows are cleared before the
    // insert so the key keeps a single default. The map read above is now stale, which is why the
    // cache entry is dropped after the insert.
    if (localizedDataMap != null && localizedDataMap.size() != 0) {
      if (defaultLocale) {
        for (LocalizedData localizedData : localizedDataMap.values()) {
          if (localizedData.isDefaultLocale()) {
            updateDefaultLocaleValue(key, localizedData.getLocale().toString(), false);
          }
        }
      }
    }

    LocalizedDataEntity localizedDataEntity = createLocalizedStringData(LocalizedDataType.STRING, defaultLocaleRequired,
        key, locale.toString(), value);

    // Dropping the cache entries after the write makes the next read reload every entry of the key,
    // including the default flags changed above, and the locales, which may include a new one.
    localizedDataCache.remove(key);
    localeCache = new ArrayList<Locale>();
    return transform(localizedDataEntity);

  }

  /**
   * Queries the localized data entities with the given key from the database without validation.
   */
  @Override
  public List<LocalizedDataEntity> findLocalizedDataEntitiesByKeyFromDataBase(final String key) {

    CriteriaBuilder cb = em.getCriteriaBuilder();

    CriteriaQuery<LocalizedDataEntity> cq = cb.createQuery(LocalizedDataEntity.class);
    Root<LocalizedDataEntity> lde = cq.from(LocalizedDataEntity.class);
    Predicate predicate = cb.equal(lde.get(LocalizedDataEntity_.key), key);
    cq.where(predicate);
    TypedQuery<LocalizedDataEntity> typedQuery = em.createQuery(cq);
    List<LocalizedDataEntity> resultList = typedQuery.getResultList();
    return resultList;
  }

  /**
   * Returns the available locales, loading them from the database when the cache is empty.
   */
  public List<Locale> getAvailableLocales() {
    // An empty list counts as not loaded, so with no data in the database every call queries
    // again. The cached list is unmodifiable, which is why clearCache replaces it.
    if (localeCache.isEmpty()) {
      List<Locale> availableLocales = new ArrayList<>();
      List<String> tempLocals = getAvailableLocals();
      for (String locString : tempLocals) {
        availableLocales.add(LocalizationUtil.convertStringToLocale(locString));
      }
      localeCache = Collections.unmodifiableList(availableLocales);
    }
    return localeCache;

  }

  /** {@inheritDoc} */
  @Override
  public List<String> getAvailableLocals() {
    CriteriaBuilder qb = em.getCriteriaBuilder();
    CriteriaQuery<String> cq = qb.createQuery(String.class);
    Root<LocalizedDataEntity> lde = cq.from(LocalizedDataEntity.class);
    cq.select(lde.get(LocalizedDataEntity_.locale));
    // Distinct, because many keys share the same locale string.
    cq.distinct(true);
    List<String> resultList = em.createQuery(cq).getResultList();
    return resultList;
  }

  /**
   * Returns the localized data of the key for the locale, falling back to less specific locales and then to the
   * default locale.
   */
  public LocalizedData getLocalizedDataByKey(final String key, final Locale locale) {
    ValidationUtil.isNotNull(key, "Key cannot be null.");
    ValidationUtil.isNotNull(locale, "Locale cannot be null.");

    Map<Locale, LocalizedData> localizedDataMap = getLocalizedDataMap(key);
    if (localizedDataMap == null) {
      return null;
    }

    // Lookup order: the exact locale first, then the locale without its variant (only if a variant
    // is set), then the language alone (only if a country is set), then any entry flagged as
    // default. For example, a request for language "hu" and country "HU" with no such entry tries
    // "hu" and then the default.
    LocalizedData localizedData = localizedDataMap.get(locale);
    if (localizedData == null) {
      if (locale.getVariant() != "") {
        String localeString = locale.getLanguage() + "_" + locale.getCountry();
        localizedData = localizedDataMap.get(LocalizationUtil.convertStringToLocale(localeString));
      }
      if (localizedData == null) {
        if (locale.getCountry() != "") {
          String localeString = locale.getLanguage();
          localizedData = localizedDataMap.get(LocalizationUtil.convertStringToLocale(localeString));
        }
      }

      if (localizedData == null) {
        // The first entry flagged as default is returned; if no entry is flagged, the result is
        // null.
        for (LocalizedData tmpLocalizedData : localizedDataMap.values()) {
          if (tmpLocalizedData.isDefaultLocale()) {
            return tmpLocalizedData;
          }
        }
      }
    }

    return localizedData;
  }

  /**
   * A method for get the localized data from the cache if the cache contains the key.
   * 
   * @param key The key is to reference the localized data. It must be unique.
   * @return The localizedDataMap.
   */
  private Map<Locale, LocalizedData> getLocalizedDataMap(final String key) {
    Map<Locale, LocalizedData> localizedDataMap = localizedDataCache.get(key);
    // On a cache miss the key is loaded from the database. A key with no rows is never cached, so
    // every lookup of it queries again.
    if (localizedDataMap == null) {
      localizedDataMap = getLocalizedDataMapByKeyFromDataBase(key);
    }
    return localizedDataMap;
  }

  /**
   * Loads the localized data of the key from the database and caches it; returns null if there is none.
   */
  private Map<Locale, LocalizedData> getLocalizedDataMapByKeyFromDataBase(final String key) {
    List<LocalizedDataEntity> resultList = findLocalizedDataEntitiesByKeyFromDataBase(key);
    // Null rather than an empty map; callers test for null to detect an unknown key.
    if (resultList == null || resultList.isEmpty()) {
      return null;
    }
    Map<Locale, LocalizedData> localizedDataMap = new HashMap<>();
    for (LocalizedDataEntity localizedDataEntity : resultList) {
      LocalizedData localizedData = transform(localizedDataEntity);
      // Entries whose locales convert to the same Locale overwrite each other, and the last one
      // wins.
      localizedDataMap.put(localizedData.getLocale(), localizedData);
    }
    // The cached map is the same instance that is returned, so callers must not modify it.
    localizedDataCache.put(key, localizedDataMap);
    return localizedDataMap;
  }

  /**
   * Creates a copy of the localized data map of the key with {@link SerializableLocalizedData} values.
   * 
   * @param key The key is to reference the localized data. It must be unique.
   * @return The localized data map associated with the key.
   */
  public Map<Locale, SerializableLocalizedData> getLocalizedDataMapClone(final String key) {
    Map<Locale, LocalizedData> localizedDataMap = getLocalizedDataMap(key);
    if (localizedDataMap == null) {
      return null;
    }

    // A new map is built so changes to the returned map leave the cached map untouched.
    Map<Locale, SerializableLocalizedData> clonedLocalizedDataMap = new HashMap<>();

    for (Locale locale : localizedDataMap.keySet()) {
      LocalizedData localizedData = localizedDataMap.get(locale);
      clonedLocalizedDataMap.put(locale, new SerializableLocalizedData(localizedData));
    }

    return clonedLocalizedDataMap;
  }

  /**
   * Returns a copy of the locales that have localized data for the key.
   */
  public Collection<Locale> getSupportedLocalesByKey(final String key) {

    Map<Locale, LocalizedData> localizedDataMaps = getLocalizedDataMap(key);
    // The locales are copied into a new set so the caller cannot change the key set of the cached
    // map.
    Set<Locale> cloneSupportedLocales = new HashSet<Locale>();
    // An unknown key has no map, and has no supported locales.
    if (localizedDataMaps == null) {
      return cloneSupportedLocales;
    }
    Set<Locale> supportedLocales = localizedDataMaps.keySet();

    for (Locale l : supportedLocales) {
      cloneSupportedLocales.add(l);
    }

    return cloneSupportedLocales;
  }

  /**
   * A method for import properties. The method converts a properties object to {@link LocalizedData} object.
   * 
   * @param properties Conversion data.
   * @param locale The locale of properties' language.
   * @param defaultLocale If true the locale will be the default locale.
   * @param keyPrefix If keyPrefix is not null the keyPrefix will be add before the keys of the properties.
   * @param forceUpdate If true and the value of property was changed then automatically it will be update.
   */
  @Override
  public void importProperties(final Properties properties, final Locale locale, final boolean defaultLocale,
      final String keyPrefix, final boolean forceUpdate) {

    ValidationUtil.isNotNull(properties, "Properties cannot be null.");
    ValidationUtil.isNotNull(locale, "Locale cannot be null.");

    Set<Object> keySet = properties.keySet();
    for (Object key : keySet) {
      // Every property key is assumed to be a String; any other key type throws
      // ClassCastException.
      String keyString = (String) key;
      // The value is read with the unprefixed key, because the properties hold the keys without
      // the prefix.
      String newLocalizedValue = properties.getProperty(keyString);
      if (keyPrefix != null) {
        keyString = keyPrefix + keyString;
      }

      // The lookup falls back to other locales. The exact-locale check below therefore treats a
      // fallback match as missing, and a new entry is created for this locale.
      LocalizedData existData = getLocalizedDataByKey(keyString, locale);

      try {
        if (existData != null && existData.getLocale().equals(locale)) {
          // An existing value is replaced only when forceUpdate is set, the value differs and the
          // default flag is unchanged. If the default flag differs, the entry is left as it is.
          if (forceUpdate && !existData.getStringValue().equals(newLocalizedValue)
              && existData.isDefaultLocale() == defaultLocale) {
            updateLocalizedStringData(keyString, locale, newLocalizedValue, defaultLocale,
                existData.getVersion());
          }
        } else {
          createLocalizedStringData(keyString, locale, newLocalizedValue, defaultLocale);
        }
      } catch (LocalizationServiceException e) {
        LOGGER.error(e.getMessage(), e);
      }

    }
  }

  /**
   * Method to remove data from the DB.
   * 
   * @param key The key is to reference the localizedData. It must be unique.
   * @param locale The referenced locale.
   * @param version The version.
   * @return The removed LocalizedData.
   */
  public LocalizedData removeLocalizedData(final String key, final Locale locale, final Long version) {
    Map<Locale, LocalizedData> localizedDataMap = getLocalizedDataMap(key);
    // Null when either the key or the locale has no data; nothing is removed in that case.
    LocalizedData removeData = localizedDataMap == null ? null : localizedDataMap.get(locale);
    if (removeData != null) {
      // A default entry can be removed only when it is the last entry of the key, so the remaining
      // entries always keep their default.
      if (removeData.isDefaultLocale() && localizedDataMap.size() > 1) {
        throw new LocalizationServiceException(ErrorCode.DEFAULT_VALUE);
      }
      // As in the update, a version other than the cached one means the entry changed after the
      // caller read it.
      if (!removeData.getVersion().equals(version)) {
        throw new LocalizationServiceException(ErrorCode.OPTIMISTIC_LOCKING_ERROR);
      }
      LocalizedDataEntity removeLocalizedDataEntity = removeLocalizedDataEntity(key, locale, version);
      removeData = transform(removeLocalizedDataEntity);
      // The cache entries are dropped only after the database row is removed.
      localizedDataCache.remove(key);
      localeCache = new ArrayList<Locale>();
      return removeData;
    }
    return null;
  }

  /**
   * A method to remove a localized data from the DB.
   * 
   * @param key The key is to reference the localizedData. It must be unique.
   * @param locale The referenced locale.
   * @param version The version.
   * @return The removed {@link LocalizedDataEntity}.
   */
  @Override
  public LocalizedDataEntity removeLocalizedDataEntity(final String key, final Locale locale, final Long version) {
    CriteriaBuilder qb = em.getCriteriaBuilder();
    CriteriaQuery<LocalizedDataEntity> c = qb.createQuery(LocalizedDataEntity.class);
    Root<LocalizedDataEntity> lde = c.from(LocalizedDataEntity.class);
    Predicate condition1 = qb.equal(lde.get(LocalizedDataEntity_.key), key);
    // Locales are stored in Locale.toString() form (for example "en_US"), so the match uses the
    // same form.
    Predicate condition2 = qb.equal(lde.get(LocalizedDataEntity_.locale), locale.toString());

    c.where(condition1, condition2);
    TypedQuery<LocalizedDataEntity> q = em.createQuery(c);
    List<LocalizedDataEntity> result = q.getResultList();

    LocalizedDataEntity removeLocalizedDataEntity = result.get(0);

    em.remove(removeLocalizedDataEntity);
    em.flush();
    return removeLocalizedDataEntity;
  }

  /**
   * @param em the em to set
   */
  public void setEm(final EntityManager em) {
    this.em = em;
  }

  /**
   * A method for transform {@link LocalizedDataEntity} to {@link LocalizedData}.
   * 
   * @param entity The converted entity.
   * @return The converted {@link LocalizedData}.
   */
  private LocalizedData transform(final LocalizedDataEntity entity) {
    if (entity == null) {
      return null;
    }
    Locale locale = LocalizationUtil.convertStringToLocale(entity.getLocale());
    return new LocalizedData(entity.getDataType(), entity.getKey(),
        entity.getVersion(), locale, entity.getDefaultLocale(), entity.getStringValue());
  }

  /**
   * The method sets the default locale flag of the stored data with the given key and locale.
   */
  @Override
  public LocalizedDataEntity updateDefaultLocaleValue(final String key,
      final String locale, final boolean defaultLocale) {
    LocalizedDataEntity oldDefaultDataEntity = null;
    CriteriaBuilder qb = em.getCriteriaBuilder();
    CriteriaQuery<LocalizedDataEntity> c = qb.createQuery(LocalizedDataEntity.class);
    Root<LocalizedDataEntity> lde = c.from(LocalizedDataEntity.class);
    Predicate condition1 = qb.equal(lde.get(LocalizedDataEntity_.key), key);
    // The locale is already a string here; callers pass Locale.toString().
    Predicate condition2 = qb.equal(lde.get(LocalizedDataEntity_.locale), locale);

    c.where(condition1, condition2);
    TypedQuery<LocalizedDataEntity> q = em.createQuery(c);
    List<LocalizedDataEntity> result = q.getResultList();

    // If no row matches, nothing is changed and null is returned.
    if (result != null && !result.isEmpty()) {
      oldDefaultDataEntity = result.get(0);
      oldDefaultDataEntity.setDefaultLocale(defaultLocale);
      em.merge(oldDefaultDataEntity);
      em.flush();

    }
    return oldDefaultDataEntity;
  }

  /**
   * Not supported yet, always throws {@link UnsupportedOperationException}.
   * 
   * @param key The key is to reference the localizedData. It must be unique.
   * @param locale The referenced locale.
   * @param value The content of the localizedData.
   * @param mimeType The mimeType of data.
   * @param defaultLocale If true then value is the default value.
   * @param version The version.
   * @return Never returns.
   */
  public LocalizedData updateLocalizedBinaryData(final String key, final Locale locale, final byte[] value,
      final String mimeType, final boolean defaultLocale, final Long version) {
    throw new UnsupportedOperationException("This functionality will be supported from version 0.2");
  }

  /**
   * The method updates a String value in the database.
   * 
   * @param key The key is to reference the localization data. It must be unique.
   * @param locale The referenced locale.
   * @param defaultLocale If true then value is the default value.
   * @param value The content of the localization data.
   * 
   * @return The updated {@link LocalizedDataEntity}.
   */
  @Override
  public LocalizedDataEntity updateLocalizedStringData(final String key, final Locale locale,
      final boolean defaultLocale, final String value) {
    LocalizedDataEntity oldLocalizedDataEntity = null;
    CriteriaBuilder qb = em.getCriteriaBuilder();
    CriteriaQuery<LocalizedDataEntity> c = qb.createQuery(LocalizedDataEntity.class);
    Root<LocalizedDataEntity> lde = c.from(LocalizedDataEntity.class);
    Predicate condition1 = qb.equal(lde.get(LocalizedDataEntity_.key), key);
    Predicate condition2 = qb.equal(lde.get(LocalizedDataEntity_.locale), locale.toString());

    c.where(condition1, condition2);
    TypedQuery<LocalizedDataEntity> q = em.createQuery(c);
    List<LocalizedDataEntity> result = q.getResultList();
    // Only the first matching row is updated. If no row matches, null is returned without an
    // error.
    if (result != null && !result.isEmpty()) {
      oldLocalizedDataEntity = result.get(0);
      oldLocalizedDataEntity.setDefaultLocale(defaultLocale);
      oldLocalizedDataEntity.setKey(key);
      oldLocalizedDataEntity.setLocale(locale.toString());
      oldLocalizedDataEntity.setStringValue(value);
      em.merge(oldLocalizedDataEntity);
      em.flush();
    }
    return oldLocalizedDataEntity;

  }

  /**
   * A method for updating the String value of the string localization.
   * 
   * @param key The key is to reference the localization data. It must be unique.
   * @param locale The referenced locale.
   * @param value The content of the localization data.
   * @param defaultLocale If true then value is the default value.
   * @param version The version.
   * 
   * @return The updated {@link LocalizedData}.
   */
  public LocalizedData updateLocalizedStringData(final String key, final Locale locale, final String value,
      final boolean defaultLocale, final Long version) {

    ValidationUtil.isNotNull(key, "key cannot be null.");
    ValidationUtil.isNotNull(locale, "locale cannot be null.");
    ValidationUtil.isNotNull(version, "version cannot be null.");
    
    if (value.length() > 2000) {
      throw new IllegalArgumentException("Too long data.");
    }
    Map<Locale, LocalizedData> localizedDataMap = getLocalizedDataMap(key);

    LocalizedData updateData = localizedDataMap == null ? null : localizedDataMap.get(locale);
    if (updateData == null) {
      throw new LocalizationServiceException(ErrorCode.LOCALIZED_DATA_NOT_FOUND);
    }
    // The version check runs against the cached data. A mismatch means the entry changed after the
    // caller read it.
    if (!updateData.getVersion().equals(version)) {
      throw new LocalizationServiceException(ErrorCode.OPTIMISTIC_LOCKING_ERROR);
    }

    // The default flag cannot be turned off directly. Another entry has to be made the default
    // instead, which clears this one.
    if (!defaultLocale) {
      if (updateData.isDefaultLocale()) {
        throw new LocalizationServiceException(ErrorCode.DEFAULT_LOCALE_CANNOT_BE_REMOVED);
      }
    }
    // This also clears this entry's own flag when it is already the default; the update below sets
    // it again.
    if (defaultLocale) {
      for (LocalizedData localizedData : localizedDataMap.values()) {
        if (localizedData.isDefaultLocale()) {
          updateDefaultLocaleValue(key, localizedData.getLocale().toString(), false);
        }
      }
    }
    LocalizedDataEntity localizedDataEntity = updateLocalizedStringData(key, locale, defaultLocale, value);
    localizedDataCache.remove(key);
    LocalizedData localizedData = transform(localizedDataEntity);
    return localizedData;
  }

  /**
   * Updates every entry of the SerializableLocalizedData map; the entries of the default locale are updated first.
   * 
   * @param localizedDataMap The localizedDataMap.
   * 
   */
  public void updateLocalizedStringDataMap(final Map<String, SerializableLocalizedData> localizedDataMap) {
    ValidationUtil.isNotNull(localizedDataMap, "The map cannot be null.");
    String defaultLocalizedDataKey = "";

    // Default entries are updated first. Their update clears the old default in the database, so
    // the later update of the old default with the flag off does not fail with
    // DEFAULT_LOCALE_CANNOT_BE_REMOVED.
    for (String key : localizedDataMap.keySet()) {
      if (localizedDataMap.get(key).isDefaultLocale()) {
        // Only the last default entry's key is remembered. If several entries are marked default,
        // the earlier ones are updated again in the second loop.
        defaultLocalizedDataKey = key;
        SerializableLocalizedData localizedData = localizedDataMap.get(key);
        updateLocalizedStringData(localizedData.getKey(), localizedData.getLocale(),
            localizedData.getStringValue(), localizedData.isDefaultLocale(),
            localizedData.getVersion());
      }
    }
    for (String key : localizedDataMap.keySet()) {
      if (!key.equals(defaultLocalizedDataKey)) {
        SerializableLocalizedData localizedData = localizedDataMap.get(key);
        updateLocalizedStringData(localizedData.getKey(), localizedData.getLocale(),
            localizedData.getStringValue(), localizedData.isDefaultLocale(),
            localizedData.getVersion());
      }
    }
  }

}
