// Stand-in for the mtop client SDK's request-object marker (the maker's proprietary SDK).
// A class that implements it holds private API_NAME, VERSION, NEED_ECODE and NEED_SESSION
// fields plus its data fields; Mtop.build(IMTOPDataObject, ttid) reads them reflectively.
package mtopsdk.mtop.domain;

public interface IMTOPDataObject {
}
