/*
 * Holds the ten child views of one two-video list row, a name, three icons and a thumbnail for
 * each slot, cached as the row's tag.
 */
package com.ixverex.hoixoaydapxoay.tab;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	protected TextView nameText1;
	protected TextView nameText2;
	protected ImageView viewIcon1;
	protected ImageView viewIcon2;
	protected ImageView newIcon1;
	protected ImageView newIcon2;
	protected ImageView markIcon1;
	protected ImageView markIcon2;
	protected ImageView thumb1;
	protected ImageView thumb2;
}
