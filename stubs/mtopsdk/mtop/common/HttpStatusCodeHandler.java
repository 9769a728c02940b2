/*
 * Stand-in for the mtop client SDK's HTTP status handler (mtopsdk.mtop.common.HttpStatusCodeHandler):
 * told the status code and the Location of an answer.
 */
package mtopsdk.mtop.common;

public interface HttpStatusCodeHandler {

    void redirectUrl(int statusCode, String location);
}
