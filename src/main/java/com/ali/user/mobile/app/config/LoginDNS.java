/*
 * Maps each login gateway host name to a fixed IP address and picks the pair for the current build
 * environment. The two lookup methods scan every constant and return the first match, or "" when
 * nothing matches. getCurrentEnvDomain and getCurrentEnvIp branch in the same way on the data
 * provider's env type and unit-deploy flag, so for one setting both results come from the same
 * constant.
 */
package com.ali.user.mobile.app.config;

import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

/**
 * @title 登录所使用到的域名ip对应表
 */
public enum LoginDNS {

	/**
	 * 登录网关域名
	 */
	TAOBAO_GW("gw.shop.example", "203.0.113.10"),
	/**
	 * 单元化正式网关机器
	 */
	TAOBAO_UNIT_GW("unit.gw.shop.example", "203.0.113.11"),
	/**
	 * 预发域名
	 */
	TAOBAO_PRE_GW("pre.usergw.shop.example", "203.0.113.12"),

	/**
	 * 测试环境VIP域名
	 */
	TAOBAO_DEV_GW("dev.usergw.shop.example", "10.125.206.179"),

	/**
	 * 单元化测试环境VIP域名
	 */
	TAOBAO_UNIT_DEV_GW("unitdev.usergw.shop.example", "10.125.19.90");

	/**
	 * Both fields are set only in the constructor. The lookups compare them with TextUtils.equals,
	 * so a null argument matches no entry and yields "".
	 */
	private String domain;
	private String ip;

	/**
	 * @param domain
	 *            域名
	 * @param ip
	 *            对应的ip
	 */
	private LoginDNS(String domain, String ip) {
		this.domain = domain;
		this.ip = ip;
	}

	/**
	 * 针对domain获取ip
	 * 
	 * @param domain
	 * @return ip
	 */
	public static String getIpByDomain(String domain) {

		for (LoginDNS e : LoginDNS.values()) {
			if (TextUtils.equals(e.domain, domain)) {
				return e.ip;
			}
		}
		return "";
	}

	/**
	 * 通过ip获取domain
	 * 
	 * @param ip
	 * @return domain
	 */
	public static String getDomainByIp(String ip) {

		for (LoginDNS e : LoginDNS.values()) {
			if (TextUtils.equals(e.ip, ip)) {
				return e.domain;
			}
		}
		return "";
	}

	/**
	 * 通过打包和UT开关的环境来获取当前环境登录的domain
	 * 
	 * @return String
	 */
	public static String getCurrentEnvDomain() {

		String domain = "";
		// Env type 0 or 1 selects a test entry, 2 selects the pre-release entry, and any other
		// value selects production. The unit entry is chosen only when unit deploy is on and the
		// configured unit gateway URL contains that entry's domain. For example, with unit deploy
		// on but a unit URL naming another host, the plain gateway is still returned.
		switch (DataProviderFactory.getDataProvider().getEnvType()) {
		case 0:
		case 1:
			if (DataProviderFactory.getDataProvider().isUnitDeploy()
					&& GWUrlSetting.getTbUnitGw().contains(TAOBAO_UNIT_DEV_GW.domain)) {
				domain = TAOBAO_UNIT_DEV_GW.domain;
			} else {
				domain = TAOBAO_DEV_GW.domain;
			}

			break;
		case 2:
			domain = TAOBAO_PRE_GW.domain;
			break;
		default:
			if (DataProviderFactory.getDataProvider().isUnitDeploy()
					&& GWUrlSetting.getTbUnitGw().contains(
							TAOBAO_UNIT_GW.domain)) {
				domain = TAOBAO_UNIT_GW.domain;
			} else {
				domain = TAOBAO_GW.domain;
			}
			break;
		}
		return domain;
	}

	/**
	 * 通过打包和UT环境来获取当前环境登录的VIP ip
	 * 
	 * @return String
	 */
	public static String getCurrentEnvIp() {

		String ip = "";
		// The branching must stay identical to getCurrentEnvDomain so that the IP returned always
		// belongs to the domain that method returns.
		switch (DataProviderFactory.getDataProvider().getEnvType()) {
		case 0:
		case 1:
			if (DataProviderFactory.getDataProvider().isUnitDeploy()
					&& GWUrlSetting.getTbUnitGw().contains(
							TAOBAO_UNIT_DEV_GW.domain)) {
				ip = TAOBAO_UNIT_DEV_GW.ip;
			} else {
				ip = TAOBAO_DEV_GW.ip;
			}

			break;
		case 2:
			ip = TAOBAO_PRE_GW.ip;
			break;
		default:
			if (DataProviderFactory.getDataProvider().isUnitDeploy()
					&& GWUrlSetting.getTbUnitGw().contains(
							TAOBAO_UNIT_GW.domain)) {
				ip = TAOBAO_UNIT_GW.ip;
			} else {
				ip = TAOBAO_GW.ip;
			}
			break;
		}
		return ip;
	}

}
