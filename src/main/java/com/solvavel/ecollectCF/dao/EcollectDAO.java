/*
 * Reads receipts through the shared CommonDAO, which it keeps as a single wrapper instance per
 * process. Queries match on the status name and the exact user name, and they return a new list on
 * each call.
 */
package com.solvavel.ecollectCF.dao;

import android.content.Context;
import android.database.Cursor;

import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.pojo.Receipt;

import java.util.ArrayList;
import java.util.List;

/**
 * Receipts allocated to the agents, kept in the app's database.
 */
public class EcollectDAO {
	private static EcollectDAO instance;
	private final CommonDAO database;

	private EcollectDAO(CommonDAO database) {
		this.database = database;
	}

	/**
	 * Synchronized so that first use from two threads builds one wrapper, around CommonDAO's own
	 * singleton.
	 */
	public static synchronized EcollectDAO getInstance(Context context) {
		if (instance == null) {
			instance = new EcollectDAO(CommonDAO.getInstance(context));
		}
		return instance;
	}

	/** The receipts in the given status that are allocated to the given user. */
	public List<Receipt> getReceiptNumbersAllocated(ReceiptStatus status, String userName) {
		List<Receipt> receipts = new ArrayList<>();
		try (Cursor cursor = database.getReadableDatabase().rawQuery(
				"SELECT receipt_number FROM receipts WHERE status = ? AND user_name = ?",
				new String[]{status.name(), userName})) {
			while (cursor.moveToNext()) {
				receipts.add(new Receipt(cursor.getString(0)));
			}
		}
		// Empty, never null, when no row matches; the cursor is already closed by
		// try-with-resources.
		return receipts;
	}
}
