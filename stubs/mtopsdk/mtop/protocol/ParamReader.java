/*
 * Stand-in for the mtop client SDK's request parameter reader (mtopsdk.mtop.protocol.ParamReader):
 * the name of one signed request parameter and its value.
 */
package mtopsdk.mtop.protocol;

public interface ParamReader {

    String getKey();

    String getValue();
}
