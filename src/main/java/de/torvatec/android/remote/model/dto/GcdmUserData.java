/*
 * Request body for customer registration: one nested user account with email and password; the
 * password can be set but not read back through a getter.
 */
package de.torvatec.android.remote.model.dto;

/**
 * Body of the customer registration request.
 */
public class GcdmUserData {

	private UserAccount userAccount;

	public UserAccount getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(UserAccount userAccount) {
		this.userAccount = userAccount;
	}

	public static class UserAccount {
		private String email;
		private String password;

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public void setPassword(String password) {
			this.password = password;
		}
	}
}
