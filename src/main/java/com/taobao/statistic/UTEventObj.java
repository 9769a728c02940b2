/*
 * Holds one tracking event record as string fields covering device, network, app, user, session
 * and event arguments. initWithString is the only code here that fills an object from text,
 * mapping "||"-separated fields by position. Every other method is a plain getter or setter that
 * stores or returns a value as given. Fields absent from a record stay null, so ip is null after
 * parsing the 37-field form.
 */
package com.taobao.statistic;


public class UTEventObj
{
  /**
   * Every field is kept as raw text from the record; none is parsed, trimmed or checked for
   * format.
   */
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
  /**
   * Filled only by the 38-field form, where it is the first field.
   */
  private String ip;
  private String language;
  private String longLongUsernick;
  private String os;
  private String osVersion;
  private String page;
  private String phoneNumber;
  /**
   * The date and timestamp stay strings; nothing here converts them to time values.
   */
  private String recordDate;
  private String recordTimestamp;
  private String resolution;
  /**
   * The reserve fields take positions 25 to 28 in the 37-field form and 26 to 29 in the 38-field
   * form, with reserves coming after reserve5.
   */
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
   * Parses a record of 37 "||"-separated fields, or of 38 with a leading ip, and returns null when
   * the count differs. A null argument throws NullPointerException.
   */
  public static UTEventObj initWithString(String record)
  {
    // The pipes are escaped because split takes a regex, where an unescaped "||" would match the
    // empty string between every character. The limit of 38 stops splitting after 37 separators,
    // so any further "||" stays inside the last element. Because the limit is positive, trailing
    // empty fields are kept: "a||" gives ["a", ""].
    String[] fields = record.split("\\|\\|", 38);
    // This stays null unless the count is exactly 37 or 38, so callers must check for null. An
    // empty string splits to one field and returns null, as does a line with 20 fields.
    UTEventObj event = null;
    // In the 37-field layout, version is first and each field maps directly to its index.
    if (fields.length == 37)
    {
      event = new UTEventObj();
      event.setVersion(fields[0]);
      event.setImei(fields[1]);
      event.setImsi(fields[2]);
      event.setBrand(fields[3]);
      event.setCpu(fields[4]);
      event.setDeviceID(fields[5]);
      event.setDeviceModel(fields[6]);
      event.setResolution(fields[7]);
      event.setCarrier(fields[8]);
      event.setAccess(fields[9]);
      event.setAccessSubtype(fields[10]);
      event.setChannel(fields[11]);
      event.setAppKey(fields[12]);
      event.setAppVersion(fields[13]);
      event.setLongLongUsernick(fields[14]);
      event.setUserNick(fields[15]);
      event.setPhoneNumber(fields[16]);
      event.setCountry(fields[17]);
      event.setLanguage(fields[18]);
      event.setOs(fields[19]);
      event.setOsVersion(fields[20]);
      event.setSdkType(fields[21]);
      event.setSdkVersion(fields[22]);
      event.setSessionId(fields[23]);
      event.setUtdid(fields[24]);
      event.setReserve3(fields[25]);
      event.setReserve4(fields[26]);
      event.setReserve5(fields[27]);
      event.setReserves(fields[28]);
      event.setRecordDate(fields[29]);
      event.setRecordTimestamp(fields[30]);
      event.setPage(fields[31]);
      event.setEventID(fields[32]);
      event.setArg1(fields[33]);
      event.setArg2(fields[34]);
      event.setArg3(fields[35]);
      // Index 36, the last field, is args.
      event.setArgs(fields[36]);
    }
    else if (fields.length == 38)
    {
      event = new UTEventObj();
      // Every other field sits one index later than in the 37-field branch, so index 1 is version
      // and index 37 is args.
      event.setIp(fields[0]);
      event.setVersion(fields[1]);
      event.setImei(fields[2]);
      event.setImsi(fields[3]);
      event.setBrand(fields[4]);
      event.setCpu(fields[5]);
      event.setDeviceID(fields[6]);
      event.setDeviceModel(fields[7]);
      event.setResolution(fields[8]);
      event.setCarrier(fields[9]);
      event.setAccess(fields[10]);
      event.setAccessSubtype(fields[11]);
      event.setChannel(fields[12]);
      event.setAppKey(fields[13]);
      event.setAppVersion(fields[14]);
      event.setLongLongUsernick(fields[15]);
      event.setUserNick(fields[16]);
      event.setPhoneNumber(fields[17]);
      event.setCountry(fields[18]);
      event.setLanguage(fields[19]);
      event.setOs(fields[20]);
      event.setOsVersion(fields[21]);
      event.setSdkType(fields[22]);
      event.setSdkVersion(fields[23]);
      event.setSessionId(fields[24]);
      event.setUtdid(fields[25]);
      event.setReserve3(fields[26]);
      event.setReserve4(fields[27]);
      event.setReserve5(fields[28]);
      event.setReserves(fields[29]);
      event.setRecordDate(fields[30]);
      event.setRecordTimestamp(fields[31]);
      event.setPage(fields[32]);
      event.setEventID(fields[33]);
      event.setArg1(fields[34]);
      event.setArg2(fields[35]);
      event.setArg3(fields[36]);
      // args receives the whole remainder of the line, including any "||" separators beyond the
      // 37th.
      event.setArgs(fields[37]);
    }
    // Each call builds a new object; nothing is cached or reused between calls.
    return event;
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

  /**
   * May contain "||" when the parsed line had more than 37 separators.
   */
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

  /**
   * The event ID is the text at index 32, or at index 33 when the line has a leading ip.
   */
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

  /**
   * Returns null for records parsed from the 37-field form unless setIp was called afterwards.
   */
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

  /**
   * Returns the timestamp text exactly as it appeared in the record.
   */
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

  /**
   * Null until set by the parser or by setSessionId; a newly constructed object has every field
   * null.
   */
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

  /**
   * Like every setter here, this stores the value without checks, so null or empty strings are
   * kept.
   */
  public void setAccess(String access)
  {
    this.access = access;
  }

  public void setAccessSubtype(String accessSubtype)
  {
    this.accessSubtype = accessSubtype;
  }

  public void setAppKey(String appKey)
  {
    this.appKey = appKey;
  }

  public void setAppVersion(String appVersion)
  {
    this.appVersion = appVersion;
  }

  public void setArg1(String arg1)
  {
    this.arg1 = arg1;
  }

  public void setArg2(String arg2)
  {
    this.arg2 = arg2;
  }

  public void setArg3(String arg3)
  {
    this.arg3 = arg3;
  }

  public void setArgs(String args)
  {
    this.args = args;
  }

  public void setBrand(String brand)
  {
    this.brand = brand;
  }

  public void setCarrier(String carrier)
  {
    this.carrier = carrier;
  }

  public void setChannel(String channel)
  {
    this.channel = channel;
  }

  public void setCountry(String country)
  {
    this.country = country;
  }

  public void setCpu(String cpu)
  {
    this.cpu = cpu;
  }

  public void setDeviceID(String deviceID)
  {
    this.deviceID = deviceID;
  }

  public void setDeviceModel(String deviceModel)
  {
    this.deviceModel = deviceModel;
  }

  public void setEventID(String eventID)
  {
    this.eventID = eventID;
  }

  public void setImei(String imei)
  {
    this.imei = imei;
  }

  public void setImsi(String imsi)
  {
    this.imsi = imsi;
  }

  /**
   * Setting ip on an object parsed from 37 fields makes it match one parsed from the 38-field
   * form, since no field records which form was used.
   */
  public void setIp(String ip)
  {
    this.ip = ip;
  }

  public void setLanguage(String language)
  {
    this.language = language;
  }

  public void setLongLongUsernick(String longLongUsernick)
  {
    this.longLongUsernick = longLongUsernick;
  }

  public void setOs(String os)
  {
    this.os = os;
  }

  public void setOsVersion(String osVersion)
  {
    this.osVersion = osVersion;
  }

  public void setPage(String page)
  {
    this.page = page;
  }

  public void setPhoneNumber(String phoneNumber)
  {
    this.phoneNumber = phoneNumber;
  }

  public void setRecordDate(String recordDate)
  {
    this.recordDate = recordDate;
  }

  public void setRecordTimestamp(String recordTimestamp)
  {
    this.recordTimestamp = recordTimestamp;
  }

  public void setResolution(String resolution)
  {
    this.resolution = resolution;
  }

  public void setReserve3(String reserve3)
  {
    this.reserve3 = reserve3;
  }

  public void setReserve4(String reserve4)
  {
    this.reserve4 = reserve4;
  }

  public void setReserve5(String reserve5)
  {
    this.reserve5 = reserve5;
  }

  public void setReserves(String reserves)
  {
    this.reserves = reserves;
  }

  public void setSdkType(String sdkType)
  {
    this.sdkType = sdkType;
  }

  public void setSdkVersion(String sdkVersion)
  {
    this.sdkVersion = sdkVersion;
  }

  public void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }

  public void setUserNick(String userNick)
  {
    this.userNick = userNick;
  }

  public void setUtdid(String utdid)
  {
    this.utdid = utdid;
  }

  /**
   * The parser sets version from index 0 in the 37-field form and from index 1 in the 38-field
   * form.
   */
  public void setVersion(String version)
  {
    this.version = version;
  }
}
