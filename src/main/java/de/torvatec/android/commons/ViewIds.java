package de.torvatec.android.commons;

/**
 * This class contains constants for all id resources in project's resources.
 */
public final class ViewIds {

	/** R.id.text */
	public static final int text = 2131689482;
	/** R.id.satellite */
	public static final int satellite = 2131689521;
	/** R.id.hybrid */
	public static final int hybrid = 2131689520;
	/** R.id.terrain */
	public static final int terrain = 2131689522;
	/** R.id.normal */
	public static final int normal = 2131689486;
	/** R.id.none */
	public static final int none = 2131689490;
	/** R.id.adjust_width */
	public static final int adjust_width = 2131689519;
	/** R.id.adjust_height */
	public static final int adjust_height = 2131689518;

	/** Street view map fragment id. */
	public static final int STREETVIEW_FRAGMENT_ID = 2131689473;

	/** M&P history fragment id. */
	public static final int MPA_FRAGMENT_ID = 2131689472;

	/** R.id.login_progress_bar - loading symbol in the login window */
	public static final int login_progress_bar = 2131689654;
	/** R.id.request_token_btn */
	public static final int request_token_btn = 2131689655;
	/** R.id.request_token_progress_bar */
	public static final int request_token_progress_bar = 2131689656;

	/** R.id.contact_progress_bar */
	public static final int contact_progress_bar = 2131689657;
	/** R.id.contact_countries_list_view */
	public static final int contact_countries_list_view = 2131689658;

	/**
	 * Ids for the username validation and new password views. Like every constant here they are
	 * copied into callers at compile time, so a changed value takes effect only after callers are
	 * rebuilt. Each value must equal the id of the view it names. An id with no matching view in
	 * the inflated layout makes findViewById return null, and a wrong but existing id returns a
	 * different view.
	 */
	public static final int validate_user_frame = 2131689646;
	public static final int username_info_text = 2131689643;
	public static final int username_edit_text = 2131689645;
	public static final int username_validate_btn = 2131689647;
	public static final int validate_progress_bar = 2131689648;
	/**
	 * The set-new-password ids are separate constants for the frame, the token field, both
	 * password fields, the info text and the button. Changing one view's id in a layout needs only
	 * its own constant changed here.
	 */
	public static final int set_new_password_frame = 2131689652;
	public static final int token_edit_text = 2131689651;
	public static final int password_edit_text = 2131689649;
	public static final int password_repeat_edit_text = 2131689650;
	public static final int password_info_text = 2131689644;
	public static final int set_new_password_btn = 2131689653;

	/** Public contact dialog tag. */
	public static final int dialog_contact_info_phone_title = 2131689639;
	/** Public contact dialog tag. */
	public static final int dialog_contact_info_phone_button = 2131689640;
	/** Public contact dialog tag. */
	public static final int dialog_contact_info_website_title = 2131689641;
	/** Public contact dialog tag. */
	public static final int dialog_contact_info_website_button = 2131689642;

	/** filter list view */
	public static final int filter_list_view = 2131689603;

	/** apply filters */
	public static final int applyFilters = 2131689604;

	/** Checkbox for each row */
	public static final int filter_CheckBox = 2131689638;
	/** Name for each row */
	public static final int filter_Name = 2131689637;
	/** Filter container for the charging station filter */
	public static final int layoutFilterCS = 2131689610;
	/** Service selection for the charging station filter */
	public static final int cs_filter_spinnerService = 2131689624;
	/** Service selection header for the charging station filter */
	public static final int cs_filter_text_connector = 2131689627;
	/** Location selection spinner for the charging station filter */
	public static final int cs_filter_spinnerLocation = 2131689618;
	/** Location selection spinner for the charging station filter */
	public static final int seperator_textloc = 2131689617;
	/** Access selection spinner for the charging station filter */
	public static final int cs_filter_spinnerAccess = 2131689621;
	/** Access spinner header for the charging station filter */
	public static final int separator_textlocs = 2131689619;
	/** Access device text header for the charging station filter */
	public static final int separator_textlocd = 2131689622;
	/** Location text header for the charging station filter */
	public static final int textView1y = 2131689620;
	/** Access text header for the charging station filter */
	public static final int textView1x = 2131689623;
	/** Showing 24H stations only. */
	public static final int cs_filter_switch24 = 2131689612;

	/** text 'Payment' */
	public static final int cs_filter_texth_payment = 2131689632;
	/** separator below 'Payment' */
	public static final int separator_payment = 2131689631;
	/** text: description of payment */
	public static final int cs_filter_text_payment = 2131689633;

	/** text 'Connector'(for connector) */
	public static final int cs_filter_texth_connector = 2131689626;
	/** separator below 'Connector' */
	public static final int separator_connector = 2131689625;

	/** text 'Authentication' */
	public static final int cs_filter_texth_auth = 2131689629;
	/** separator below 'Authentication' */
	public static final int separator_auth = 2131689628;
	/** text: ways to authenticate for this power station */
	public static final int cs_filter_text_auth = 2131689630;

	/** text 'Operator' */
	public static final int cs_filter_texth_operator = 2131689635;
	/** separator below 'Operator' */
	public static final int separator_operator = 2131689634;
	/** text: operator of this power station */
	public static final int cs_filter_text_operator = 2131689636;

	/** switch button For partner filter. */
	public static final int cs_filter_switch_partner = 2131689616;
	/** switch button For renewable energy filter. */
	public static final int cs_filter_switch_energyrenewable = 2131689615;
	/** switch button For freecharging filter. */
	public static final int cs_filter_switch_freecharging = 2131689614;
	/** switch button For available filter. */
	public static final int cs_filter_switch_available = 2131689613;

	/** Count label. */
	public static final int cs_filter_count_text = 2131689608;

	/** switch button For Switching filter for Wifi Access. */
	public static final int cs_filter_swi = 2131689605;
	/** switch button Include filter for Wifi Access. */
	public static final int cs_filter_include_unrequested = 2131689607;
	/** switch button Exclude filter for Wifi Access. */
	public static final int cs_filter_exclude_unrequested = 2131689606;

	/** Topping description Scroll container. */
	public static final int scrollView1 = 2131689609;
	/** Topping description Scroll container separator above Payment. */
	public static final int separator_text = 2131689611;
}
