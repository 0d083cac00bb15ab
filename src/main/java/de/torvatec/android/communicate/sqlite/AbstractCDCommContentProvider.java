/*
 * Maps each content URI under the CDCommContract authority to an integer code, and then maps that
 * code to a MIME type and to an actions object bound to one table or view name. Every name gets
 * two consecutive codes. The even code is for the bare path, which addresses the whole collection,
 * and the next odd code is for "path/#", which addresses one row. The same code is used as a
 * pattern code in the UriMatcher, as an array index in the content-type table and as a switch
 * label in createActions, so all three must stay in step. The remaining overrides supply the
 * database helper and the lookup of related URIs.
 */
package de.torvatec.android.communicate.sqlite;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import com.robotoworks.mechanoid.db.MechanoidContentProvider;
import com.robotoworks.mechanoid.db.ContentProviderActions;
import com.robotoworks.mechanoid.db.DefaultContentProviderActions;
import com.robotoworks.mechanoid.db.MechanoidSQLiteOpenHelper;

import java.util.Set;

/**
 * Base content provider mapping the CDComm URIs to their content types and record actions.
 */
public abstract class AbstractCDCommContentProvider extends MechanoidContentProvider {
	/**
	 * Codes run contiguously from 0 to 57 with no gaps, because createContentTypes uses them
	 * directly as array indices. A new pair must take the next two free numbers (58 and 59) and
	 * NUM_URI_MATCHERS must be raised with it. A code at or above that size would throw
	 * ArrayIndexOutOfBoundsException when the type table is built.
	 */
	protected static final int OPERATION_LOG = 0;
	protected static final int OPERATION_LOG_ID = 1;
	protected static final int LOGIN = 2;
	protected static final int LOGIN_ID = 3;
	protected static final int VEHICLE = 4;
	protected static final int VEHICLE_ID = 5;
	protected static final int VEHICLE_STATUS = 6;
	protected static final int VEHICLE_STATUS_ID = 7;
	protected static final int CBS_DATA = 8;
	protected static final int CBS_DATA_ID = 9;
	protected static final int CHECK_CONTROL_MESSAGES = 10;
	protected static final int CHECK_CONTROL_MESSAGES_ID = 11;
	protected static final int CHARGINGTIMER = 12;
	protected static final int CHARGINGTIMER_ID = 13;
	protected static final int CHARGINGPROFILE = 14;
	protected static final int CHARGINGPROFILE_ID = 15;
	protected static final int CHARGING_CONNECTOR = 16;
	protected static final int CHARGING_CONNECTOR_ID = 17;
	protected static final int AUTH_METHODS = 18;
	protected static final int AUTH_METHODS_ID = 19;
	protected static final int PAYMENT_METHODS = 20;
	protected static final int PAYMENT_METHODS_ID = 21;
	protected static final int CHARGINGSTATION = 22;
	protected static final int CHARGINGSTATION_ID = 23;
	protected static final int CHARGING_STATIONS_CALLS = 24;
	protected static final int CHARGING_STATIONS_CALLS_ID = 25;
	protected static final int POSITION = 26;
	protected static final int POSITION_ID = 27;
	protected static final int LOCAL_SEARCH_QUERY = 28;
	protected static final int LOCAL_SEARCH_QUERY_ID = 29;
	protected static final int BIKE = 30;
	protected static final int BIKE_ID = 31;
	protected static final int WEB_CALL_LAT_LNG = 32;
	protected static final int WEB_CALL_LAT_LNG_ID = 33;
	protected static final int RECEIVE_PUSH_MSG = 34;
	protected static final int RECEIVE_PUSH_MSG_ID = 35;
	protected static final int POI = 36;
	protected static final int POI_ID = 37;
	protected static final int POI_PHONE_NUMBER = 38;
	protected static final int POI_PHONE_NUMBER_ID = 39;
	protected static final int VEHICLE_EXT = 40;
	protected static final int VEHICLE_EXT_ID = 41;
	protected static final int OPERATOR_COLLECT = 42;
	protected static final int OPERATOR_COLLECT_ID = 43;
	protected static final int PAYMENT_COLLECT = 44;
	protected static final int PAYMENT_COLLECT_ID = 45;
	protected static final int AUTH_COLLECT = 46;
	protected static final int AUTH_COLLECT_ID = 47;
	protected static final int PLUG_COLLECT = 48;
	protected static final int PLUG_COLLECT_ID = 49;
	protected static final int PLUG_COLLECT_MISSING = 50;
	protected static final int PLUG_COLLECT_MISSING_ID = 51;
	protected static final int BIKEGROUP = 52;
	protected static final int BIKEGROUP_ID = 53;
	protected static final int CHARGING_SMALL = 54;
	protected static final int CHARGING_SMALL_ID = 55;
	protected static final int ALL_POI = 56;
	protected static final int ALL_POI_ID = 57;
	
