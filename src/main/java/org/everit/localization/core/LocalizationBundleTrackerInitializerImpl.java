/*
 * Imports the localization properties of OSGi bundles. init opens a BundleTracker over active
 * bundles, and its callbacks hand each added or changed bundle to initLocalization.
 * initLocalization reads the bundle's Meta-Localization manifest header through
 * getMetaLocalizations and loads each listed file through getPropertiesUrl. setBundleContext must
 * be called before init, and destroy closes the tracker.
 */
package org.everit.localization.core;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.everit.osgi.util.core.AbstractBundleTrackerCustomizer;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.util.tracker.BundleTracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Track Bundles which want to use localization, and init their localization.
 */
public class LocalizationBundleTrackerInitializerImpl
    extends AbstractLocalizationTrackerInitializer<Bundle> {

  private static final Logger LOGGER = LoggerFactory
      .getLogger(LocalizationBundleTrackerInitializerImpl.class);

  /**
   * Set by init and cleared by destroy, so destroy does nothing harmful when called twice or
   * before init.
   */
  private BundleTracker bundleTracker = null;
  private BundleContext bundleContext;
  public LocalizationBundleTrackerInitializerImpl() {
  }

  @Override
  public void destroy() {
    if (bundleTracker != null) {
      bundleTracker.close();
      bundleTracker = null;
    }
    LOGGER.info("Localization bundle tracker destroyed.");
  }

  @Override
  protected List<String> getMetaLocalizations(final Bundle bundle) {
    try {
      // When the header is absent, get returns null and toString throws the NullPointerException
      // caught below.
      String metaLocalization = bundle.getHeaders().get("Meta-Localization")
          .toString();
      LOGGER.info("MANIFEST.MF property [Meta-Localization] found in " + bundle.getSymbolicName()
          + " with value: " + metaLocalization);

      List<String> metaLocalizations = new ArrayList<String>();
      metaLocalizations.add(metaLocalization);
      return metaLocalizations;
    } catch (NullPointerException e) {
      LOGGER.info("MANIFEST.MF property [Meta-Localization] not found in "
          + bundle.getSymbolicName());
      // Null makes initLocalization report failure for this bundle.
      return null;
    }
  }

  @Override
  protected URL getPropertiesUrl(final Bundle component, final String path) {
    // Resolves the path inside the bundle; a null result makes openStream throw in
    // initLocalization, which logs the error and skips that file.
    return component.getEntry(path);
  }

  @Override
  public void init() {
    AbstractBundleTrackerCustomizer localizationBundleTrackerCustomizer = new AbstractBundleTrackerCustomizer(
        bundleContext, getClass().getPackage().getName()) {

      @Override
      protected boolean handleBundleAdded(final Bundle bundle) {
        return initLocalization(bundle);
      }

      @Override
      protected boolean handleBundleChanged(final BundleEvent bundleEvent) {
        return initLocalization(bundleEvent.getBundle());
      }

    };
    // Only bundles in the ACTIVE state are tracked, and each change event imports the same files
    // again.
    bundleTracker = new BundleTracker(bundleContext, Bundle.ACTIVE,
        localizationBundleTrackerCustomizer);
    bundleTracker.open();
    LOGGER.info("Localization bundle tracker initialized.");
  }


  public void setBundleContext(final BundleContext bundleContext) {
    this.bundleContext = bundleContext;
  }
}
