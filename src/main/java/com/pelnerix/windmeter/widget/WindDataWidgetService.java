/*
 * Hands the widget list a WindDataRemoteViewsFactory on the application context, passing along the
 * intent that requested it.
 */
package com.pelnerix.windmeter.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Service Class for the wind data widget
 */
public class WindDataWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WindDataRemoteViewsFactory(this.getApplicationContext(), intent);
    }
}
