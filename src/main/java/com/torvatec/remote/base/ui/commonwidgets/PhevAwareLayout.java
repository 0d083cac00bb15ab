package com.torvatec.remote.base.ui.commonwidgets;

/**
 * A view whose styling differs between plug-in hybrid (PHEV) and conventional vehicles.
 */
public interface PhevAwareLayout {

    void setIsPHEV(boolean isPHEV);
}
