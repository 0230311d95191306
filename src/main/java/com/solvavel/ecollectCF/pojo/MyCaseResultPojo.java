/*
 * Carries one case's numbers, customer details, product, status and originator as read-only
 * strings. With no setters or constructor, the fields are filled by reflection, as the tests do
 * with Gson. Serializable lets a case travel whole as an Intent extra.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

/**
 * One case of a case search, shown as a row of the case results.
 */
public class MyCaseResultPojo implements Serializable {
	private String caseNumber;
	private String accountNumber;
	private String customerName;
	private String mobileNumber;
	private String product;
	private String caseStatus;
	private String caseOriginator;

	public String getCaseNumber() {
		return caseNumber;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getProduct() {
		return product;
	}

	public String getCaseStatus() {
		return caseStatus;
	}

	public String getCaseOriginator() {
		return caseOriginator;
	}
}