	/**
	 * Must equal the highest code plus one (57 + 1 = 58), since it sizes the content-type array.
	 * Unlike the codes themselves, it is public.
	 */
	public static final int NUM_URI_MATCHERS = 58;
	 
	/**
	 * Registers two patterns per name, 29 names and 58 addURI calls in total. The codes given here
	 * are exactly the ones later passed as the id to createActions and used to index the
	 * content-type array.
	 */
	@Override
	protected UriMatcher createUriMatcher() {
		// The root is built with NO_MATCH, so a URI that fits none of the registered patterns
		// makes UriMatcher.match return NO_MATCH (-1) rather than any of the codes 0 to 57.
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		// All patterns share this one authority, so a URI carrying any other authority matches
		// nothing even if its path is listed below.
		final String authority = CDCommContract.CONTENT_AUTHORITY;
		
		// In the "/#" form, # matches a single segment made only of digits. For example,
		// operationLog/12 gives OPERATION_LOG_ID (1), while operationLog/abc and operationLog/12/x
		// match no pattern, and the bare operationLog gives OPERATION_LOG (0).
		matcher.addURI(authority, "operationLog", OPERATION_LOG);
		matcher.addURI(authority, "operationLog/#", OPERATION_LOG_ID);
		matcher.addURI(authority, "login", LOGIN);
		matcher.addURI(authority, "login/#", LOGIN_ID);
		matcher.addURI(authority, "vehicle", VEHICLE);
		matcher.addURI(authority, "vehicle/#", VEHICLE_ID);
		matcher.addURI(authority, "vehicleStatus", VEHICLE_STATUS);
		matcher.addURI(authority, "vehicleStatus/#", VEHICLE_STATUS_ID);
		matcher.addURI(authority, "cbsData", CBS_DATA);
		matcher.addURI(authority, "cbsData/#", CBS_DATA_ID);
		matcher.addURI(authority, "checkControlMessages", CHECK_CONTROL_MESSAGES);
		matcher.addURI(authority, "checkControlMessages/#", CHECK_CONTROL_MESSAGES_ID);
		matcher.addURI(authority, "chargingtimer", CHARGINGTIMER);
		matcher.addURI(authority, "chargingtimer/#", CHARGINGTIMER_ID);
		matcher.addURI(authority, "chargingprofile", CHARGINGPROFILE);
		matcher.addURI(authority, "chargingprofile/#", CHARGINGPROFILE_ID);
		matcher.addURI(authority, "chargingConnector", CHARGING_CONNECTOR);
		matcher.addURI(authority, "chargingConnector/#", CHARGING_CONNECTOR_ID);
		matcher.addURI(authority, "authMethods", AUTH_METHODS);
		matcher.addURI(authority, "authMethods/#", AUTH_METHODS_ID);
		matcher.addURI(authority, "paymentMethods", PAYMENT_METHODS);
		matcher.addURI(authority, "paymentMethods/#", PAYMENT_METHODS_ID);
		matcher.addURI(authority, "chargingstation", CHARGINGSTATION);
		matcher.addURI(authority, "chargingstation/#", CHARGINGSTATION_ID);
		matcher.addURI(authority, "chargingStationsCalls", CHARGING_STATIONS_CALLS);
		matcher.addURI(authority, "chargingStationsCalls/#", CHARGING_STATIONS_CALLS_ID);
		matcher.addURI(authority, "position", POSITION);
		matcher.addURI(authority, "position/#", POSITION_ID);
		matcher.addURI(authority, "localSearchQuery", LOCAL_SEARCH_QUERY);
		matcher.addURI(authority, "localSearchQuery/#", LOCAL_SEARCH_QUERY_ID);
		matcher.addURI(authority, "bike", BIKE);
		matcher.addURI(authority, "bike/#", BIKE_ID);
		matcher.addURI(authority, "webCallLatLng", WEB_CALL_LAT_LNG);
		matcher.addURI(authority, "webCallLatLng/#", WEB_CALL_LAT_LNG_ID);
		matcher.addURI(authority, "receivePushMsg", RECEIVE_PUSH_MSG);
		matcher.addURI(authority, "receivePushMsg/#", RECEIVE_PUSH_MSG_ID);
		// Path segments are compared exactly, including case, so only "Poi" with a capital P
		// reaches POI. A URI ending in "/poi" would not match.
		matcher.addURI(authority, "Poi", POI);
		matcher.addURI(authority, "Poi/#", POI_ID);
		// Also capitalised, like Poi. The segment must match the name passed to
		// DefaultContentProviderActions in createPoiPhoneNumberActions character for character, so
		// both places have to change together.
		matcher.addURI(authority, "PoiPhoneNumber", POI_PHONE_NUMBER);
		matcher.addURI(authority, "PoiPhoneNumber/#", POI_PHONE_NUMBER_ID);
		matcher.addURI(authority, "vehicleExt", VEHICLE_EXT);
		matcher.addURI(authority, "vehicleExt/#", VEHICLE_EXT_ID);
		matcher.addURI(authority, "operatorCollect", OPERATOR_COLLECT);
		matcher.addURI(authority, "operatorCollect/#", OPERATOR_COLLECT_ID);
		matcher.addURI(authority, "paymentCollect", PAYMENT_COLLECT);
		matcher.addURI(authority, "paymentCollect/#", PAYMENT_COLLECT_ID);
		matcher.addURI(authority, "authCollect", AUTH_COLLECT);
		matcher.addURI(authority, "authCollect/#", AUTH_COLLECT_ID);
		matcher.addURI(authority, "plugCollect", PLUG_COLLECT);
		matcher.addURI(authority, "plugCollect/#", PLUG_COLLECT_ID);
		matcher.addURI(authority, "plugCollectMissing", PLUG_COLLECT_MISSING);
		matcher.addURI(authority, "plugCollectMissing/#", PLUG_COLLECT_MISSING_ID);
		// "bikegroup" is registered all lower case, unlike camel-cased names such as
		// chargingSmall. Callers must build the URI with exactly this spelling.
		matcher.addURI(authority, "bikegroup", BIKEGROUP);
		matcher.addURI(authority, "bikegroup/#", BIKEGROUP_ID);
		matcher.addURI(authority, "chargingSmall", CHARGING_SMALL);
		matcher.addURI(authority, "chargingSmall/#", CHARGING_SMALL_ID);
		// This is the last pair, codes 56 and 57. A new name added after it takes 58 and 59 and
		// needs NUM_URI_MATCHERS raised to 60.
		matcher.addURI(authority, "allPoi", ALL_POI);
		matcher.addURI(authority, "allPoi/#", ALL_POI_ID);
		
		return matcher;
	}
		
