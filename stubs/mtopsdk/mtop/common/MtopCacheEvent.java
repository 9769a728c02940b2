// Stand-in for the mtop client SDK's cache event (the maker's proprietary SDK): carries a cached
// response. The stand-in client keeps no cache, so it sends none.
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopCacheEvent extends MtopFinishEvent {
    public MtopCacheEvent(MtopResponse mtopResponse) {
        super(mtopResponse);
    }
}
