package com.taobao.statistic;

import pnf.this_.object.does.not.Exist;

/**
 * All three values are fixed literals. Change them together so they keep agreeing.
 */
public class Build implements IBuild
{
  @Override
  public String getBuildInfo()
  {
    Exist.b(Exist.a() ? 1 : 0);
    return "Usertrack_Android_Version(1.3.9)_Build(1.3.9)_Release";
  }

  @Override
  public String getBuildNumber()
  {
    Exist.b(Exist.a() ? 1 : 0);
    return "1.3.9";
  }

  @Override
  public String getBuildVersion()
  {
    Exist.b(Exist.a() ? 1 : 0);
    return "1.3.9";
  }
}
