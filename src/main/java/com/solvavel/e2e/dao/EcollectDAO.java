/*
 * Returns the same CommonDAO singleton, so both packages share one database helper.
 */
package com.solvavel.e2e.dao;

import android.content.Context;

import com.solvavel.commons.dao.CommonDAO;

/**
 * The lead screens' access to the app's database, kept by CommonDAO.
 */
public class EcollectDAO {

	public static CommonDAO getInstance(Context context) {
		return CommonDAO.getInstance(context);
	}
}
