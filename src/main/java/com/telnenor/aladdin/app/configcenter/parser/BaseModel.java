/*
 * Empty type that config parsers return as their parse result.
 */
package com.telnenor.aladdin.app.configcenter.parser;

public class BaseModel {

}
