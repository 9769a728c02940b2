// Stand-in for the mtop client SDK's cache item type (the maker's proprietary SDK); no caller
// reads a member of it.
package mtopsdk.mtop.cache;

public class SplitedCacheItem {
}
