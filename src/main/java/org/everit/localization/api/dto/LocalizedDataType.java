package org.everit.localization.api.dto;

/**
 * The type of a localized value.
 */
public enum LocalizedDataType {

  /**
   * A string value.
   */
  STRING
}
