package org.everit.localization.core;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.apache.felix.framework.Felix;
import org.everit.localization.api.LocalizationService;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

/**
 * Creates the localization service on the shipped persistence unit, registers it and starts the
 * bundle and class loader trackers that import the declared properties files.
 */
public class LocalizationActivator implements BundleActivator {

  private EntityManagerFactory entityManagerFactory;

  private LocalizationBundleTrackerInitializerImpl bundleTrackerInitializer;

  private LocalizationClassLoaderTrackerInitializerImpl classLoaderTrackerInitializer;

  /**
   * Starts an embedded Felix with this activator, installs and starts the given bundle files, and
   * runs until the framework stops.
   *
   * @param bundleFiles
   *          The paths of the bundle jars.
   * @throws Exception
   *           If the framework or a bundle cannot be started.
   */
  public static void main(final String... bundleFiles) throws Exception {
    final Felix felix = startFramework(bundleFiles);
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      try {
        felix.stop();
        felix.waitForStop(0);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }));
    felix.waitForStop(0);
  }

  /**
   * Starts an embedded Felix on a fresh storage folder with this activator as a system bundle
   * activator, then installs and starts the given bundle files.
   *
   * @param bundleFiles
   *          The paths of the bundle jars.
   * @return The started framework.
   * @throws Exception
   *           If the framework or a bundle cannot be started.
   */
  static Felix startFramework(final String... bundleFiles) throws Exception {
    Map<String, Object> config = new HashMap<>();
    config.put(Constants.FRAMEWORK_STORAGE,
        Files.createTempDirectory("localization-felix").toString());
    config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
    config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA,
        "org.everit.localization.api,org.everit.localization.api.dto");
    config.put("felix.systembundle.activators",
        Collections.singletonList(new LocalizationActivator()));
    Felix felix = new Felix(config);
    felix.start();
    for (String bundleFile : bundleFiles) {
      felix.getBundleContext().installBundle(new File(bundleFile).toURI().toString()).start();
    }
    return felix;
  }

  @Override
  public void start(final BundleContext context) {
    entityManagerFactory = Persistence.createEntityManagerFactory("org.everit.localization");
    LocalizationServiceImpl localizationService = new LocalizationServiceImpl();
    localizationService.setEm(entityManagerFactory.createEntityManager());
    context.registerService(LocalizationService.class.getName(), localizationService, null);

    classLoaderTrackerInitializer = new LocalizationClassLoaderTrackerInitializerImpl();
    classLoaderTrackerInitializer.setLocalizationService(localizationService);
    bundleTrackerInitializer = new LocalizationBundleTrackerInitializerImpl();
    bundleTrackerInitializer.setLocalizationService(localizationService);
    bundleTrackerInitializer.setBundleContext(context);
    classLoaderTrackerInitializer.init();
    bundleTrackerInitializer.init();
  }

  @Override
  public void stop(final BundleContext context) {
    bundleTrackerInitializer.destroy();
    classLoaderTrackerInitializer.destroy();
    entityManagerFactory.close();
  }
}
