/*
 * Read-only centre ID and name; Serializable, so a chosen centre can be passed on as an Intent
 * extra.
 */
package com.solvavel.ecollectCF.pojo.grouploantrail;

import java.io.Serializable;

/**
 * A centre found by the group loan search.
 */
public class GroupLoanSearchData implements Serializable {
	private String centreID;
	private String centreName;

	public String getCentreID() {
		return centreID;
	}

	public String getCentreName() {
		return centreName;
	}
}
