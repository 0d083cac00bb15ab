/*
 * Records a failed request as an error code, an error type and an optional raw message, stamped
 * with the time it was created, and renders all of it through toString for logging.
 */
package de.torvatec.android.remote.communication.common;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CommunicationError {
    private JsonError jsonError;
    /**
     * Milliseconds since the epoch, set in the no-argument constructor, which every other
     * constructor reaches through its this(...) chain.
     */
    private long creationTimeStamp;
    private String errorCode;
    private String errorType;

    private String originalMessage;

    /**
     * Chains to the two-argument constructor, which chains to the no-argument one, so the
     * timestamp is always set before the code, type and message.
     */
    public CommunicationError(
    	String p_errorCode,
    	String p_errorType,
    	String p_message) {
    	
    	this(p_errorCode, p_errorType);
    	originalMessage = p_message;
    }    
    	    
    public CommunicationError(String p_errorCode, String p_errorType) {
    	this();
        errorCode = p_errorCode;
        errorType = p_errorType;
    }

    public CommunicationError() {
        creationTimeStamp = (new Date()).getTime();
    }

    public JsonError getJsonError() {
        return jsonError;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String p_errorCode) {
        errorCode = p_errorCode;
    }

    public String getErrorType() {
        return errorType;
    }
    
    public void setErrorType(String p_errorType) {
        errorType = p_errorType;
    }

    public String toString() {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(creationTimeStamp);

        // Fields are not zero-padded and use the default time zone, so 09:05:03.007 prints as
        // "9:5:3.7".
        String errorTime = cal.get(Calendar.HOUR_OF_DAY) + ":"
                + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND)
                + "." + cal.get(Calendar.MILLISECOND);

        return "Error [mJsonError=" + jsonError + ", mErrorCode=" + errorCode
                + ", mErrorType=" + errorType + ", mCreationTimeStamp="
                + errorTime + ", mOriginalmessage=" + originalMessage + "]";

    }
}
