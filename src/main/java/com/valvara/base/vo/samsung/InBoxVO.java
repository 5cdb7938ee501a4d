/*
 * An ItemVO read from one inbox entry's JSON; it adds nothing.
 */
package com.valvara.base.vo.samsung;

public class InBoxVO extends ItemVO {
	public InBoxVO(String json) {
		super(json);
	}
}
