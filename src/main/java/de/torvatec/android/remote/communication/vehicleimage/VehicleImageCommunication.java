package de.torvatec.android.remote.communication.vehicleimage;

import android.content.Context;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication;

/**
 * Downloads rendered images of a vehicle (GET vehicles/&lt;vin&gt;/image) into the model. An image
 * is stored under the VIN, an underscore and the view name or the angle, e.g. "ABC_FRONTSIDE" or
 * "ABC_90".
 */
public class VehicleImageCommunication extends SslBaseHttpCommunication {

    /**
     * The perspectives a vehicle image can show.
     */
    public enum VehicleImageView {
        FRONTSIDE,
        SIDE,
        REAR
    }

    public VehicleImageCommunication(Context context) {
        super(context);
    }

    /**
     * @param listener told when the image is stored; may be null
     * @return the key the image will be stored under
     */
    public String downloadImage(String vin, VehicleImageListener listener, VehicleImageView view, int width, int height) {
        return download(vin + "_" + view.name(), "vehicles/" + vin + "/image?view=" + view.name() + "&width=" + width + "&height=" + height, listener);
    }

    /**
     * @param angle the angle of view in degrees, 0 looking at the front
     * @return the key the image will be stored under
     */
    public String downloadImage(String vin, VehicleImageListener listener, int angle, int width, int height) {
        return download(vin + "_" + angle, "vehicles/" + vin + "/image?angle=" + angle + "&width=" + width + "&height=" + height, listener);
    }

    private String download(String key, String path, VehicleImageListener listener) {
        startRequestThread(new Thread(new VehicleImageTask(this, key, path, listener), "Vehicle image thread"));
        return key;
    }
}
