// Stand-in for the mtop client SDK's callback interfaces (the maker's proprietary SDK).
// The stand-in client calls onFinished of a MtopFinishListener when a request ends; it has no
// cache, header or progress stage, so it calls none of the other three.
package mtopsdk.mtop.common;

public interface MtopCallback {

    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }

    interface MtopCacheListener extends MtopListener {
        void onCached(MtopCacheEvent event, Object context);
    }

    interface MtopHeaderListener extends MtopListener {
        void onHeader(MtopHeaderEvent event, Object context);
    }

    interface MtopProgressListener extends MtopListener {
        void onDataReceived(MtopProgressEvent event, Object context);
    }
}
