package io.nn.lpop;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns each analytics event into a breadcrumb "$A$:{name, parameters}" for its handler. */
public class AnalyticsBreadcrumbReceiver implements BreadcrumbSource {
    private BreadcrumbHandler breadcrumbHandler;

    @Override
    public void register(BreadcrumbHandler handler) {
        this.breadcrumbHandler = handler;
    }

    public void onEvent(String name, Bundle params) {
        BreadcrumbHandler handler = breadcrumbHandler;
        if (handler == null) {
            return;
        }
        try {
            JSONObject parameters = new JSONObject();
            for (String key : params.keySet()) {
                parameters.put(key, params.get(key));
            }
            JSONObject event = new JSONObject();
            event.put("name", name);
            event.put("parameters", parameters);
            handler.handleBreadcrumb("$A$:" + event);
        } catch (JSONException e) {
            SdkLogger.getDefault().warn("Unable to serialize Firebase Analytics event to breadcrumb.");
        }
    }
}
