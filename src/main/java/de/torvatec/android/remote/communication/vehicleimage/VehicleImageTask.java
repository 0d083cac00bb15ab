/*
 * Runnable started by VehicleImageCommunication.download: it fetches the image path, decodes the
 * base64 field of the answer into a Bitmap, stores it in the model under the key (in memory and as
 * a PNG file) and, if a listener was given, posts the result to it through the handler.
 */
package de.torvatec.android.remote.communication.vehicleimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;

/**
 * Downloads one vehicle image on a request thread. The server answers {"image": "&lt;base64 PNG&gt;"}.
 */
class VehicleImageTask implements Runnable {

    final VehicleImageCommunication communication;
    final String key;
    final String path;
    final VehicleImageListener listener;

    VehicleImageTask(VehicleImageCommunication communication, String key, String path, VehicleImageListener listener) {
        this.communication = communication;
        this.key = key;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        String json = this.communication.request(HttpVerb.GET, this.path, null);
        if (json != null) {
            // An answer without an "image" field makes get return null, so getAsString throws, and
            // text that is not valid base64 makes Base64.decode throw; both end the thread.
            byte[] png = Base64.decode(new Gson().fromJson(json, JsonObject.class).get("image").getAsString(), Base64.DEFAULT);
            Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
            this.communication.getModel().setVehicleImage(this.key, image);
            // The listener is optional; the image is stored in the model either way.
            if (this.listener != null) {
                this.communication.getHandler().post(new NotifyVehicleImageTask(this.listener, this.key, image));
            }
        }
    }
}
