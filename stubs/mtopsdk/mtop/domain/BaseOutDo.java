// Stand-in for the mtop client SDK's response-object base (the maker's proprietary SDK).
// Subclasses declare a "data" field with a setter; MtopConvert fills it from the answer's "data".
package mtopsdk.mtop.domain;

public abstract class BaseOutDo {
    public abstract Object getData();
}
