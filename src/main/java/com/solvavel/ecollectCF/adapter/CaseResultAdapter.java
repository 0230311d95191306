/*
 * Backs a list view of case results, one row per MyCaseResultPojo. The constructor replaces a null
 * list with an empty one. getView recycles rows and writes seven of the item's fields into the
 * row's text views.
 */
package com.solvavel.ecollectCF.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.pojo.MyCaseResultPojo;
import com.solvavel.encollect_CreditAccess.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row a case, its columns in the order of the case results' labels.
 */
public class CaseResultAdapter extends ArrayAdapter<MyCaseResultPojo> {

	public CaseResultAdapter(Context context, List<MyCaseResultPojo> list) {
		// A null list becomes an empty one, so the adapter reports zero rows instead of failing
		// when counted.
		super(context, R.layout.row_case_result, list != null ? list : new ArrayList<MyCaseResultPojo>());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is offered; attachToRoot is false because the list view
		// adds the row itself.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_case_result, parent, false);
		// Each item must be non-null, since every field is read from it.
		MyCaseResultPojo item = getItem(position);
		((TextView) row.findViewById(R.id.rowCaseNumber)).setText(item.getCaseNumber());
		((TextView) row.findViewById(R.id.rowAccountNumber)).setText(item.getAccountNumber());
		((TextView) row.findViewById(R.id.rowCustomerName)).setText(item.getCustomerName());
		((TextView) row.findViewById(R.id.rowMobileNumber)).setText(item.getMobileNumber());
		((TextView) row.findViewById(R.id.rowProduct)).setText(item.getProduct());
		((TextView) row.findViewById(R.id.rowCaseStatus)).setText(item.getCaseStatus());
		((TextView) row.findViewById(R.id.rowCaseOriginator)).setText(item.getCaseOriginator());
		// Every text view is rewritten for each position, so a recycled row keeps nothing from its
		// earlier case.
		return row;
	}
}
