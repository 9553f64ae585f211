/*
 * Stand-in for the maker's service utility library, which cannot be had: only the members this
 * project calls.
 */
package org.everit.serviceutil.api.exception;

/**
 * A value that an exception is about.
 */
public class Param {

  private final Object value;

  /**
   * The constructor.
   *
   * @param value
   *          The value, shown in the exception's message.
   */
  public Param(final Object value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
