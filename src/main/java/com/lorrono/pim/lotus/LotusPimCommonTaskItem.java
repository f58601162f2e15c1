package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimTaskItem;

/**
 * LotusPimCommonTaskItem
 *
 * Marks the Lotus task items, the stored ones and the new ones.
 */
public interface LotusPimCommonTaskItem extends PimTaskItem
{
}
