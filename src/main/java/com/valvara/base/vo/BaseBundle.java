package com.valvara.base.vo;

import java.io.Serializable;

/** What another screen hands the topic list through its intent. */
public class BaseBundle implements Serializable {
	private static final long serialVersionUID = 1L;
}
