package com.jaldalia.game.framework.state;

import com.jaldalia.game.framework.equipment.EquipmentInter;

import java.util.TreeMap;

/**
 * State of a GameObject. GameObject.setEquipment hands it the object's equipment map.
 */
public class ObjectState {
	TreeMap<String, EquipmentInter> equipment;

	public void setEquipment(TreeMap<String, EquipmentInter> equipment) {
		this.equipment = equipment;
	}

	public TreeMap<String, EquipmentInter> getEquipment() {
		return equipment;
	}
}
