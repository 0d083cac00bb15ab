package com.torvatec.experimental.exceptions.gcdm;

/**
 * Base of the error bodies that the account service's REST calls return. Plain class, so Gson can
 * fill the fields of its subclasses.
 */
public class RestError {

	public RestError() {
	}

}
