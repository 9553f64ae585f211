/*
 * Starts an embedded framework through LocalizationActivator.startFramework, with hand-built
 * bundle jars or none, and checks through the registered LocalizationService which properties
 * files were imported, under which keys and locales. Each test assigns felix, and tearDown stops
 * it.
 */
package org.everit.localization.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.apache.felix.framework.Felix;
import org.everit.localization.api.LocalizationService;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class LocalizationActivatorTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private Felix felix;

  /**
   * Writes a jar into the temporary folder with the given manifest text; files holds entry names
   * and contents in alternating pairs, so an odd count fails on files[i + 1]. For example,
   * ("a.properties", "x=1\n") yields one entry.
   */
  private String bundle(final String manifest, final String... files) throws IOException {
    File jar = folder.newFile();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), new Manifest(
        new ByteArrayInputStream(manifest.getBytes(StandardCharsets.UTF_8))))) {
      for (int i = 0; i < files.length; i += 2) {
        out.putNextEntry(new ZipEntry(files[i]));
        out.write(files[i + 1].getBytes(StandardCharsets.UTF_8));
      }
    }
    return jar.getPath();
  }

  private LocalizationService service() {
    BundleContext context = felix.getBundleContext();
    return (LocalizationService) context.getService(
        context.getServiceReference(LocalizationService.class.getName()));
  }

  /**
   * Waits for the stop so the framework has shut down before the next test starts another one.
   */
  @After
  public void tearDown() throws Exception {
    felix.stop();
    felix.waitForStop(0);
  }

  @Test
  public void importsTheFilesThatBundlesDeclare() throws Exception {
    // Meta-Localization lists three files: hu as the default with prefix app., a de entry whose
    // file the jar lacks, and en_US with the same prefix.
    String texts = bundle("Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
        + "Bundle-SymbolicName: texts\nMeta-Localization: /hu.properties;locale=hu;"
        + "defaultLocale=true;keyPrefix=app., /missing.properties;locale=de,"
        + " /en.properties;locale=en_US;keyPrefix=app.\n",
        "hu.properties", "hello=Szia\n", "en.properties", "hello=Hello\n");
    String plain = bundle("Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
        + "Bundle-SymbolicName: plain\n", "hello.properties", "hello=x\n");
    felix = LocalizationActivator.startFramework(texts, plain);

    LocalizationService service = service();
    assertEquals("Hello", service.getLocalizedDataByKey("app.hello", Locale.US).getStringValue());
    // No German value exists, so the lookup falls back to the hu default.
    assertEquals("Szia", service.getLocalizedDataByKey("app.hello", Locale.GERMAN)
        .getStringValue());
    // The plain bundle declares no header, so its hello key is never imported.
    assertNull(service.getLocalizedDataByKey("hello", Locale.GERMAN));
    // Bundle ids follow install order after the system bundle's 0, so id 2 is plain; it stays
    // active.
    assertEquals(Bundle.ACTIVE, felix.getBundleContext().getBundle(2).getState());
  }

  @Test
  public void importsTheFilesThatClassPathManifestsDeclare() throws Exception {
    // No bundle is installed, so cp.title can only come from a manifest found on the class path.
    felix = LocalizationActivator.startFramework();
    assertEquals("From the class path",
        service().getLocalizedDataByKey("cp.title", Locale.ENGLISH).getStringValue());
  }
}
