package org.everit.localization.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.everit.localization.api.LocalizationService;
import org.everit.localization.core.api.LocalizationTrackerInitializer;
import org.everit.util.core.lang.LocalizationUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract implementation of the localization tracking for components. By default initialize the
 * properties file of the given component ( Bundle or ClassLoader) when it's added.
 *
 *
 * @param <T>
 *          The component that used for localization tracking.
 */
public abstract class AbstractLocalizationTrackerInitializer<T> implements
    LocalizationTrackerInitializer {

  private static final Logger LOGGER = LoggerFactory
      .getLogger(AbstractLocalizationTrackerInitializer.class);

  private LocalizationService localizationService;

  /**
   * Discover all meta localization strings.
   *
   * @param component
   *          The scanned component.
   * @return a list with all meta localization information, or null, if component haven't meta
   *         localization information.
   */
  protected abstract List<String> getMetaLocalizations(T component);

  /**
   * Return the URL of the given properties file path.
   *
   * @param component
   *          The scanned component.
   * @param path
   *          The path of the properties file.
   * @return The URL of the properties file.
   */
  protected abstract URL getPropertiesUrl(T component, String path);

  /**
   * Imports the properties files described by the meta localization of the component.
   *
   * @param component
   *          The scanned component.
   * @return initialization successful or not
   */
  protected final boolean initLocalization(final T component) {
    // Returns false only when the component declares no meta localization. A properties file that
    // fails to load is logged and skipped, so it still returns true.
    boolean initLocalization = true;
    List<String> metaLocalizations = getMetaLocalizations(component);
    if (metaLocalizations == null) {
      initLocalization = false;
    } else {

      // Each string may describe several files. See the parser for its format.
      for (String metaLocalization : metaLocalizations) {

        List<MetaLocalizationData> metaLocalizationList = metaLocalizationDataParser(
            metaLocalization);
        for (MetaLocalizationData metaLocalizationData : metaLocalizationList) {

          String propertiesLocation = metaLocalizationData.getPropertiesLocation();

          LOGGER.info("Processing properties file: " + propertiesLocation);

          InputStream inputStream = null;
          // A failure of one file must not stop the others, so every exception is caught per
          // entry. A null URL from getPropertiesUrl ends up here too, as does an unset
          // localizationService.
          try {
            URL propertiesUrl = getPropertiesUrl(component, propertiesLocation);
            inputStream = propertiesUrl.openStream();
            Properties properties = new Properties();
            properties.load(inputStream);

            localizationService.importProperties(properties, metaLocalizationData.getLocale(),
                metaLocalizationData.isDefaultLocale(), metaLocalizationData.getKeyPrefix(),
                metaLocalizationData.isForceUpdate());

            LOGGER.info(
                "Processing properties file finished successfully: " + propertiesLocation);
          } catch (Exception e) {
            LOGGER.error("Failed to process inputstream of: " + propertiesLocation, e);
          } finally {
            try {
              if (inputStream != null) {
                inputStream.close();
              }
            } catch (IOException e) {
              LOGGER.error("Cannot close the inputstream of " + propertiesLocation, e);
            }
          }
        }
      }
    }
    return initLocalization;
  }

  /**
   * Parses "location;param=value;..." entries separated by commas. For example,
   * "/META-INF/m.properties;locale=hu;defaultLocale=true" gives location "/META-INF/m.properties",
   * defaultLocale true, forceUpdate false and keyPrefix null. This means locations and values
   * cannot contain commas or semicolons.
   */
  private List<MetaLocalizationData> metaLocalizationDataParser(final String metaLocalization) {
    List<MetaLocalizationData> resultList = new ArrayList<MetaLocalizationData>();

    String[] metaLocalizationElements = metaLocalization.split(",");
    for (String metaLocalizationElement : metaLocalizationElements) {
      String[] metaLocalizationParams = metaLocalizationElement.split(";");
      // The first part is always the location. Parameters are read only from the second part on.
      String propertiesLocation = metaLocalizationParams[0].trim();
      Locale locale = null;
      boolean defaultLocale = false;
      boolean forceUpdate = false;
      String keyPrefix = null;

      // Parameter names are case sensitive. Unknown parameters are ignored, and a repeated
      // parameter overrides the earlier one.
      for (int i = 1; i < metaLocalizationParams.length; i++) {
        String metaLocalizationParam = metaLocalizationParams[i].trim();
        if (metaLocalizationParam.startsWith("locale=")) {
          String localeString = metaLocalizationParam.substring("locale=".length());
          locale = LocalizationUtil.convertStringToLocale(localeString);
        } else if (metaLocalizationParam.startsWith("defaultLocale=")) {
          String defaultLocaleString = metaLocalizationParam.substring("defaultLocale=".length());
          // Any value other than "true" (ignoring case) gives false.
          defaultLocale = Boolean.valueOf(defaultLocaleString).booleanValue();
        } else if (metaLocalizationParam.startsWith("forceUpdate=")) {
          String forceUpdateString = metaLocalizationParam.substring("forceUpdate=".length());
          forceUpdate = Boolean.valueOf(forceUpdateString).booleanValue();
        } else if (metaLocalizationParam.startsWith("keyPrefix=")) {
          String keyPrefixString = metaLocalizationParam.substring("keyPrefix=".length());
          // An empty prefix is kept as null, so "keyPrefix=" and a missing keyPrefix behave the
          // same.
          if (!"".equals(keyPrefixString)) {
            keyPrefix = keyPrefixString;
          }
        }
      }

      resultList.add(
          new MetaLocalizationData(propertiesLocation, locale, defaultLocale, forceUpdate,
              keyPrefix));
    }

    return resultList;
  }

  public void setLocalizationService(final LocalizationService localizationService) {
    this.localizationService = localizationService;
  }

}
