/*
 * One responsibility entry with a description; nothing here sets it.
 */
package com.solvavel.commons.pojo;

public class ResponsibilityInfos {
	private String description;

	public String getDescription() {
		return description;
	}
}
