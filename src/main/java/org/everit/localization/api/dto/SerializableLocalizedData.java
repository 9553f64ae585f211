package org.everit.localization.api.dto;

/**
 * A serializable copy of a {@link LocalizedData}.
 */
public class SerializableLocalizedData extends LocalizedData {

  private static final long serialVersionUID = 1L;

  /**
   * Copies the given data.
   *
   * @param localizedData
   *          The copied data.
   */
  public SerializableLocalizedData(final LocalizedData localizedData) {
    super(localizedData.getDataType(), localizedData.getKey(), localizedData.getVersion(),
        localizedData.getLocale(), localizedData.isDefaultLocale(),
        localizedData.getStringValue());
  }
}
