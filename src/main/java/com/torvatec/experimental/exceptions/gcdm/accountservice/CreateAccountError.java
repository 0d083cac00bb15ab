/*
 * Holds the fields of an account-creation error body on top of RestError, which Gson fills from
 * the JSON keys message, errorcode, reasons and logkey.
 */
package com.torvatec.experimental.exceptions.gcdm.accountservice;

import com.torvatec.experimental.exceptions.gcdm.RestError;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CreateAccountError extends RestError {

	@SerializedName("message")
	public String message;

	@SerializedName("errorcode")
	public String errorcode;

	@SerializedName("reasons")
	public List<Object> reasons = new ArrayList<Object>();

	@SerializedName("logkey")
	public String logkey;

	public CreateAccountError() {
		super();
	}

}
