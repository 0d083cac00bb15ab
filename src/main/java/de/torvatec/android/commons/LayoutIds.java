package de.torvatec.android.commons;

/**
 * Static final int constants are inlined into callers when compiled, so a changed value needs
 * callers rebuilt.
 */
public final class LayoutIds {

	/** Change password fragment layout. */
	public static final int fragment_change_password = 2130968610;
	public static final int fragment_username_info = 2130968611;

	/** Contact list item. */
	public static final int list_item_contact_info = 2130968657;

	/** Contact dialog layout. */
	public static final int dialog_contact_info = 2130968609;

	public static final int text_bubble = 2130968741;

	/** Charging Station Filter Dialog layout. */
	public static final int cs_filter_dialog_fragment = 2130968601;
	public static final int cs_filter_list_fragment = 2130968602;
	public static final int cs_filter_list_item = 2130968603;

}
