package com.taobao.statistic;

import com.taobao.nbcache.BuildConfign;

/**
 * All three values are fixed literals. Change them together so they keep agreeing.
 */
public class Build implements IBuild
{
  @Override
  public String getBuildInfo()
  {
    BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
    return "Usertrack_Android_Version(1.3.9)_Build(1.3.9)_Release";
  }

  @Override
  public String getBuildNumber()
  {
    BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
    return "1.3.9";
  }

  @Override
  public String getBuildVersion()
  {
    BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
    return "1.3.9";
  }
}
