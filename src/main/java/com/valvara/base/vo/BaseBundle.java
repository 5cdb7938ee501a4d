/*
 * An empty Serializable base with its serial version id fixed at 1.
 */
package com.valvara.base.vo;

import java.io.Serializable;

public class BaseBundle implements Serializable {
	private static final long serialVersionUID = 1L;
}