	/**
	 * Builds a lookup table from code to MIME type. Each index receives the type of the URI
	 * pattern registered with that code in createUriMatcher.
	 */
	@Override
	protected String[] createContentTypes() {
		// A new String array starts with every slot null. Each of the 58 indices is assigned
		// below, so a code added without a line here would leave its slot null.
		String[] contentTypes = new String[NUM_URI_MATCHERS];
		
		// Collection codes get the vnd.android.cursor.dir prefix and row codes get
		// vnd.android.cursor.item, following the Android convention for many-row versus single-row
		// results. The subtype repeats the path segment, giving, for example,
		// vnd.cdcomm.operationLog for both codes 0 and 1.
		contentTypes[OPERATION_LOG] = "vnd.android.cursor.dir/vnd.cdcomm.operationLog";
		contentTypes[OPERATION_LOG_ID] = "vnd.android.cursor.item/vnd.cdcomm.operationLog";
		contentTypes[LOGIN] = "vnd.android.cursor.dir/vnd.cdcomm.login";
		contentTypes[LOGIN_ID] = "vnd.android.cursor.item/vnd.cdcomm.login";
		contentTypes[VEHICLE] = "vnd.android.cursor.dir/vnd.cdcomm.vehicle";
		contentTypes[VEHICLE_ID] = "vnd.android.cursor.item/vnd.cdcomm.vehicle";
		contentTypes[VEHICLE_STATUS] = "vnd.android.cursor.dir/vnd.cdcomm.vehicleStatus";
		contentTypes[VEHICLE_STATUS_ID] = "vnd.android.cursor.item/vnd.cdcomm.vehicleStatus";
		contentTypes[CBS_DATA] = "vnd.android.cursor.dir/vnd.cdcomm.cbsData";
		contentTypes[CBS_DATA_ID] = "vnd.android.cursor.item/vnd.cdcomm.cbsData";
		contentTypes[CHECK_CONTROL_MESSAGES] = "vnd.android.cursor.dir/vnd.cdcomm.checkControlMessages";
		contentTypes[CHECK_CONTROL_MESSAGES_ID] = "vnd.android.cursor.item/vnd.cdcomm.checkControlMessages";
		contentTypes[CHARGINGTIMER] = "vnd.android.cursor.dir/vnd.cdcomm.chargingtimer";
		contentTypes[CHARGINGTIMER_ID] = "vnd.android.cursor.item/vnd.cdcomm.chargingtimer";
		contentTypes[CHARGINGPROFILE] = "vnd.android.cursor.dir/vnd.cdcomm.chargingprofile";
		contentTypes[CHARGINGPROFILE_ID] = "vnd.android.cursor.item/vnd.cdcomm.chargingprofile";
		contentTypes[CHARGING_CONNECTOR] = "vnd.android.cursor.dir/vnd.cdcomm.chargingConnector";
		contentTypes[CHARGING_CONNECTOR_ID] = "vnd.android.cursor.item/vnd.cdcomm.chargingConnector";
		contentTypes[AUTH_METHODS] = "vnd.android.cursor.dir/vnd.cdcomm.authMethods";
		contentTypes[AUTH_METHODS_ID] = "vnd.android.cursor.item/vnd.cdcomm.authMethods";
		contentTypes[PAYMENT_METHODS] = "vnd.android.cursor.dir/vnd.cdcomm.paymentMethods";
		contentTypes[PAYMENT_METHODS_ID] = "vnd.android.cursor.item/vnd.cdcomm.paymentMethods";
		contentTypes[CHARGINGSTATION] = "vnd.android.cursor.dir/vnd.cdcomm.chargingstation";
		contentTypes[CHARGINGSTATION_ID] = "vnd.android.cursor.item/vnd.cdcomm.chargingstation";
		contentTypes[CHARGING_STATIONS_CALLS] = "vnd.android.cursor.dir/vnd.cdcomm.chargingStationsCalls";
		contentTypes[CHARGING_STATIONS_CALLS_ID] = "vnd.android.cursor.item/vnd.cdcomm.chargingStationsCalls";
		contentTypes[POSITION] = "vnd.android.cursor.dir/vnd.cdcomm.position";
		contentTypes[POSITION_ID] = "vnd.android.cursor.item/vnd.cdcomm.position";
		contentTypes[LOCAL_SEARCH_QUERY] = "vnd.android.cursor.dir/vnd.cdcomm.localSearchQuery";
		contentTypes[LOCAL_SEARCH_QUERY_ID] = "vnd.android.cursor.item/vnd.cdcomm.localSearchQuery";
		contentTypes[BIKE] = "vnd.android.cursor.dir/vnd.cdcomm.bike";
		contentTypes[BIKE_ID] = "vnd.android.cursor.item/vnd.cdcomm.bike";
		contentTypes[WEB_CALL_LAT_LNG] = "vnd.android.cursor.dir/vnd.cdcomm.webCallLatLng";
		contentTypes[WEB_CALL_LAT_LNG_ID] = "vnd.android.cursor.item/vnd.cdcomm.webCallLatLng";
		contentTypes[RECEIVE_PUSH_MSG] = "vnd.android.cursor.dir/vnd.cdcomm.receivePushMsg";
		contentTypes[RECEIVE_PUSH_MSG_ID] = "vnd.android.cursor.item/vnd.cdcomm.receivePushMsg";
		// The subtype keeps the capital P of the "Poi" path, so type strings are case-sensitive in
		// the same way the URI segments are.
		contentTypes[POI] = "vnd.android.cursor.dir/vnd.cdcomm.Poi";
		contentTypes[POI_ID] = "vnd.android.cursor.item/vnd.cdcomm.Poi";
		contentTypes[POI_PHONE_NUMBER] = "vnd.android.cursor.dir/vnd.cdcomm.PoiPhoneNumber";
		contentTypes[POI_PHONE_NUMBER_ID] = "vnd.android.cursor.item/vnd.cdcomm.PoiPhoneNumber";
		contentTypes[VEHICLE_EXT] = "vnd.android.cursor.dir/vnd.cdcomm.vehicleExt";
		contentTypes[VEHICLE_EXT_ID] = "vnd.android.cursor.item/vnd.cdcomm.vehicleExt";
		contentTypes[OPERATOR_COLLECT] = "vnd.android.cursor.dir/vnd.cdcomm.operatorCollect";
		contentTypes[OPERATOR_COLLECT_ID] = "vnd.android.cursor.item/vnd.cdcomm.operatorCollect";
		contentTypes[PAYMENT_COLLECT] = "vnd.android.cursor.dir/vnd.cdcomm.paymentCollect";
		contentTypes[PAYMENT_COLLECT_ID] = "vnd.android.cursor.item/vnd.cdcomm.paymentCollect";
		contentTypes[AUTH_COLLECT] = "vnd.android.cursor.dir/vnd.cdcomm.authCollect";
		contentTypes[AUTH_COLLECT_ID] = "vnd.android.cursor.item/vnd.cdcomm.authCollect";
		contentTypes[PLUG_COLLECT] = "vnd.android.cursor.dir/vnd.cdcomm.plugCollect";
		contentTypes[PLUG_COLLECT_ID] = "vnd.android.cursor.item/vnd.cdcomm.plugCollect";
		contentTypes[PLUG_COLLECT_MISSING] = "vnd.android.cursor.dir/vnd.cdcomm.plugCollectMissing";
		contentTypes[PLUG_COLLECT_MISSING_ID] = "vnd.android.cursor.item/vnd.cdcomm.plugCollectMissing";
		contentTypes[BIKEGROUP] = "vnd.android.cursor.dir/vnd.cdcomm.bikegroup";
		contentTypes[BIKEGROUP_ID] = "vnd.android.cursor.item/vnd.cdcomm.bikegroup";
		contentTypes[CHARGING_SMALL] = "vnd.android.cursor.dir/vnd.cdcomm.chargingSmall";
		contentTypes[CHARGING_SMALL_ID] = "vnd.android.cursor.item/vnd.cdcomm.chargingSmall";
		// This is the final assignment, index 57. It fills the last slot of the 58-element array,
		// so none of the 58 slots is left null.
		contentTypes[ALL_POI] = "vnd.android.cursor.dir/vnd.cdcomm.allPoi";
		contentTypes[ALL_POI_ID] = "vnd.android.cursor.item/vnd.cdcomm.allPoi";
		return contentTypes;
	}
	
