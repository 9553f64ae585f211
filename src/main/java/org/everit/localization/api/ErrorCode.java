package org.everit.localization.api;

/**
 * The error codes of {@link LocalizationServiceException}.
 */
public enum ErrorCode {

  /**
   * The default value of a key cannot be removed while the key has other values.
   */
  DEFAULT_VALUE,

  /**
   * A value already exists for the key and locale.
   */
  EXISTING_RECORD,

  /**
   * No value exists for the key and locale.
   */
  LOCALIZED_DATA_NOT_FOUND,

  /**
   * The value was changed since the caller read it.
   */
  OPTIMISTIC_LOCKING_ERROR,

  /**
   * The default flag cannot be turned off; another value has to be made the default instead.
   */
  DEFAULT_LOCALE_CANNOT_BE_REMOVED
}
