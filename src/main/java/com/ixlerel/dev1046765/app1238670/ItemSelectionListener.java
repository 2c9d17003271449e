/*
 * Callback interface through which a grid reports the adapter position of a tapped cell.
 */
package com.ixlerel.dev1046765.app1238670;

/**
 * Told which grid position was tapped. The position can be -1 (RecyclerView.NO_POSITION) when the
 * tapped holder has no position.
 */
public interface ItemSelectionListener {
    void onItemSelected(int position);
}