	@Override
	protected MechanoidSQLiteOpenHelper createOpenHelper(
			Context context) {
		// A new CDCommOpenHelper is built from the context passed in. That helper is the database
		// source for every table and view named in the actions below.
		return new CDCommOpenHelper(context);
		}
	@Override
	protected Set<Uri> getRelatedUris(Uri uri) {
		// The answer comes from the contract's REFERENCING_VIEWS lookup, keyed by the URI exactly
		// as passed in. A collection URI and a row URI for the same name are therefore different
		// keys.
		return CDCommContract.REFERENCING_VIEWS.get(uri);
	}
	
	/**
	 * Chooses the actions object for one matcher code. The id is expected to be one of the codes
	 * registered in createUriMatcher.
	 */
	@Override
	protected ContentProviderActions createActions(int id) {
		  // Null is only the starting value. Every case below assigns a freshly constructed object
		  // and the default branch throws, so the method never returns null. Each call also
		  // returns a new instance.
		  ContentProviderActions actions = null;
		  // Worked example: id 5 is VEHICLE_ID, so the vehicle/# pattern leads to
		  // createVehicleByIdActions and then to DefaultContentProviderActions("vehicle", true,
		  // VehicleRecord factory). Id 4 leads to the same name with false.
		  switch(id) {
		  
			// Collection codes call the plain create method and _ID codes call the ById one.
			// Swapping a pair would give that path the other true/false argument to DefaultContentProviderActions.
			case OPERATION_LOG:
				actions = createOperationLogActions();
			break;
			case OPERATION_LOG_ID:
				actions = createOperationLogByIdActions();
			break;
			case LOGIN:
				actions = createLoginActions();
			break;
			case LOGIN_ID:
				actions = createLoginByIdActions();
			break;
			case VEHICLE:
				actions = createVehicleActions();
			break;
			case VEHICLE_ID:
				actions = createVehicleByIdActions();
			break;
			case VEHICLE_STATUS:
				actions = createVehicleStatusActions();
			break;
			case VEHICLE_STATUS_ID:
				actions = createVehicleStatusByIdActions();
			break;
			case CBS_DATA:
				actions = createCbsDataActions();
			break;
			case CBS_DATA_ID:
				actions = createCbsDataByIdActions();
			break;
			case CHECK_CONTROL_MESSAGES:
				actions = createCheckControlMessagesActions();
			break;
			case CHECK_CONTROL_MESSAGES_ID:
				actions = createCheckControlMessagesByIdActions();
			break;
			case CHARGINGTIMER:
				actions = createChargingtimerActions();
			break;
			case CHARGINGTIMER_ID:
				actions = createChargingtimerByIdActions();
			break;
			case CHARGINGPROFILE:
				actions = createChargingprofileActions();
			break;
			case CHARGINGPROFILE_ID:
				actions = createChargingprofileByIdActions();
			break;
			case CHARGING_CONNECTOR:
				actions = createChargingConnectorActions();
			break;
			case CHARGING_CONNECTOR_ID:
				actions = createChargingConnectorByIdActions();
			break;
			case AUTH_METHODS:
				actions = createAuthMethodsActions();
			break;
			case AUTH_METHODS_ID:
				actions = createAuthMethodsByIdActions();
			break;
			case PAYMENT_METHODS:
				actions = createPaymentMethodsActions();
			break;
			case PAYMENT_METHODS_ID:
				actions = createPaymentMethodsByIdActions();
			break;
			case CHARGINGSTATION:
				actions = createChargingstationActions();
			break;
			case CHARGINGSTATION_ID:
				actions = createChargingstationByIdActions();
			break;
			case CHARGING_STATIONS_CALLS:
				actions = createChargingStationsCallsActions();
			break;
			case CHARGING_STATIONS_CALLS_ID:
				actions = createChargingStationsCallsByIdActions();
			break;
			case POSITION:
				actions = createPositionActions();
			break;
			case POSITION_ID:
				actions = createPositionByIdActions();
			break;
			case LOCAL_SEARCH_QUERY:
				actions = createLocalSearchQueryActions();
			break;
			case LOCAL_SEARCH_QUERY_ID:
				actions = createLocalSearchQueryByIdActions();
			break;
			case BIKE:
				actions = createBikeActions();
			break;
			case BIKE_ID:
				actions = createBikeByIdActions();
			break;
			case WEB_CALL_LAT_LNG:
				actions = createWebCallLatLngActions();
			break;
			case WEB_CALL_LAT_LNG_ID:
				actions = createWebCallLatLngByIdActions();
			break;
			case RECEIVE_PUSH_MSG:
				actions = createReceivePushMsgActions();
			break;
			case RECEIVE_PUSH_MSG_ID:
				actions = createReceivePushMsgByIdActions();
			break;
			case POI:
				actions = createPoiActions();
			break;
			case POI_ID:
				actions = createPoiByIdActions();
			break;
			case POI_PHONE_NUMBER:
				actions = createPoiPhoneNumberActions();
			break;
			case POI_PHONE_NUMBER_ID:
				actions = createPoiPhoneNumberByIdActions();
			break;
			case VEHICLE_EXT:
				actions = createVehicleExtActions();
			break;
			case VEHICLE_EXT_ID:
				actions = createVehicleExtByIdActions();
			break;
			case OPERATOR_COLLECT:
				actions = createOperatorCollectActions();
			break;
			case OPERATOR_COLLECT_ID:
				actions = createOperatorCollectByIdActions();
			break;
			case PAYMENT_COLLECT:
				actions = createPaymentCollectActions();
			break;
			case PAYMENT_COLLECT_ID:
				actions = createPaymentCollectByIdActions();
			break;
			case AUTH_COLLECT:
				actions = createAuthCollectActions();
			break;
			case AUTH_COLLECT_ID:
				actions = createAuthCollectByIdActions();
			break;
			case PLUG_COLLECT:
				actions = createPlugCollectActions();
			break;
			case PLUG_COLLECT_ID:
				actions = createPlugCollectByIdActions();
			break;
			case PLUG_COLLECT_MISSING:
				actions = createPlugCollectMissingActions();
			break;
			case PLUG_COLLECT_MISSING_ID:
				actions = createPlugCollectMissingByIdActions();
			break;
			case BIKEGROUP:
				actions = createBikegroupActions();
			break;
			case BIKEGROUP_ID:
				actions = createBikegroupByIdActions();
			break;
			case CHARGING_SMALL:
				actions = createChargingSmallActions();
			break;
			case CHARGING_SMALL_ID:
				actions = createChargingSmallByIdActions();
			break;
			case ALL_POI:
				actions = createAllPoiActions();
			break;
			case ALL_POI_ID:
				actions = createAllPoiByIdActions();
			break;
		default:
				// Any id outside 0 to 57, including NO_MATCH (-1) if it were passed in, ends here.
				// It throws UnsupportedOperationException with the offending number in the message
				// instead of returning an actions object.
				throw new UnsupportedOperationException("Unknown id: " + id);
		  }
		  
		  // This is reached only after a case has assigned actions.
		  return actions;
	}

