/*
 * Read-only group ID and name, filled by reflection since there are no setters.
 */
package com.solvavel.ecollectCF.pojo.grouploantrail;

/**
 * A group of a centre, as the server lists it.
 */
public class AccountGroupDetails {
	private String groupID;
	private String groupName;

	public String getGroupID() {
		return groupID;
	}

	public String getGroupName() {
		return groupName;
	}
}
