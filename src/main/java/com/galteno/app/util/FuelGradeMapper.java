/*
 * Maps a fuel grade label to a small integer code by comparing it, ignoring case, against a fixed
 * list of labels ending in "#". A "#" is appended first when the label has none, and any label not
 * in the list gives 0.
 */
package com.galteno.app.util;

public final class FuelGradeMapper {

	public static int getFuelGradeCode(String grade) {
		// Only a missing "#" is added, so "93" and "93#" both give 2 and "e90" becomes "e90#" and
		// gives 17. A null grade throws NullPointerException here.
		if (!grade.contains("#")) {
			grade = grade + "#";
		}

		int gradeCode;
		if (grade.equalsIgnoreCase("90#"))
			gradeCode = 1;
		else if (grade.equalsIgnoreCase("93#"))
			gradeCode = 2;
		else if (grade.equalsIgnoreCase("97#"))
			gradeCode = 3;
		else if (grade.equalsIgnoreCase("0#"))
			gradeCode = 4;
		else if (grade.equalsIgnoreCase("E93#"))
			gradeCode = 5;
		else if (grade.equalsIgnoreCase("E97#"))
			gradeCode = 6;
		else if (grade.equalsIgnoreCase("95#"))
			gradeCode = 7;
		else if (grade.equalsIgnoreCase("98#"))
			gradeCode = 8;
		else if (grade.equalsIgnoreCase("10#"))
			gradeCode = 9;
		else if (grade.equalsIgnoreCase("-10#"))
			gradeCode = 10;
		else if (grade.equalsIgnoreCase("-20#"))
			gradeCode = 11;
		else if (grade.equalsIgnoreCase("-35#"))
			gradeCode = 12;
		else if (grade.equalsIgnoreCase("-50#"))
			gradeCode = 13;
		else if (grade.equalsIgnoreCase("20#"))
			gradeCode = 14;
		else if (grade.equalsIgnoreCase("30#"))
			gradeCode = 15;
		else if (grade.equalsIgnoreCase("5#"))
			gradeCode = 16;
		else if (grade.equalsIgnoreCase("E90#"))
			gradeCode = 17;
		else if (grade.equalsIgnoreCase("E95#"))
			gradeCode = 18;
		else
			gradeCode = 0;
		// The codes follow the order of the checks, not grade order: "95#" is 7 while "97#" is 3.
		return gradeCode;
	}
}
