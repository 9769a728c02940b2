/*
 * Plain entity holding one configuration record: a database id, a name used for lookup, its
 * content and a date string. ConfigCenterDao maps each field to a column of the CONFIG_CENTER
 * table, where NAME, CONTENT and DATESTR are declared NOT NULL, so those three fields must be set
 * before an insert or update.
 */
package com.telnenor.aladdin.app.framework.configcenter.data.db;


public class ConfigCenter {

    /**
     * Left null for a new record; after an insert the DAO writes the new row id here.
     */
    private Long id;
    /** Not-null value. */
    private String name;
    /** Not-null value. */
    private String content;
    /** Not-null value. */
    private String datestr;

    public ConfigCenter() {
    }

    public ConfigCenter(Long id) {
        this.id = id;
    }

    public ConfigCenter(Long id, String name, String content, String datestr) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.datestr = datestr;
    }


    /** Not-null value. */
    public String getContent() {
        return content;
    }

    /** Not-null value. */
    public String getDatestr() {
        return datestr;
    }

    public Long getId() {
        return id;
    }

    /** Not-null value. */
    public String getName() {
        return name;
    }

    /** Not-null value. */
    public void setContent(String content) {
        this.content = content;
    }

    /** Not-null value. */
    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public void setName(String name) {
        this.name = name;
    }

}
