package com.taobao.statistic;


/**
 * One event record, parsed from a single string whose fields are separated by "||".
 */
public class UTEventObj
{
  private String access;
  private String accessSubtype;
  private String appKey;
  private String appVersion;
  private String arg1;
  private String arg2;
  private String arg3;
  private String args;
  private String brand;
  private String carrier;
  private String channel;
  private String cpu;
  private String country;
  private String deviceID;
  private String deviceModel;
  private String eventID;
  private String imei;
  private String imsi;
  private String ip;
  private String language;
  private String longLongUsernick;
  private String os;
  private String osVersion;
  private String page;
  private String phoneNumber;
  private String recordDate;
  private String recordTimestamp;
  private String resolution;
  private String reserve3;
  private String reserve4;
  private String reserve5;
  private String reserves;
  private String sdkType;
  private String sdkVersion;
  private String sessionId;
  private String userNick;
  private String utdid;
  private String version;

  /**
   * Parses a record of exactly 37 "||"-separated fields and returns null when the count differs. A
   * null argument throws NullPointerException.
   */
  public static UTEventObj initWithString(String paramString)
  {
    // The pipes are escaped because split takes a regex, where an unescaped "||" would match the
    // empty string between every character. The limit of 37 stops splitting after 36 separators,
    // so any further "||" stays inside the last element. Because the limit is positive, trailing
    // empty fields are kept: "a||" gives ["a", ""].
    String[] arrayOfString = paramString.split("\\|\\|", 37);
    UTEventObj localUTEventObj = null;
    // Fewer than 36 separators leaves fewer than 37 elements, and null is returned. For example,
    // "1||2||3" yields only 3 elements.
    if (arrayOfString.length == 37)
    {
      localUTEventObj = new UTEventObj();
      // Positions are fixed. Index 0 is version, 1 imei, 2 imsi, and so on through 32 eventID and
      // 33 to 36 for arg1, arg2, arg3 and args. Reordering these setters changes how every stored
      // record is read.
      localUTEventObj.setVersion(arrayOfString[0]);
      localUTEventObj.setImei(arrayOfString[1]);
      localUTEventObj.setImsi(arrayOfString[2]);
      localUTEventObj.setBrand(arrayOfString[3]);
      localUTEventObj.setCpu(arrayOfString[4]);
      localUTEventObj.setDeviceID(arrayOfString[5]);
      localUTEventObj.setDeviceModel(arrayOfString[6]);
      localUTEventObj.setResolution(arrayOfString[7]);
      localUTEventObj.setCarrier(arrayOfString[8]);
      localUTEventObj.setAccess(arrayOfString[9]);
      localUTEventObj.setAccessSubtype(arrayOfString[10]);
      localUTEventObj.setChannel(arrayOfString[11]);
      localUTEventObj.setAppKey(arrayOfString[12]);
      localUTEventObj.setAppVersion(arrayOfString[13]);
      localUTEventObj.setLongLongUsernick(arrayOfString[14]);
      localUTEventObj.setUserNick(arrayOfString[15]);
      localUTEventObj.setPhoneNumber(arrayOfString[16]);
      localUTEventObj.setCountry(arrayOfString[17]);
      localUTEventObj.setLanguage(arrayOfString[18]);
      localUTEventObj.setOs(arrayOfString[19]);
      localUTEventObj.setOsVersion(arrayOfString[20]);
      localUTEventObj.setSdkType(arrayOfString[21]);
      localUTEventObj.setSdkVersion(arrayOfString[22]);
      localUTEventObj.setSessionId(arrayOfString[23]);
      localUTEventObj.setUtdid(arrayOfString[24]);
      localUTEventObj.setReserve3(arrayOfString[25]);
      localUTEventObj.setReserve4(arrayOfString[26]);
      localUTEventObj.setReserve5(arrayOfString[27]);
      localUTEventObj.setReserves(arrayOfString[28]);
      localUTEventObj.setRecordDate(arrayOfString[29]);
      localUTEventObj.setRecordTimestamp(arrayOfString[30]);
      localUTEventObj.setPage(arrayOfString[31]);
      localUTEventObj.setEventID(arrayOfString[32]);
      localUTEventObj.setArg1(arrayOfString[33]);
      localUTEventObj.setArg2(arrayOfString[34]);
      localUTEventObj.setArg3(arrayOfString[35]);
      // Index 36 receives everything after the 36th separator, including any "||" inside it.
      localUTEventObj.setArgs(arrayOfString[36]);
    }
    else if (arrayOfString.length == 38)
    {
      localUTEventObj = new UTEventObj();
      localUTEventObj.setIp(arrayOfString[0]);
      localUTEventObj.setVersion(arrayOfString[1]);
      localUTEventObj.setImei(arrayOfString[2]);
      localUTEventObj.setImsi(arrayOfString[3]);
      localUTEventObj.setBrand(arrayOfString[4]);
      localUTEventObj.setCpu(arrayOfString[5]);
      localUTEventObj.setDeviceID(arrayOfString[6]);
      localUTEventObj.setDeviceModel(arrayOfString[7]);
      localUTEventObj.setResolution(arrayOfString[8]);
      localUTEventObj.setCarrier(arrayOfString[9]);
      localUTEventObj.setAccess(arrayOfString[10]);
      localUTEventObj.setAccessSubtype(arrayOfString[11]);
      localUTEventObj.setChannel(arrayOfString[12]);
      localUTEventObj.setAppKey(arrayOfString[13]);
      localUTEventObj.setAppVersion(arrayOfString[14]);
      localUTEventObj.setLongLongUsernick(arrayOfString[15]);
      localUTEventObj.setUserNick(arrayOfString[16]);
      localUTEventObj.setPhoneNumber(arrayOfString[17]);
      localUTEventObj.setCountry(arrayOfString[18]);
      localUTEventObj.setLanguage(arrayOfString[19]);
      localUTEventObj.setOs(arrayOfString[20]);
      localUTEventObj.setOsVersion(arrayOfString[21]);
      localUTEventObj.setSdkType(arrayOfString[22]);
      localUTEventObj.setSdkVersion(arrayOfString[23]);
      localUTEventObj.setSessionId(arrayOfString[24]);
      localUTEventObj.setUtdid(arrayOfString[25]);
      localUTEventObj.setReserve3(arrayOfString[26]);
      localUTEventObj.setReserve4(arrayOfString[27]);
      localUTEventObj.setReserve5(arrayOfString[28]);
      localUTEventObj.setReserves(arrayOfString[29]);
      localUTEventObj.setRecordDate(arrayOfString[30]);
      localUTEventObj.setRecordTimestamp(arrayOfString[31]);
      localUTEventObj.setPage(arrayOfString[32]);
      localUTEventObj.setEventID(arrayOfString[33]);
      localUTEventObj.setArg1(arrayOfString[34]);
      localUTEventObj.setArg2(arrayOfString[35]);
      localUTEventObj.setArg3(arrayOfString[36]);
      localUTEventObj.setArgs(arrayOfString[37]);
    }
    return localUTEventObj;
  }

