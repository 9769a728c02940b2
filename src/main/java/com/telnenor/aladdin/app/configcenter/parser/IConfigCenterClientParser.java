/*
 * Contract for turning a JSON string into a BaseModel result.
 */
package com.telnenor.aladdin.app.configcenter.parser;

public interface IConfigCenterClientParser {

    public BaseModel parse(String jsonStr);
}
