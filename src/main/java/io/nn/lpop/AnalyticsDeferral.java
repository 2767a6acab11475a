package io.nn.lpop;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.google.firebase.analytics.connector.AnalyticsConnector;

/** Handles Analytics Deferral for Crashlytics. */
public class AnalyticsDeferral {

  private final Requester analyticsConnector;

  /**
   * Both volatile fields are swapped together, under this lock, once the connector becomes
   * available.
   */
  private volatile BreadcrumbSource listener;
  /**
   * Guarded by this lock. Filled only while the DisabledBreadcrumbSource placeholder is the
   * current listener.
   */
  private final List pendingListeners;

  private volatile AnalyticsEventLogger eventLogger;

  public AnalyticsDeferral(Requester deferredProxy) {
    this(deferredProxy, new DisabledBreadcrumbSource(), new UnavailableAnalyticsEventLogger());
  }

  public AnalyticsDeferral(
      Requester deferredProxy, BreadcrumbSource listener, AnalyticsEventLogger eventLogger) {
    this.analyticsConnector = deferredProxy;
    this.listener = listener;
    this.pendingListeners = new ArrayList();
    this.eventLogger = eventLogger;

    // Called last, so every field is already set if the callback runs right away.
    subscribeToConnector();
  }

  /**
   * Registers with {@link Requester} so that when {@link AnalyticsConnector} is available,
   * {@link #onConnectorAvailable(ValueSupplier)} will be called in order to
   * initialize the instance of the Firebase Analytics connection
   */
  private void subscribeToConnector() {
    analyticsConnector.setCallback(
        provider -> {
          AnalyticsDeferral.this.onConnectorAvailable(provider);
        });
  }

  private void logEvent(String name, Bundle params) {
    this.eventLogger.logEvent(name, params);
  }

  /**
   * Passes a {@link BreadcrumbHandler} to the current {@link #listener}.
   * While the placeholder listener is in use, the handler is also kept until the connector is available.
   *
   * @param newListener the {@link BreadcrumbHandler} to track
   */
  private void addListener(BreadcrumbHandler newListener) {
    synchronized (AnalyticsDeferral.this) {
      // Uses the same lock as the swap in onConnectorAvailable. A handler is therefore either
      // queued before the replay or registered with the new receiver, and is never lost.
      if (AnalyticsDeferral.this.listener instanceof DisabledBreadcrumbSource) {
        AnalyticsDeferral.this.pendingListeners.add(newListener);
      }

      AnalyticsDeferral.this.listener.register(newListener);
    }
  }

  /**
   * Registers a {@link CrashlyticsAnalyticsListener} with the connector
   * to make the Firebase Analytics event calls and sets the
   * {@link #listener} and {@link #eventLogger} instances
   *
   * @param connector the connector wrapper for Firebase Analytics events.
   */
  private void onConnectorAvailable(ValueSupplier connector) {
    SdkLogger.getDefault().debug("AnalyticsConnector now available.");
    final AnalyticsConnector bridge = (AnalyticsConnector) connector.get();
    final ConnectorLogger adapter = new ConnectorLogger(bridge);
    final CrashlyticsAnalyticsListener newListener = new CrashlyticsAnalyticsListener();

    final AnalyticsConnector.AnalyticsConnectorHandle unregisterToken = registerListener(bridge, newListener);

    // Null means both origins are taken. The placeholders then stay in place, and handlers keep
    // queueing.
    if (unregisterToken == null) {
      SdkLogger.getDefault()
          .warn("Could not register Firebase Analytics listener; a listener is already registered.");
    } else {
      SdkLogger.getDefault().debug("Registered Firebase Analytics listener.");
      final AnalyticsBreadcrumbReceiver breadcrumbHandler = new AnalyticsBreadcrumbReceiver();

      final TimedEventLogger eventLoggingExecutor =
          new TimedEventLogger(adapter, 500, TimeUnit.MILLISECONDS);

      synchronized (this) {
        // Replays the queued handlers on the new receiver before it becomes the current listener.
        for (BreadcrumbHandler listener : (List<BreadcrumbHandler>) pendingListeners) {
          breadcrumbHandler.register(listener);
        }

        newListener.setBreadcrumbReceiver(breadcrumbHandler);
        newListener.setEventReceiver(eventLoggingExecutor);

        AnalyticsDeferral.this.listener = breadcrumbHandler;
        AnalyticsDeferral.this.eventLogger = eventLoggingExecutor;
      }
    }
  }

  /**
   * Registers with {@link AnalyticsConnector} to listen to Firebase Analytics events.
   * First attempts Crashlytics origin, and if a listener is already registered for that origin, will
   * attempt to register for Crash origin.
   *
   * @param connectorWrapper The connector wrapper from Firebase Analytics
   * @param newListener The {@link CrashlyticsAnalyticsListener} instance that holds all listeners
   * @return the registration handle, or null if both origins are taken
   */
  private static AnalyticsConnector.AnalyticsConnectorHandle registerListener(AnalyticsConnector connectorWrapper, CrashlyticsAnalyticsListener newListener) {
    // first attempt crashlytics origin
    AnalyticsConnector.AnalyticsConnectorHandle unregisterToken = connectorWrapper
            .registerAnalyticsConnectorListener(
                    "clx", newListener);

    // if it fails, attempt the crash origin
    if (unregisterToken == null) {
      SdkLogger.getDefault().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");
      unregisterToken = connectorWrapper
              .registerAnalyticsConnectorListener(
                      "crash", newListener);

      // The warning is logged only when the fallback origin succeeded.
      if (unregisterToken != null) {
        SdkLogger.getDefault().warn("A new version of the Google Analytics for Firebase SDK is now available. For improved "
                + "performance and compatibility with Crashlytics, please update to the "
                + "latest version.");
      }
    }

    return unregisterToken;
  }

  /** Provides a logger for sending events to Firebase Analytics. */
  public AnalyticsEventLogger getEventLogger() {
    // A method reference rather than the field, so callers always reach whichever logger is
    // current, including after the swap.
    return AnalyticsDeferral.this::logEvent;
  }

  /** Provides a handle to register a listener for tracking Firebase Analytics events. */
  public BreadcrumbSource getListenerAdapter() {
    // Like getEventLogger, calls always go to the current listener.
    return AnalyticsDeferral.this::addListener;
  }
}
