/*
 * Builds a table indexed by LoginState ordinal: LOGIN_PIN 1, LOGIN_SELECT_VEHICLE 2,
 * LOGIN_SELECT_VEHICLE_DETAIL 3, LOGIN_CREDENTIALS 4, and 0 for any other state. Each entry
 * catches NoSuchFieldError, so a constant missing at run time leaves its slot at 0.
 */
package com.torvatec.remote.login.ui;

import com.torvatec.remote.login.logic.LoginManager.LoginState;

class LoginStateMapping {

    static final int[] CASE_BY_STATE = new int[LoginState.values().length];

    static {
        try {
            CASE_BY_STATE[LoginState.LOGIN_PIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASE_BY_STATE[LoginState.LOGIN_SELECT_VEHICLE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            CASE_BY_STATE[LoginState.LOGIN_SELECT_VEHICLE_DETAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            CASE_BY_STATE[LoginState.LOGIN_CREDENTIALS.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
