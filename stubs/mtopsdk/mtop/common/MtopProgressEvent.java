// Stand-in for the mtop client SDK's progress event type (the maker's proprietary SDK); no caller
// reads a member of it and the stand-in client sends none.
package mtopsdk.mtop.common;

public class MtopProgressEvent {
}
