/*
 * The Application subclass, whose instance is captured in onCreate and reached statically by the
 * request path, the base URL, WriteFile and the screens. It also holds lists that one screen fills
 * and another reads.
 */
package com.solvavel.ecollectCF.helper;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.ecollectCF.pojo.grouploantrail.AccountGroupListDetails;
import com.solvavel.ecollectCF.pojo.grouploantrail.GroupLoanSearchData;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the lists that the screens hand on to each other.
 */
public class ApplicationHelper extends Application {
	public static FirebaseAnalytics mFirebaseAnalytics;
	public static LocaleManager localeManager = new LocaleManager();
	/**
	 * Null until onCreate runs, so getInstance must not be used before the application is created.
	 */
	private static ApplicationHelper instance;

	/**
	 * Final lists: screens change their contents, and every caller sees the same list object.
	 */
	private final ArrayList<Receipt> myReceiptList = new ArrayList<>();
	private final ArrayList<GroupLoanSearchData> mySearchGroupList = new ArrayList<>();
	/**
	 * Unlike the final lists, this one can be replaced, and a caller holding the old reference
	 * does not see the new list.
	 */
	private List<AccountGroupListDetails> mySearchGroupAccountList = new ArrayList<>();
	private List<AccountGroupListDetails> accountDetailsListforUpdateTrail;

	@Override
	public void onCreate() {
		super.onCreate();
		// Captured after super.onCreate, before any activity or receiver of the app is created.
		instance = this;
	}

	public static ApplicationHelper getInstance() {
		return instance;
	}

	public ArrayList<Receipt> getMyReceiptList() {
		return myReceiptList;
	}

	public ArrayList<GroupLoanSearchData> getMySearchGroupList() {
		return mySearchGroupList;
	}

	public List<AccountGroupListDetails> getMySearchGroupAccountList() {
		return mySearchGroupAccountList;
	}

	public void setMySearchGroupAccountLoanList(List<AccountGroupListDetails> list) {
		// Stores the given list itself, so later changes to it show through the getter.
		mySearchGroupAccountList = list;
	}

	/** The accounts that the update-trail screen works on. */
	public void setAccountDetailsListforUpdateTrail(List<AccountGroupListDetails> list) {
		// Keeps the reference as given, without copying it.
		accountDetailsListforUpdateTrail = list;
	}
}
