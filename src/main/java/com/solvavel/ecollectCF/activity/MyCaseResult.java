/*
 * Lists the case search results passed in through intent extras and opens a detail screen for a
 * tapped row. The "Header" extra becomes the screen title, and "CaseResultBundle" holds the list
 * of MyCaseResultPojo rows shown through CaseResultAdapter. Column labels follow the static
 * HomeFragment.headerString flag: when it is true they are repossession labels and the status
 * column is hidden. A tapped row goes to RepoCaseDetails when the header is "My Repossession" or
 * "My Queue", ignoring case, or else to LegalCaseDetails, with the row and header passed on.
 */
package com.solvavel.ecollectCF.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.e2e.activity.HomeFragment;
import com.solvavel.ecollectCF.adapter.CaseResultAdapter;
import com.solvavel.ecollectCF.pojo.MyCaseResultPojo;
import com.solvavel.ecollectCF.pojo.MyRepoSearchPojo;
import com.solvavel.encollect_CreditAccess.R;

import java.util.ArrayList;

public class MyCaseResult extends Activity implements OnTaskCompleted {
	private String headerStr;
	private TextView casenumber, accNumber, cName, mNumber, product, caseStatus, toc, headerText;
	private ListView resultList;
	private ArrayList<MyCaseResultPojo> result;
	private ArrayList<MyRepoSearchPojo> resultRepo;
	private Bundle bundle;

	private String legalId = "";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycaseresult);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			headerStr = extras.getString("Header");
			// Unchecked cast: the extra must hold a serialized list of MyCaseResultPojo, or an
			// exception occurs here or later in the adapter.
			result = (ArrayList<MyCaseResultPojo>) extras.getSerializable("CaseResultBundle");
		}
		casenumber = findViewById(R.id.casenumber_result);
		accNumber = findViewById(R.id.accnumber_result);
		cName = findViewById(R.id.cName_result);
		mNumber = findViewById(R.id.mNo_result);
		product = findViewById(R.id.product_result);
		caseStatus = findViewById(R.id.status_result);
		toc = findViewById(R.id.toc_result);
		headerText = findViewById(R.id.resultHeader);
		resultList = findViewById(R.id.result_listview);
		// Both branches set the same texts for the first four columns and the status column; they
		// differ in the product and toc labels and in whether the status column is shown.
		if (HomeFragment.headerString) {
			casenumber.setText("Case Number");
			accNumber.setText("Account Number");
			cName.setText("Customer Name");
			mNumber.setText("Mobile Number");
			product.setText("Reposession Agency");
			toc.setText("Current Repossession Status");
			caseStatus.setText("Case Status");
			headerText.setText(headerStr);
			caseStatus.setVisibility(View.GONE);
		} else {
			casenumber.setText("Case Number");
			accNumber.setText("Account Number");
			cName.setText("Customer Name");
			mNumber.setText("Mobile Number");
			product.setText("Product");
			toc.setText("Case Originator");
			caseStatus.setText("Case Status");
			headerText.setText(headerStr);
			caseStatus.setVisibility(View.VISIBLE);
		}
		// If building the adapter fails, the stack trace is printed and the list stays empty.
		try {
			CaseResultAdapter caseResultAdapter = new CaseResultAdapter(getApplicationContext(), result);
			resultList.setAdapter(caseResultAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row object comes from the adapter, so its type must match the
				// MyCaseResultPojo list given to CaseResultAdapter.
				MyCaseResultPojo pojoResult = (MyCaseResultPojo) resultList.getItemAtPosition(position);
				if (null != pojoResult) {
					// The route depends on the header text alone; any header other than the two
					// repossession titles, e.g. "My Legal", opens the legal details screen.
					if (headerStr.equalsIgnoreCase("My Repossession") || headerStr.equalsIgnoreCase("My Queue")) {
						Intent intent = new Intent(MyCaseResult.this, RepoCaseDetails.class);
						Bundle b1 = new Bundle();
						b1.putSerializable("resultPojo", pojoResult);
						b1.putString("header", headerStr);
						intent.putExtras(b1);
						startActivity(intent);
					} else {
						Intent intent = new Intent(MyCaseResult.this, LegalCaseDetails.class);
						Bundle b1 = new Bundle();
						b1.putSerializable("resultPojo", pojoResult);
						b1.putString("header", headerStr);
						intent.putExtras(b1);
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	public void onTaskCompleted(String apiName, String result, int statusCode) {

	}

}
