/*
 * Read-only account number and customer name of one group member, filled by reflection since there
 * are no setters.
 */
package com.solvavel.ecollectCF.pojo.grouploantrail;

/**
 * An account of a group, as the server lists it.
 */
public class AccountGroupListDetails {
	private String accountNo;
	private String customerName;

	public String getAccountNo() {
		return accountNo;
	}

	public String getCustomerName() {
		return customerName;
	}
}