	/**
	 * In each pair, the string names the table or view and is spelled the same as the URI path
	 * segment. The boolean is true for the "/#" variant and false for the collection variant. The
	 * factory comes from the Record class of the same name. These methods are protected and not
	 * final, so a subclass can override a single one to change behaviour for one name only.
	 */
	protected ContentProviderActions createOperationLogByIdActions() {
		return new DefaultContentProviderActions("operationLog",true,OperationLogRecord.getFactory());
	}

    /**
     * Differs from the ById method above only in passing false, and is reached through
     * OPERATION_LOG (0) rather than OPERATION_LOG_ID (1).
     */
    protected ContentProviderActions createOperationLogActions() {
    	return new DefaultContentProviderActions("operationLog",false,OperationLogRecord.getFactory());  
    }
    
	protected ContentProviderActions createLoginByIdActions() {
		return new DefaultContentProviderActions("login",true,LoginRecord.getFactory());
	}

    protected ContentProviderActions createLoginActions() {
    	return new DefaultContentProviderActions("login",false,LoginRecord.getFactory());  
    }
    
	protected ContentProviderActions createVehicleByIdActions() {
		return new DefaultContentProviderActions("vehicle",true,VehicleRecord.getFactory());
	}

    protected ContentProviderActions createVehicleActions() {
    	return new DefaultContentProviderActions("vehicle",false,VehicleRecord.getFactory());  
    }
    
