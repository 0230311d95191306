/*
 * Receipt states; each constant's name is the text kept in the receipts table's status column.
 */
package com.solvavel.ecollectCF.enums;

public enum ReceiptStatus {
	USED
}
