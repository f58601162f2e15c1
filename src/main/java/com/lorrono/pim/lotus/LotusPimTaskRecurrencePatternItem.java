package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimRecurrencePatternItem;

/**
 * LotusPimTaskRecurrencePatternItem
 *
 * Marks the Lotus recurrence patterns, the stored ones and the new ones.
 */
public interface LotusPimTaskRecurrencePatternItem extends PimRecurrencePatternItem
{
}
