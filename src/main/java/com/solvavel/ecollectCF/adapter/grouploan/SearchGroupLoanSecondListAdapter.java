/*
 * Backs the middle level of the group-loan search, one row per group of a centre. A null list
 * becomes empty, and each row gets the group ID and name, with recycled rows reused.
 */
package com.solvavel.ecollectCF.adapter.grouploan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvavel.ecollectCF.pojo.grouploantrail.AccountGroupDetails;
import com.solvavel.encollect_CreditAccess.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row a group of the centre.
 */
public class SearchGroupLoanSecondListAdapter extends ArrayAdapter<AccountGroupDetails> {

	public SearchGroupLoanSecondListAdapter(Context context, List<AccountGroupDetails> list) {
		// A null list is replaced with an empty one, so no group rows show and nothing fails.
		super(context, R.layout.row_group, list != null ? list : new ArrayList<AccountGroupDetails>());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when offered; a new one is inflated without attaching it to the
		// parent.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_group, parent, false);
		AccountGroupDetails item = getItem(position);
		((TextView) row.findViewById(R.id.rowGroupId)).setText(item.getGroupID());
		((TextView) row.findViewById(R.id.rowGroupName)).setText(item.getGroupName());
		// The ID and name are always overwritten, so a reused row shows only the current group.
		return row;
	}
}