	protected ContentProviderActions createVehicleStatusByIdActions() {
		return new DefaultContentProviderActions("vehicleStatus",true,VehicleStatusRecord.getFactory());
	}

    protected ContentProviderActions createVehicleStatusActions() {
    	return new DefaultContentProviderActions("vehicleStatus",false,VehicleStatusRecord.getFactory());  
    }
    
	protected ContentProviderActions createCbsDataByIdActions() {
		return new DefaultContentProviderActions("cbsData",true,CbsDataRecord.getFactory());
	}

    protected ContentProviderActions createCbsDataActions() {
    	return new DefaultContentProviderActions("cbsData",false,CbsDataRecord.getFactory());  
    }
    
	protected ContentProviderActions createCheckControlMessagesByIdActions() {
		return new DefaultContentProviderActions("checkControlMessages",true,CheckControlMessagesRecord.getFactory());
	}

    protected ContentProviderActions createCheckControlMessagesActions() {
    	return new DefaultContentProviderActions("checkControlMessages",false,CheckControlMessagesRecord.getFactory());  
    }
    
	/**
	 * The name "chargingtimer" is all lower case here, in the matcher and in the MIME type.
	 * Renaming it requires editing all three places and both methods of this pair.
	 */
	protected ContentProviderActions createChargingtimerByIdActions() {
		return new DefaultContentProviderActions("chargingtimer",true,ChargingtimerRecord.getFactory());
	}

