/*
 * Location listener that starts the owning service's periodic refresh once a location has been
 * fetched; acquired and timeout events are ignored.
 */
package com.torvatec.remote.base.logic;

import com.torvatec.remote.map.location.LocationListener;

import java.util.concurrent.TimeUnit;

class CombustionLocationListener implements LocationListener {

    final CombustionRefreshService service;

    CombustionLocationListener(CombustionRefreshService pService) {
        service = pService;
    }

    @Override
    public void onAcquired() {

    }

    @Override
    public void onFetched() {
        // schedule refresh task
        if (service.refreshFuture == null) {
            // The null check starts polling only once, so later fetches keep the existing
            // schedule, which runs immediately (delay 0) and then every 60 seconds on the shared
            // executor.
            service.refreshFuture = CombustionRefreshService.refreshExecutor.scheduleAtFixedRate(
                    CombustionRefreshService.createRefreshTask(),
                    0,
                    60,
                    TimeUnit.SECONDS);
        }
    }

    @Override
    public void onTimeout() {

    }

}
