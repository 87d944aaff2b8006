/*
 * Contract for equipment items: each one supplies a Bitmap to serve as its icon.
 */
package com.jaldalia.game.framework.equipment;

import android.graphics.Bitmap;

public interface EquipmentInter {
	/**
	 * 装备的ICON
	 * @return
	 */
	public Bitmap getBitmap();
}
