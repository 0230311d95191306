/*
 * Appends text lines to a file in the app's files folder, creating the file on first write.
 */
package com.solvavel.e2e.helper;

import com.solvavel.ecollectCF.helper.ApplicationHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WriteFile {

	/** Appends the text and a line break to the named file in the app's files folder. */
	public static void appendLog(String text, String fileName) {
		// Append mode keeps earlier lines. ApplicationHelper must already have run onCreate, since
		// its instance supplies the folder.
		try (FileWriter writer = new FileWriter(new File(ApplicationHelper.getInstance().getFilesDir(), fileName), true)) {
			writer.write(text);
			writer.write("\n");
		} catch (IOException e) {
			// Failures are only printed, so the caller never learns a line was lost.
			e.printStackTrace();
		}
	}
}
