package org.everit.localization.api;

import java.util.Arrays;

import org.everit.serviceutil.api.exception.Param;

/**
 * The exception of {@link LocalizationService} with an {@link ErrorCode}.
 */
public class LocalizationServiceException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * The code of the error.
   */
  private final ErrorCode errorCode;

  /**
   * The constructor.
   *
   * @param errorCode
   *          The code of the error.
   * @param params
   *          The values the error is about, shown in the message.
   */
  public LocalizationServiceException(final ErrorCode errorCode, final Param... params) {
    super(errorCode + " " + Arrays.toString(params));
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }
}