    protected ContentProviderActions createChargingtimerActions() {
    	return new DefaultContentProviderActions("chargingtimer",false,ChargingtimerRecord.getFactory());  
    }
    
	protected ContentProviderActions createChargingprofileByIdActions() {
		return new DefaultContentProviderActions("chargingprofile",true,ChargingprofileRecord.getFactory());
	}

    protected ContentProviderActions createChargingprofileActions() {
    	return new DefaultContentProviderActions("chargingprofile",false,ChargingprofileRecord.getFactory());  
    }
    
	protected ContentProviderActions createChargingConnectorByIdActions() {
		return new DefaultContentProviderActions("chargingConnector",true,ChargingConnectorRecord.getFactory());
	}

    protected ContentProviderActions createChargingConnectorActions() {
    	return new DefaultContentProviderActions("chargingConnector",false,ChargingConnectorRecord.getFactory());  
    }
    
	protected ContentProviderActions createAuthMethodsByIdActions() {
		return new DefaultContentProviderActions("authMethods",true,AuthMethodsRecord.getFactory());
	}

    protected ContentProviderActions createAuthMethodsActions() {
    	return new DefaultContentProviderActions("authMethods",false,AuthMethodsRecord.getFactory());  
    }
    
	protected ContentProviderActions createPaymentMethodsByIdActions() {
		return new DefaultContentProviderActions("paymentMethods",true,PaymentMethodsRecord.getFactory());
	}

    protected ContentProviderActions createPaymentMethodsActions() {
    	return new DefaultContentProviderActions("paymentMethods",false,PaymentMethodsRecord.getFactory());  
    }
    
	/**
	 * "chargingstation" (codes 22 and 23) and "chargingStationsCalls" (codes 24 and 25) are
	 * separate names with separate record factories. Spelling and case decide which of the two a
	 * pattern reaches.
	 */
	protected ContentProviderActions createChargingstationByIdActions() {
		return new DefaultContentProviderActions("chargingstation",true,ChargingstationRecord.getFactory());
	}

    protected ContentProviderActions createChargingstationActions() {
    	return new DefaultContentProviderActions("chargingstation",false,ChargingstationRecord.getFactory());  
    }
    
	protected ContentProviderActions createChargingStationsCallsByIdActions() {
		return new DefaultContentProviderActions("chargingStationsCalls",true,ChargingStationsCallsRecord.getFactory());
	}

    protected ContentProviderActions createChargingStationsCallsActions() {
    	return new DefaultContentProviderActions("chargingStationsCalls",false,ChargingStationsCallsRecord.getFactory());  
    }
    
	protected ContentProviderActions createPositionByIdActions() {
		return new DefaultContentProviderActions("position",true,PositionRecord.getFactory());
	}

    protected ContentProviderActions createPositionActions() {
    	return new DefaultContentProviderActions("position",false,PositionRecord.getFactory());  
    }
    
	protected ContentProviderActions createLocalSearchQueryByIdActions() {
		return new DefaultContentProviderActions("localSearchQuery",true,LocalSearchQueryRecord.getFactory());
	}

    protected ContentProviderActions createLocalSearchQueryActions() {
    	return new DefaultContentProviderActions("localSearchQuery",false,LocalSearchQueryRecord.getFactory());  
    }
    
	protected ContentProviderActions createBikeByIdActions() {
		return new DefaultContentProviderActions("bike",true,BikeRecord.getFactory());
	}

    protected ContentProviderActions createBikeActions() {
    	return new DefaultContentProviderActions("bike",false,BikeRecord.getFactory());  
    }
    
	protected ContentProviderActions createWebCallLatLngByIdActions() {
		return new DefaultContentProviderActions("webCallLatLng",true,WebCallLatLngRecord.getFactory());
	}

    protected ContentProviderActions createWebCallLatLngActions() {
    	return new DefaultContentProviderActions("webCallLatLng",false,WebCallLatLngRecord.getFactory());  
    }
    
	protected ContentProviderActions createReceivePushMsgByIdActions() {
		return new DefaultContentProviderActions("receivePushMsg",true,ReceivePushMsgRecord.getFactory());
	}

    protected ContentProviderActions createReceivePushMsgActions() {
    	return new DefaultContentProviderActions("receivePushMsg",false,ReceivePushMsgRecord.getFactory());  
    }
    
