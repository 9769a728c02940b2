/*
 * Empty common type that parsers return as their parsed model.
 */
package com.telnenor.aladdin.app.framework.configcenter.parser;

public class BaseModel {
	public BaseModel() {
	}
}
