/*
 * Stand-in for the mtop client SDK's anti-attack check code (mtopsdk.mtop.antiattack.CheckCodeDO):
 * the captcha image URL, the check path and the request headers.
 */
package mtopsdk.mtop.antiattack;

import java.io.Serializable;
import java.util.Map;

public class CheckCodeDO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String imageUrl;
    public String checkPath;
    public Map<String, String> headers;

    public boolean isValid() {
        return imageUrl != null && imageUrl.length() > 0;
    }
}