  public String getAccess()
  {
    return this.access;
  }

  public String getAccessSubtype()
  {
    return this.accessSubtype;
  }

  public String getAppKey()
  {
    return this.appKey;
  }

  public String getAppVersion()
  {
    return this.appVersion;
  }

  public String getArg1()
  {
    return this.arg1;
  }

  public String getArg2()
  {
    return this.arg2;
  }

  public String getArg3()
  {
    return this.arg3;
  }

  public String getArgs()
  {
    return this.args;
  }

  public String getBrand()
  {
    return this.brand;
  }

  public String getCarrier()
  {
    return this.carrier;
  }

  public String getChannel()
  {
    return this.channel;
  }

  public String getCountry()
  {
    return this.country;
  }

  public String getCpu()
  {
    return this.cpu;
  }

  public String getDeviceID()
  {
    return this.deviceID;
  }

  public String getDeviceModel()
  {
    return this.deviceModel;
  }

  public String getEventID()
  {
    return this.eventID;
  }

  public String getImei()
  {
    return this.imei;
  }

  public String getImsi()
  {
    return this.imsi;
  }

  public String getIp()
  {
    return this.ip;
  }

  public String getLanguage()
  {
    return this.language;
  }

  public String getLongLongUsernick()
  {
    return this.longLongUsernick;
  }

  public String getOs()
  {
    return this.os;
  }

