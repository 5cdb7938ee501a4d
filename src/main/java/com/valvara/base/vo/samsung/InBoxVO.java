package com.valvara.base.vo.samsung;

/** A bought item of the IAP package's inbox. */
public class InBoxVO extends ItemVO {
	public InBoxVO(String json) {
		super(json);
	}
}
