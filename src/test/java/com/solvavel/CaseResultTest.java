/*
 * Opens the case result screen with one case and a header, and checks the header, the product
 * label and the status column. It then taps the row and checks that the details screen gets the
 * same case and header. The static HomeFragment.headerString decides which details screen that is.
 */
package com.solvavel;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvavel.e2e.activity.HomeFragment;
import com.solvavel.ecollectCF.activity.LegalCaseDetails;
import com.solvavel.ecollectCF.activity.MyCaseResult;
import com.solvavel.ecollectCF.activity.RepoCaseDetails;
import com.solvavel.ecollectCF.pojo.MyCaseResultPojo;
import com.solvavel.encollect_CreditAccess.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class CaseResultTest extends AppTest {

	static Intent openAndTap(boolean repossession, String header, String productLabel, int statusVisibility) {
		// Set before building. true gives "Reposession Agency", a hidden status column and
		// RepoCaseDetails; false gives "Product", a visible status column and LegalCaseDetails.
		HomeFragment.headerString = repossession;
		ArrayList<MyCaseResultPojo> cases = new ArrayList<>();
		cases.add(new Gson().fromJson("{\"caseNumber\":\"CS-7\",\"customerName\":\"Meena Kumari\"}", MyCaseResultPojo.class));
		MyCaseResult screen = Robolectric.buildActivity(MyCaseResult.class, new Intent()
				.putExtra("Header", header).putExtra("CaseResultBundle", cases)).setup().get();
		assertEquals(header, ((TextView) screen.findViewById(R.id.resultHeader)).getText().toString());
		assertEquals(productLabel, ((TextView) screen.findViewById(R.id.product_result)).getText().toString());
		assertEquals(statusVisibility, screen.findViewById(R.id.status_result).getVisibility());

		ListView list = screen.findViewById(R.id.result_listview);
		tapRow(list, 0);
		Intent details = nextStarted(screen);
		// The case arrives whole as a Serializable extra, so its case number survives the
		// hand-off.
		assertEquals("CS-7", ((MyCaseResultPojo) details.getSerializableExtra("resultPojo")).getCaseNumber());
		assertEquals(header, details.getStringExtra("header"));
		return details;
	}

	@Test
	public void repossessionCasesOpenRepossessionDetails() {
		assertStarted(RepoCaseDetails.class, openAndTap(true, "My Queue", "Reposession Agency", View.GONE));
	}

	@Test
	public void otherCasesOpenLegalDetails() {
		assertStarted(LegalCaseDetails.class, openAndTap(false, "My Legal Cases", "Product", View.VISIBLE));
	}
}
