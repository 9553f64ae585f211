/*
 * Drives LocalizationServiceImpl directly on its own entity manager and checks its rules: the
 * first value of a key becomes its default, duplicates and stale versions fail with their error
 * codes, lookups fall back from variant to country to language to the default, the default flag
 * moves between values, and property imports replace stored values only when forced.
 */
package org.everit.localization.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.everit.localization.api.ErrorCode;
import org.everit.localization.api.LocalizationServiceException;
import org.everit.localization.api.dto.LocalizedData;
import org.everit.localization.api.dto.SerializableLocalizedData;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LocalizationServiceImplTest {

  private static final Locale HU = new Locale("hu");

  private static final Locale HU_HU = new Locale("hu", "HU");

  private EntityManagerFactory emf;

  private LocalizationServiceImpl service;

  /**
   * The fail call throws an AssertionError, which the catch does not take, so a call that returns
   * normally fails the test.
   */
  private static void assertError(final ErrorCode errorCode, final Runnable call) {
    try {
      call.run();
      fail("expected " + errorCode);
    } catch (LocalizationServiceException e) {
      assertEquals(errorCode, e.getErrorCode());
    }
  }

  /**
   * Throws NullPointerException when the key has no value, so it is used only where a value is
   * expected.
   */
  private String value(final String key, final Locale locale) {
    return service.getLocalizedDataByKey(key, locale).getStringValue();
  }

  @Before
  public void setUp() {
    emf = Persistence.createEntityManagerFactory("org.everit.localization");
    service = new LocalizationServiceImpl();
    service.setEm(emf.createEntityManager());
  }

  @After
  public void tearDown() {
    emf.close();
  }

  @Test
  public void create() {
    // The first value of a key becomes its default even though false is passed.
    assertTrue(service.createLocalizedStringData("k", Locale.ENGLISH, "Hello", false)
        .isDefaultLocale());
    assertError(ErrorCode.EXISTING_RECORD,
        () -> service.createLocalizedStringData("k", Locale.ENGLISH, "Again", false));
    // Creating another value as default takes the flag from the English one.
    assertTrue(service.createLocalizedStringData("k", HU, "Szia", true).isDefaultLocale());
    assertFalse(service.getLocalizedDataMapClone("k").get(Locale.ENGLISH).isDefaultLocale());
    try {
      service.createLocalizedStringData(null, HU, "x", false);
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("key cannot be null", e.getMessage());
    }
  }

  @Test
  public void lookUpFallsBack() {
    service.createLocalizedStringData("k", Locale.ENGLISH, "Hello", true);
    service.createLocalizedStringData("k", HU_HU, "Szia HU", false);
    service.createLocalizedStringData("k2", Locale.ENGLISH, "Hello", true);
    service.createLocalizedStringData("k2", HU, "Szia", false);

    // Traced: hu_HU matches exactly; hu_HU_x drops the variant to reach hu_HU; for k2, hu_HU drops
    // the country to reach hu; German has no value at any level, so the English default answers.
    assertEquals("Szia HU", value("k", HU_HU));
    assertEquals("Szia HU", value("k", new Locale("hu", "HU", "x")));
    assertEquals("Szia", value("k2", HU_HU));
    assertEquals("Hello", value("k", Locale.GERMAN));
    assertNull(service.getLocalizedDataByKey("none", HU));
  }

  @Test
  public void update() {
    LocalizedData en = service.createLocalizedStringData("k", Locale.ENGLISH, "Hello", true);
    LocalizedData hu = service.createLocalizedStringData("k", HU, "Szia", false);
    Long enVersion = en.getVersion();

    // The update succeeds against the version read at creation and changes the version, so
    // enVersion is stale afterwards.
    LocalizedData changed = service.updateLocalizedStringData("k", Locale.ENGLISH, "Hi", true,
        enVersion);
    assertEquals("Hi", changed.getStringValue());
    assertError(ErrorCode.OPTIMISTIC_LOCKING_ERROR,
        () -> service.updateLocalizedStringData("k", Locale.ENGLISH, "Hey", true, enVersion));
    assertError(ErrorCode.LOCALIZED_DATA_NOT_FOUND,
        () -> service.updateLocalizedStringData("none", HU, "x", true, 0L));
    // Clearing the flag of the current default is refused even with a current version; the flag
    // moves only by setting it on another value.
    assertError(ErrorCode.DEFAULT_LOCALE_CANNOT_BE_REMOVED,
        () -> service.updateLocalizedStringData("k", Locale.ENGLISH, "Hi", false,
            changed.getVersion()));

    // hu's version from creation still works, since only English changed; making hu the default
    // clears the English flag, and German now falls back to hu.
    assertTrue(service.updateLocalizedStringData("k", HU, "Szia!", true, hu.getVersion())
        .isDefaultLocale());
    assertEquals("Szia!", value("k", Locale.GERMAN));
    assertFalse(service.getLocalizedDataByKey("k", Locale.ENGLISH).isDefaultLocale());
  }

  @Test
  public void updateMapMovesTheDefault() {
    LocalizedData en = service.createLocalizedStringData("k", Locale.ENGLISH, "Hello", true);
    LocalizedData hu = service.createLocalizedStringData("k", HU, "Szia", false);
    // Map keys are only labels here. English clears its flag while Hungarian takes it; this passes
    // only if the new default is applied first and clearing English's flag leaves its version
    // unchanged, as the entity excludes that flag from locking.
    Map<String, SerializableLocalizedData> map = new HashMap<>();
    map.put("en", new SerializableLocalizedData(new LocalizedData(en.getDataType(), "k",
        en.getVersion(), Locale.ENGLISH, false, "Hello!")));
    map.put("hu", new SerializableLocalizedData(new LocalizedData(hu.getDataType(), "k",
        hu.getVersion(), HU, true, "Szia!")));

    service.updateLocalizedStringDataMap(map);

    assertEquals("Hello!", value("k", Locale.ENGLISH));
    assertEquals("Szia!", value("k", Locale.GERMAN));
    assertTrue(service.getLocalizedDataByKey("k", HU).isDefaultLocale());
  }

  @Test
  public void remove() {
    service.createLocalizedStringData("k", Locale.ENGLISH, "Hello", true);
    LocalizedData hu = service.createLocalizedStringData("k", HU, "Szia", false);
    LocalizedData changed = service.updateLocalizedStringData("k", HU, "Szia!", false,
        hu.getVersion());

    // The default check decides here: the error is DEFAULT_VALUE even though 0L is not the English
    // version.
    assertError(ErrorCode.DEFAULT_VALUE,
        () -> service.removeLocalizedData("k", Locale.ENGLISH, 0L));
    // hu's creation version is stale after the earlier update; the current one removes the value
    // and returns it.
    assertError(ErrorCode.OPTIMISTIC_LOCKING_ERROR,
        () -> service.removeLocalizedData("k", HU, hu.getVersion()));
    assertEquals("Szia!",
        service.removeLocalizedData("k", HU, changed.getVersion()).getStringValue());
    assertEquals(new HashSet<>(Arrays.asList(Locale.ENGLISH)),
        service.getSupportedLocalesByKey("k"));
  }

  @Test
  public void locales() {
    service.createLocalizedStringData("k", Locale.ENGLISH, "Hello", true);
    service.createLocalizedStringData("k", HU_HU, "Szia", false);
    service.createLocalizedStringData("k2", Locale.ENGLISH, "Bye", true);

    // Available locales are gathered across all keys; both sides are compared as sets, so order is
    // not checked.
    assertEquals(new HashSet<>(Arrays.asList(Locale.ENGLISH, HU_HU)),
        new HashSet<>(service.getAvailableLocales()));
    assertEquals(new HashSet<>(Arrays.asList(Locale.ENGLISH)),
        service.getSupportedLocalesByKey("k2"));
    // An unknown key gives an empty collection, not null.
    assertTrue(service.getSupportedLocalesByKey("none").isEmpty());
  }

  @Test
  public void importProperties() {
    Properties properties = new Properties();
    properties.setProperty("hello", "Szia");
    // The prefix app. is put before hello, so the stored key is app.hello.
    service.importProperties(properties, HU, true, "app.", false);
    assertEquals("Szia", value("app.hello", HU));

    properties.setProperty("hello", "Szervusz");
    // Without forceUpdate the changed value leaves the stored Szia in place; with it, Szervusz
    // replaces it.
    service.importProperties(properties, HU, true, "app.", false);
    assertEquals("Szia", value("app.hello", HU));
    service.importProperties(properties, HU, true, "app.", true);
    assertEquals("Szervusz", value("app.hello", HU));
  }
}
