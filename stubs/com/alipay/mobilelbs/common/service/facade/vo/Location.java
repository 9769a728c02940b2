/*
 * Stand-in for the pay SDK's location service value (com.alipay.mobilelbs.common.service.facade.vo.Location): a
 * position in degrees.
 */
package com.alipay.mobilelbs.common.service.facade.vo;

public class Location {

    public double latitude;
    public double longitude;
}
