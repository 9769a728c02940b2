// Stand-in for the mtop client SDK's cache-split callback (the maker's proprietary SDK). The
// stand-in client keeps no cache and never calls it.
package mtopsdk.mtop.cache;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public interface CacheResponseSplitListener {
    List<SplitedCacheItem> onSplit(MtopResponse mtopResponse);
}
