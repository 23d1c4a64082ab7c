// Stand-in for Goety's IWand: only what goety_integration calls.
package com.Polarice3.Goety.api.items.magic;

/** Marks an item that casts the spell of the focus it holds. */
public interface IWand {
}
