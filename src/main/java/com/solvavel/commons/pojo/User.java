/*
 * One eager instance per process, shared with HomeFragment.agentObj, so every screen sees the same
 * login state. CommonHelper.logout clears its access token, and CommonDAO.insertTokenDetails
 * persists its fields.
 */
package com.solvavel.commons.pojo;

import java.util.Date;

/**
 * The signed-in user, one per process.
 */
public class User {
	private static final User instance = new User();

	/**
	 * Set to null by CommonHelper.logout, which marks the session as ended in memory.
	 */
	private String access_token;
	private String user_name;
	/**
	 * Must be set before CommonDAO.insertTokenDetails, which stores it as milliseconds.
	 */
	private Date token_expiry;
	/**
	 * Transient and without a getter, so the password can be written here but not read back
	 * through this class.
	 */
	private transient String password;
	private String customId;
	private String role;
	private String fullName;

	public static User getInstance() {
		return instance;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public Date getToken_expiry() {
		return token_expiry;
	}

	public void setToken_expiry(Date token_expiry) {
		this.token_expiry = token_expiry;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCustomId() {
		return customId;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
