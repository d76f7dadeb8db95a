/*
 * Adapts API call results to a StatusCallback, sending the status on success and an error message
 * on any other response or on a transport failure.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;

/**
 * Passes the WhatsApp status of a successful response to the listener, or an error message otherwise.
 */
public final class StatusResponseCallback implements MessageSink {
  public final EltatroRepository repository;
  public final StatusCallback listener;

  public StatusResponseCallback(EltatroRepository repository, StatusCallback listener) {
    this.repository = repository;
    this.listener = listener;
  }

  @Override
  public final void onResponse(ApiCall call, MessageListResult response) {
    // Both a successful HTTP status and a non-null body are required; anything else goes through
    // the repository's error message extraction.
    if (response.rawResponse.isSuccessful() && response.body != null) {
      listener.onStatus(((ApiDtos.WhatsAppStatusResponse) response.body).status);
    } else {
      listener.onFailure(repository.extractErrorMessage(response));
    }
  }

  @Override
  public final void onFailure(ApiCall call, Throwable error) {
    // The throwable's message is passed on as is, and Throwable.getMessage may be null.
    listener.onFailure(error.getMessage());
  }
}