  public String getOsVersion()
  {
    return this.osVersion;
  }

  public String getPage()
  {
    return this.page;
  }

  public String getPhoneNumber()
  {
    return this.phoneNumber;
  }

  public String getRecordDate()
  {
    return this.recordDate;
  }

  public String getRecordTimestamp()
  {
    return this.recordTimestamp;
  }

  public String getResolution()
  {
    return this.resolution;
  }

  public String getReserve3()
  {
    return this.reserve3;
  }

  public String getReserve4()
  {
    return this.reserve4;
  }

  public String getReserve5()
  {
    return this.reserve5;
  }

  public String getReserves()
  {
    return this.reserves;
  }

  public String getSdkType()
  {
    return this.sdkType;
  }

  public String getSdkVersion()
  {
    return this.sdkVersion;
  }

  public String getSessionId()
  {
    return this.sessionId;
  }

  public String getUserNick()
  {
    return this.userNick;
  }

  public String getUtdid()
  {
    return this.utdid;
  }

  public String getVersion()
  {
    return this.version;
  }

  public void setAccess(String paramString)
  {
    this.access = paramString;
  }

  public void setAccessSubtype(String paramString)
  {
    this.accessSubtype = paramString;
  }

  public void setAppKey(String paramString)
  {
    this.appKey = paramString;
  }

  public void setAppVersion(String paramString)
  {
    this.appVersion = paramString;
  }

  public void setArg1(String paramString)
  {
    this.arg1 = paramString;
  }

  public void setArg2(String paramString)
  {
    this.arg2 = paramString;
  }

  public void setArg3(String paramString)
  {
    this.arg3 = paramString;
  }

  public void setArgs(String paramString)
  {
    this.args = paramString;
  }

  public void setBrand(String paramString)
  {
    this.brand = paramString;
  }

  public void setCarrier(String paramString)
  {
    this.carrier = paramString;
  }

  public void setChannel(String paramString)
  {
    this.channel = paramString;
  }

  public void setCountry(String paramString)
  {
    this.country = paramString;
  }

  public void setCpu(String paramString)
  {
    this.cpu = paramString;
  }

  public void setDeviceID(String paramString)
  {
    this.deviceID = paramString;
  }

  public void setDeviceModel(String paramString)
  {
    this.deviceModel = paramString;
  }

  public void setEventID(String paramString)
  {
    this.eventID = paramString;
  }

  public void setImei(String paramString)
  {
    this.imei = paramString;
  }

  public void setImsi(String paramString)
  {
    this.imsi = paramString;
  }

  public void setIp(String paramString)
  {
    this.ip = paramString;
  }

  public void setLanguage(String paramString)
  {
    this.language = paramString;
  }

  public void setLongLongUsernick(String paramString)
  {
    this.longLongUsernick = paramString;
  }

  public void setOs(String paramString)
  {
    this.os = paramString;
  }

  public void setOsVersion(String paramString)
  {
    this.osVersion = paramString;
  }

  public void setPage(String paramString)
  {
    this.page = paramString;
  }

  public void setPhoneNumber(String paramString)
  {
    this.phoneNumber = paramString;
  }

  public void setRecordDate(String paramString)
  {
    this.recordDate = paramString;
  }

  public void setRecordTimestamp(String paramString)
  {
    this.recordTimestamp = paramString;
  }

  public void setResolution(String paramString)
  {
    this.resolution = paramString;
  }

  public void setReserve3(String paramString)
  {
    this.reserve3 = paramString;
  }

  public void setReserve4(String paramString)
  {
    this.reserve4 = paramString;
  }

  public void setReserve5(String paramString)
  {
    this.reserve5 = paramString;
  }

  public void setReserves(String paramString)
  {
    this.reserves = paramString;
  }

  public void setSdkType(String paramString)
  {
    this.sdkType = paramString;
  }

  public void setSdkVersion(String paramString)
  {
    this.sdkVersion = paramString;
  }

  public void setSessionId(String paramString)
  {
    this.sessionId = paramString;
  }

  public void setUserNick(String paramString)
  {
    this.userNick = paramString;
  }

  public void setUtdid(String paramString)
  {
    this.utdid = paramString;
  }

  public void setVersion(String paramString)
  {
    this.version = paramString;
  }
}
