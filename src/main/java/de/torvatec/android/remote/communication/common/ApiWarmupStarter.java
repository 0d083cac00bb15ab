package de.torvatec.android.remote.communication.common;

/**
 * Runs the API warm-up on its own thread: the requests a session needs first are made ahead of
 * use, so their data is ready when the screens ask for it.
 */
public class ApiWarmupStarter {

    /** The communication whose context the warm-up uses. */
    final SslBaseHttpCommunication communication;

    public ApiWarmupStarter(SslBaseHttpCommunication communication) {
        this.communication = communication;
    }

    public void start() {
        new Thread(new ApiWarmupTask(this), "Api warmup thread").start();
    }
}
