/*
 * An ItemVO built from a JSON string; it adds no members.
 */
package com.valvara.base.vo.samsung;

public class PurchaseVO extends ItemVO {
	public PurchaseVO(String json) {
		super(json);
	}
}
