package com.valvara.base.vo.samsung;

/** The purchase that the IAP package's payment screen returns. */
public class PurchaseVO extends ItemVO {
	public PurchaseVO(String json) {
		super(json);
	}
}
