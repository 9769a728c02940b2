// Stand-in for the mtop client SDK's listener base type (the maker's proprietary SDK).
package mtopsdk.mtop.common;

public interface MtopListener {
}
