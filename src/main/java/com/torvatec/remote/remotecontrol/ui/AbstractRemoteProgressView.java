package com.torvatec.remote.remotecontrol.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the views that show the progress of a remote action. The refreshable is shared by all
 * of them: it is asked for a fresh vehicle status once an action is done.
 */
public abstract class AbstractRemoteProgressView extends FrameLayout {

    protected static VehicleRefreshable refreshable;

    public AbstractRemoteProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setRefreshable(VehicleRefreshable vehicleRefreshable) {
        refreshable = vehicleRefreshable;
    }
}
