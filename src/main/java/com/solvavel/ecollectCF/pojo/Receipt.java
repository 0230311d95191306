/*
 * Holds one receipt number, fixed at construction and not exposed.
 */
package com.solvavel.ecollectCF.pojo;

public class Receipt {
	private final String receiptNumber;

	public Receipt(String receiptNumber) {
		this.receiptNumber = receiptNumber;
	}
}
