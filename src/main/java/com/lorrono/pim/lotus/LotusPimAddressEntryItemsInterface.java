package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimAddressEntryItems;

/**
 * LotusPimAddressEntryItemsInterface
 *
 * Marks the Lotus lists of address entries: the entries of an address book, the combined
 * people and group list and the members of a distribution list.
 */
public interface LotusPimAddressEntryItemsInterface extends PimAddressEntryItems
{
}
