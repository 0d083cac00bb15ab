/*
 * Implemented by the host activity to receive the index of the vehicle picked during login.
 */
package com.torvatec.remote.login.ui;

interface LoginVehicleSelectListener
{
    void onVehicleSelected(int index);
}
