package org.everit.localization.core.api;

/**
 * Imports the localization of the components it tracks.
 */
public interface LocalizationTrackerInitializer {

  /**
   * Stops tracking.
   */
  void destroy();

  /**
   * Starts tracking.
   */
  void init();
}
