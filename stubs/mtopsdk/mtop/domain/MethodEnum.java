// Stand-in for the mtop client SDK's HTTP method choice (the maker's proprietary SDK).
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET, POST
}
