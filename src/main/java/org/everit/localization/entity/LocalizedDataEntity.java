package org.everit.localization.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Version;

import org.everit.localization.api.dto.LocalizedDataType;
import org.hibernate.annotations.OptimisticLock;

/**
 * A stored localized value of a key in a locale.
 */
@Entity
public class LocalizedDataEntity {

  @Id
  @GeneratedValue
  private Long id;

  /**
   * Changing only the default flag keeps the version, because moving the default to another value
   * clears this flag after the caller read the version.
   */
  @OptimisticLock(excluded = true)
  private boolean defaultLocale;

  @Column(name = "LOCALIZED_KEY", nullable = false)
  private String key;

  /**
   * The locale in {@link java.util.Locale#toString()} form.
   */
  @Column(nullable = false)
  private String locale;

  @Column(length = 2000)
  private String stringValue;

  @Enumerated(EnumType.STRING)
  private LocalizedDataType dataType;

  @Version
  private Long version;

  /**
   * The constructor for JPA.
   */
  protected LocalizedDataEntity() {
  }

  /**
   * The constructor.
   *
   * @param dataType
   *          The data type.
   * @param defaultLocale
   *          Is it the default value of the key.
   * @param key
   *          The key.
   * @param locale
   *          The locale in {@link java.util.Locale#toString()} form.
   * @param stringValue
   *          The value.
   */
  public LocalizedDataEntity(final LocalizedDataType dataType, final boolean defaultLocale,
      final String key, final String locale, final String stringValue) {
    this.dataType = dataType;
    this.defaultLocale = defaultLocale;
    this.key = key;
    this.locale = locale;
    this.stringValue = stringValue;
  }

  public LocalizedDataType getDataType() {
    return dataType;
  }

  public boolean getDefaultLocale() {
    return defaultLocale;
  }

  public String getKey() {
    return key;
  }

  public String getLocale() {
    return locale;
  }

  public String getStringValue() {
    return stringValue;
  }

  public Long getVersion() {
    return version;
  }

  public void setDefaultLocale(final boolean defaultLocale) {
    this.defaultLocale = defaultLocale;
  }

  public void setKey(final String key) {
    this.key = key;
  }

  public void setLocale(final String locale) {
    this.locale = locale;
  }

  public void setStringValue(final String stringValue) {
    this.stringValue = stringValue;
  }
}
