/*
 * Supplies fixed build info, build number and build version strings through IBuild, all reporting
 * 1.3.9.
 */
package com.taobao.statistic;


public class Build implements IBuild
{
  @Override
  public String getBuildInfo()
  {
    return "Usertrack_Android_Version(1.3.9)_Build(1.3.9)_Release";
  }

  @Override
  public String getBuildNumber()
  {
    return "1.3.9";
  }

  @Override
  public String getBuildVersion()
  {
    return "1.3.9";
  }
}
