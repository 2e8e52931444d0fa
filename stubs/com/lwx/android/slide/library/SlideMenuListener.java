// Stand-in for the sliding-menu library's listener: told when the menu opens so it can refresh the menu header.
package com.lwx.android.slide.library;

public interface SlideMenuListener {
	void refreshUserHead();
}
