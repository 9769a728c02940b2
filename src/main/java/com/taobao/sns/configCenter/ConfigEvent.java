/*
 * Event posted through EventCenter that maps config keys to their content, from local storage or
 * from a server response.
 */
package com.taobao.sns.configCenter;

import java.util.HashMap;
import java.util.Map;

public class ConfigEvent {
    public Map<String, String> configResult = new HashMap<String, String>();
}
