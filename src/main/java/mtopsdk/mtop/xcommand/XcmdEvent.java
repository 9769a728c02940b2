/*
 * A mutable holder pairing a command name with a string value. Its fields are package-visible, so
 * same-package code can read or change them without the accessors.
 */
package mtopsdk.mtop.xcommand;


public class XcmdEvent {
   public final static String EVENT_NEW_CONFIG ="newConfig=";
    String commandName;
    String value;

    public XcmdEvent(String commandName, String value) {
        this.commandName = commandName;
        this.value = value;
    }

    public String getCommandName() {
        return commandName;
    }

    public String getValue() {
        return value;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
