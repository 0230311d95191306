/*
 * Backs the first level of the group-loan search, one row per centre. getView fills each row with
 * the centre ID and name, reusing recycled rows, and a null list gives an empty adapter.
 */
package com.solvavel.ecollectCF.adapter.grouploan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.pojo.grouploantrail.GroupLoanSearchData;
import com.solvavel.encollect_CreditAccess.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row a centre.
 */
public class SearchGroupLoanListAdapter extends ArrayAdapter<GroupLoanSearchData> {

	public SearchGroupLoanListAdapter(Context context, List<GroupLoanSearchData> list) {
		// A null list is replaced with an empty one, so the adapter counts zero centres.
		super(context, R.layout.row_centre, list != null ? list : new ArrayList<GroupLoanSearchData>());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row if any; otherwise inflates one sized by the parent but left
		// unattached.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_centre, parent, false);
		GroupLoanSearchData item = getItem(position);
		((TextView) row.findViewById(R.id.rowCentreId)).setText(item.getCentreID());
		((TextView) row.findViewById(R.id.rowCentreName)).setText(item.getCentreName());
		// Both fields are rewritten each time, so reused rows never show a stale centre.
		return row;
	}
}
