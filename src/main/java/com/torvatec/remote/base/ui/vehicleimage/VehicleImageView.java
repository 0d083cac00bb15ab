package com.torvatec.remote.base.ui.vehicleimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torvatec.remote.base.ui.commonwidgets.ProgressSpinner;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.communication.vehicleimage.VehicleImageCommunication;

/**
 * Shows the front view of a vehicle: from the image cache if it is there, else downloaded. A
 * spinner of its own runs while downloading unless the indicator is disabled. The handler is told
 * when an image is shown; a failed download leaves the view as it is.
 */
public class VehicleImageView extends FrameLayout {

    private static final VehicleImageCommunication.VehicleImageView VIEW = VehicleImageCommunication.VehicleImageView.FRONTSIDE;

    private final ImageView imageView;
    private final ProgressSpinner progressIndicator;
    private boolean progressIndicatorEnabled = true;
    private OnVehicleImageAvailableHandler handler;

    public VehicleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.imageView = new ImageView(context);
        this.imageView.setAdjustViewBounds(true);
        addView(this.imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.progressIndicator = new ProgressSpinner(context, null);
        addView(this.progressIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setProgressIndicatorEnabled(boolean enabled) {
        this.progressIndicatorEnabled = enabled;
    }

    public void setIsPHEV(boolean isPHEV) {
        setActivated(isPHEV);
    }

    public void setOnVehicleImageAvailableHandler(OnVehicleImageAvailableHandler handler) {
        this.handler = handler;
    }

    public void loadVehicleImage(String vin) {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final Bitmap cached = VehicleManagerImpl.getInstance().getVehicleImage(vin, VIEW, metrics.densityDpi);
        if (cached != null) {
            showImage(cached, true);
        } else {
            this.progressIndicator.setProgressAnimationRunning(this.progressIndicatorEnabled);
            VehicleManagerImpl.getInstance().downloadVehicleImage(vin, metrics.widthPixels, metrics.heightPixels, VIEW,
                    metrics.densityDpi, new VehicleImageDownloadListener(this));
        }
    }

    /**
     * Runs on the main thread.
     */
    void showImage(Bitmap image, boolean fromCache) {
        this.progressIndicator.setProgressAnimationRunning(false);
        this.imageView.setImageBitmap(image);
        if (this.handler != null) {
            this.handler.onVehicleImageAvailable(this, fromCache);
        }
    }
}
