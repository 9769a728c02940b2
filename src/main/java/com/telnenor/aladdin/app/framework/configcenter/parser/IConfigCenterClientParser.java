/*
 * Contract for turning configuration text into a model typed as BaseModel.
 */
package com.telnenor.aladdin.app.framework.configcenter.parser;

public interface IConfigCenterClientParser {
	/**
	 * 传入配置文本，返回Model<br/>
	 * 实现类：<br/>
	 * {@link com.telnenor.aladdin.app.framework.configcenter.parser.IndexPageConfigParser}
	 */
	public BaseModel parse(String content);
}
