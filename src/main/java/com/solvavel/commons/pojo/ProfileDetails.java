/*
 * Holds a full name and a ResponsibilityInfos list; nothing here sets them, so unset fields read
 * null.
 */
package com.solvavel.commons.pojo;

import java.util.List;

public class ProfileDetails {
	private String fullName;
	private List<ResponsibilityInfos> responsibilityInfos;

	public String getFullName() {
		return fullName;
	}

	public List<ResponsibilityInfos> getResponsibilityInfos() {
		return responsibilityInfos;
	}
}
