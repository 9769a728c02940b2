// Stand-in for the mtop client SDK's global settings (the maker's proprietary SDK). The stand-in
// client signs nothing and runs no config commands, so both settings are accepted and not used.
package mtopsdk.mtop.intf;

public class MtopSetting {

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
    }

    public static void setXcmdVersion(String xcmdVersion) {
    }
}