	/**
	 * The capitalised "Poi" is passed as the name here too, matching the segment registered for
	 * codes 36 and 37.
	 */
	protected ContentProviderActions createPoiByIdActions() {
		return new DefaultContentProviderActions("Poi",true,PoiRecord.getFactory());
	}

    protected ContentProviderActions createPoiActions() {
    	return new DefaultContentProviderActions("Poi",false,PoiRecord.getFactory());  
    }
    
	/**
	 * Same capitalised spelling as its URI segment, with PoiPhoneNumberRecord supplying the
	 * factory for both the row variant and the collection variant.
	 */
	protected ContentProviderActions createPoiPhoneNumberByIdActions() {
		return new DefaultContentProviderActions("PoiPhoneNumber",true,PoiPhoneNumberRecord.getFactory());
	}

    protected ContentProviderActions createPoiPhoneNumberActions() {
    	return new DefaultContentProviderActions("PoiPhoneNumber",false,PoiPhoneNumberRecord.getFactory());  
    }
    
	protected ContentProviderActions createVehicleExtByIdActions() {
		return new DefaultContentProviderActions("vehicleExt",true,VehicleExtRecord.getFactory());
	}

    protected ContentProviderActions createVehicleExtActions() {
    	return new DefaultContentProviderActions("vehicleExt",false,VehicleExtRecord.getFactory());  
    }
    
	protected ContentProviderActions createOperatorCollectByIdActions() {
		return new DefaultContentProviderActions("operatorCollect",true,OperatorCollectRecord.getFactory());
	}

    protected ContentProviderActions createOperatorCollectActions() {
    	return new DefaultContentProviderActions("operatorCollect",false,OperatorCollectRecord.getFactory());  
    }
    
	protected ContentProviderActions createPaymentCollectByIdActions() {
		return new DefaultContentProviderActions("paymentCollect",true,PaymentCollectRecord.getFactory());
	}

    protected ContentProviderActions createPaymentCollectActions() {
    	return new DefaultContentProviderActions("paymentCollect",false,PaymentCollectRecord.getFactory());  
    }
    
	protected ContentProviderActions createAuthCollectByIdActions() {
		return new DefaultContentProviderActions("authCollect",true,AuthCollectRecord.getFactory());
	}

    protected ContentProviderActions createAuthCollectActions() {
    	return new DefaultContentProviderActions("authCollect",false,AuthCollectRecord.getFactory());  
    }
    
	/**
	 * Codes 48 and 49 map here, while "plugCollectMissing" below takes codes 50 and 51. The two
	 * names differ only by the suffix, so a typo in either the matcher or the name string would
	 * point a URI at the other one.
	 */
	protected ContentProviderActions createPlugCollectByIdActions() {
		return new DefaultContentProviderActions("plugCollect",true,PlugCollectRecord.getFactory());
	}

    protected ContentProviderActions createPlugCollectActions() {
    	return new DefaultContentProviderActions("plugCollect",false,PlugCollectRecord.getFactory());  
    }
    
	protected ContentProviderActions createPlugCollectMissingByIdActions() {
		return new DefaultContentProviderActions("plugCollectMissing",true,PlugCollectMissingRecord.getFactory());
	}

    protected ContentProviderActions createPlugCollectMissingActions() {
    	return new DefaultContentProviderActions("plugCollectMissing",false,PlugCollectMissingRecord.getFactory());  
    }
    
	/**
	 * Uses the same all-lower-case "bikegroup" as its URI segment and MIME subtype. The Record
	 * class name is Bikegroup with that exact casing.
	 */
	protected ContentProviderActions createBikegroupByIdActions() {
		return new DefaultContentProviderActions("bikegroup",true,BikegroupRecord.getFactory());
	}

    protected ContentProviderActions createBikegroupActions() {
    	return new DefaultContentProviderActions("bikegroup",false,BikegroupRecord.getFactory());  
    }
    
	protected ContentProviderActions createChargingSmallByIdActions() {
		return new DefaultContentProviderActions("chargingSmall",true,ChargingSmallRecord.getFactory());
	}

    protected ContentProviderActions createChargingSmallActions() {
    	return new DefaultContentProviderActions("chargingSmall",false,ChargingSmallRecord.getFactory());  
    }
    
	/**
	 * This is the row variant for "allPoi", reached only through code 57 via allPoi/#, with
	 * AllPoiRecord supplying the factory.
	 */
	protected ContentProviderActions createAllPoiByIdActions() {
		return new DefaultContentProviderActions("allPoi",true,AllPoiRecord.getFactory());
	}

    /**
     * This is the collection variant for code 56 and the last name in the mapping. A new name
     * needs a matching pair of methods here, new cases in createActions, new entries in both
     * tables above and a larger NUM_URI_MATCHERS.
     */
    protected ContentProviderActions createAllPoiActions() {
    	return new DefaultContentProviderActions("allPoi",false,AllPoiRecord.getFactory());  
    }
    
}
