// Stand-in for the mtop client SDK's gateway environment (the maker's proprietary SDK).
// The stand-in client keeps the mode but always sends to the gateway named by its setting.
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE, PREPARE, TEST
}
