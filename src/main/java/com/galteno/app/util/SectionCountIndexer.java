/*
 * Implements SectionIndexer for a list laid out as consecutive sections, built from section titles
 * and the number of items in each. The constructor trims titles (nulls become empty strings) in
 * the caller's own array and turns the counts into start positions. Sections map to their start by
 * direct lookup, and positions map back to sections by binary search on those starts.
 */
package com.galteno.app.util;

import android.widget.SectionIndexer;

import java.util.Arrays;

public final class SectionCountIndexer
    implements SectionIndexer
{
  private final String[] sections;
  private final int[] sectionStarts;
  private final int totalCount;

  public SectionCountIndexer(String[] sections, int[] counts)
  {
    if ((sections == null) || (counts == null))
      throw new NullPointerException();
    if (sections.length != counts.length)
      throw new IllegalArgumentException("The sections and counts arrays must have the same length");
    this.sections = sections;
    this.sectionStarts = new int[counts.length];
    int position = 0;
    for (int j = 0; j < counts.length; j++)
    {
      if (this.sections[j] == null)
        this.sections[j] = "";
      else
        this.sections[j] = this.sections[j].trim();
      // Start positions are running sums of the counts: {2,0,3} gives starts {0,2,2} and a total
      // of 5.
      this.sectionStarts[j] = position;
      position += counts[j];
    }
    this.totalCount = position;
  }

  @Override
  public final int getPositionForSection(int section)
  {
    if ((section < 0) || (section >= this.sections.length))
      return -1;
    return this.sectionStarts[section];
  }

  @Override
  public final int getSectionForPosition(int position)
  {
    // With a total of 0, every non-negative position passes this check.
    if ((position < 0) || ((position >= this.totalCount) && (this.totalCount != 0)))
      return -1;
    int i = Arrays.binarySearch(this.sectionStarts, position);
    // On a miss, the insertion point is -i-1 and the section is the one before it. With starts
    // {0,2,2}, position 4 gives insertion point 3 and section 2, while position 1 gives section 0.
    if (i < 0)
      return -i - 2;
    // A hit on an empty section's start moves on to the last section starting there.
    while ((i + 1 < this.sectionStarts.length) && (this.sectionStarts[i + 1] == position))
      i++;
    return i;
  }

  @Override
  public final Object[] getSections()
  {
    // Returns the internal array itself, holding the trimmed titles.
    return this.sections;
  }
}
