/*
 * Stand-in for the maker's OSGi utility library, which cannot be had: only the members this
 * project calls.
 */
package org.everit.osgi.util.core;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.util.tracker.BundleTrackerCustomizer;

/**
 * A {@link BundleTrackerCustomizer} that hands the added bundles and the events of the tracked
 * ones to the subclass.
 */
public abstract class AbstractBundleTrackerCustomizer implements BundleTrackerCustomizer {

  /**
   * The constructor. This stand-in keeps neither argument.
   *
   * @param bundleContext
   *          The context of the tracking bundle.
   * @param name
   *          The name of the tracking.
   */
  public AbstractBundleTrackerCustomizer(final BundleContext bundleContext, final String name) {
  }

  @Override
  public Object addingBundle(final Bundle bundle, final BundleEvent event) {
    return handleBundleAdded(bundle) ? bundle : null;
  }

  /**
   * Called when a bundle comes into the tracked state.
   *
   * @param bundle
   *          The bundle.
   * @return true if the bundle is to be tracked.
   */
  protected abstract boolean handleBundleAdded(Bundle bundle);

  /**
   * Called on an event of a tracked bundle.
   *
   * @param bundleEvent
   *          The event.
   * @return true if the event was handled.
   */
  protected abstract boolean handleBundleChanged(BundleEvent bundleEvent);

  @Override
  public void modifiedBundle(final Bundle bundle, final BundleEvent event, final Object object) {
    handleBundleChanged(event);
  }

  @Override
  public void removedBundle(final Bundle bundle, final BundleEvent event, final Object object) {
  }
}
