/*
 * Imports the localization properties declared in every META-INF/MANIFEST.MF visible to the class
 * loader of this class. init calls initLocalization once. getMetaLocalizations collects each
 * manifest's Meta-Localization value with its /META-INF paths rewritten into absolute URLs, and
 * getPropertiesUrl then just parses those strings. destroy has nothing to release.
 */
package org.everit.localization.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Initializes the localization described by the manifests visible to the class loader. The
 * properties locations in the META-INF folder are turned into URLs relative to the classpath root
 * of the manifest that declares them.
 */
public class LocalizationClassLoaderTrackerInitializerImpl
    extends AbstractLocalizationTrackerInitializer<ClassLoader> {

  /**
   * Carries a leading slash so it matches the path prefix inside a Meta-Localization value.
   */
  private static final String META_INF = "/META-INF";

  /**
   * Resource name for getResources, which takes no leading slash.
   */
  private static final String META_INF_MANIFEST_MF = "META-INF/MANIFEST.MF";

  private static final Logger LOGGER = LoggerFactory
      .getLogger(LocalizationClassLoaderTrackerInitializerImpl.class);


  public LocalizationClassLoaderTrackerInitializerImpl() {
  }

  @Override
  public void destroy() {
  }

  @Override
  protected List<String> getMetaLocalizations(final ClassLoader classLoader) {
    List<String> metaLocalizations = new ArrayList<String>();
    try {
      Enumeration<URL> manifests = classLoader.getResources(META_INF_MANIFEST_MF);
      while (manifests.hasMoreElements()) {
        URL url = manifests.nextElement();

        Manifest manifest;
        try (InputStream manifestStream = url.openStream()) {
          manifest = new Manifest(manifestStream);
        }
        Attributes mainAttributes = manifest.getMainAttributes();
        String metaLocalization = mainAttributes
            .getValue("Meta-Localization");
        if (metaLocalization != null) {

          String manifestExternalForm = url.toExternalForm();
          // For jar:file:/lib/a.jar!/META-INF/MANIFEST.MF, the index minus one also drops the
          // slash and gives jar:file:/lib/a.jar!, so /META-INF/msg.properties becomes
          // jar:file:/lib/a.jar!/META-INF/msg.properties.
          String jarClassPathRoot = manifestExternalForm
              .substring(0, manifestExternalForm.indexOf(META_INF_MANIFEST_MF) - 1);
          String urlMetaLocalization = metaLocalization.replaceAll(META_INF,
              jarClassPathRoot + META_INF);

          metaLocalizations.add(urlMetaLocalization);
        }
      }
      // An empty list is still returned, so initLocalization reports success with nothing
      // imported.
      if (metaLocalizations.isEmpty()) {
        LOGGER.warn("<Meta-Localization> tag not found in " + META_INF_MANIFEST_MF + " files.");
      } else {
        LOGGER.info(metaLocalizations.size() + " <Meta-Localization> tag found in "
            + META_INF_MANIFEST_MF + " files.");
      }
      return metaLocalizations;
    } catch (IOException e) {
      LOGGER.warn("Failed to load the " + META_INF_MANIFEST_MF + " files.");
      // Null makes initLocalization report failure.
      return null;
    }
  }

  @Override
  protected URL getPropertiesUrl(final ClassLoader component, final String path) {
    try {
      // A malformed path surfaces as a RuntimeException, which initLocalization catches and logs
      // before moving to the next file.
      return new URL(path);
    } catch (MalformedURLException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void init() {
    ClassLoader classLoader = getClass().getClassLoader();
    initLocalization(classLoader);
    LOGGER.info("Localization classloader tracker initialized.");
  }

}
