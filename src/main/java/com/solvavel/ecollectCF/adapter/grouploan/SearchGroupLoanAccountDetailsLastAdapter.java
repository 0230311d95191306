/*
 * Backs the last level of the group-loan search, one row per account. A null list is replaced with
 * an empty one, and getView fills a recycled or newly inflated row with the account number and
 * customer name.
 */
package com.solvavel.ecollectCF.adapter.grouploan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.pojo.grouploantrail.AccountGroupListDetails;
import com.solvavel.encollect_CreditAccess.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row an account of the group.
 */
public class SearchGroupLoanAccountDetailsLastAdapter extends ArrayAdapter<AccountGroupListDetails> {

	public SearchGroupLoanAccountDetailsLastAdapter(Context context, List<AccountGroupListDetails> list) {
		// A null list becomes an empty one, so the list simply shows no accounts.
		super(context, R.layout.row_group_account, list != null ? list : new ArrayList<AccountGroupListDetails>());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled; a new row is inflated against the parent without being attached to
		// it.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_group_account, parent, false);
		AccountGroupListDetails item = getItem(position);
		((TextView) row.findViewById(R.id.rowAccountNo)).setText(item.getAccountNo());
		((TextView) row.findViewById(R.id.rowAccountName)).setText(item.getCustomerName());
		// Both text views are set on every call, so no earlier account's values stay in a reused
		// row.
		return row;
	}
}
