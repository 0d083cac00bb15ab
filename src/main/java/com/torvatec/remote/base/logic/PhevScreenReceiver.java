package com.torvatec.remote.base.logic;

/**
 * Pauses polling of PhevRefreshService while the screen is off and resumes it when the screen is
 * on again, as ScreenStateReceiver does for the combustion service. PhevRefreshTask skips its run
 * while the state manager reports paused.
 */
class PhevScreenReceiver extends ScreenStateReceiver {

    PhevScreenReceiver(PhevRefreshService pService) {
        super(pService);
    }
}
