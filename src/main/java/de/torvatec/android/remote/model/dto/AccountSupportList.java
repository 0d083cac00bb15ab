package de.torvatec.android.remote.model.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Support contacts per market, read from PasswordResetHelp.json.
 */
public class AccountSupportList {

	/** Mutable: the country screen inserts a placeholder market at the top. */
	private List<Market> marketList = new ArrayList<Market>();

	public List<Market> getMarketList() {
		return marketList;
	}

	/**
	 * Support contact of one market. The market name is the ISO country code (e.g. "DE").
	 */
	public static class Market {
		private String marketName;
		private String displayName;
		/** Number to dial. */
		private String phone;
		/** Number as shown to the user. */
		private String displayPhone;
		/** Help page for a forgotten password. */
		private String url;
		/** Contact page for creating an account. */
		private String urlContact;

		public String getMarketName() {
			return marketName;
		}

		public void setMarketName(String marketName) {
			this.marketName = marketName;
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public String getPhone() {
			return phone;
		}

		public String getDisplayPhone() {
			return displayPhone;
		}

		public String getUrl() {
			return url;
		}

		public String getUrlContact() {
			return urlContact;
		}

		/**
		 * The display name, which the country spinner shows.
		 */
		@Override
		public String toString() {
			return displayName;
		}
	}
}
