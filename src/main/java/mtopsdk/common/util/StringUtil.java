/*
 * String checks for URL schemes and mtop API host names.
 */
package mtopsdk.common.util;


public class StringUtil
{
    /**
     * Used with String.matches, so the whole domain must match; for example "x.api.m.taobao.com"
     * and "api.wapa.taobao.com" pass, while "api.taobao.com" fails.
     */
    private static final String regexPattern = "^(\\w+\\.)?api\\.(m|wapa|test)\\.taobao\\.com";

    public static boolean isHttpUrl(String url)
    {
        return (url != null && url.length() > 0 && url.startsWith("http"));
    }

    public static boolean isHttpsUrl(String url)
    {
        return (url != null && url.length() > 0 && url.startsWith("https"));
    }

    /**
     * 判断是否是mtop的API域名
     */
    public static boolean isMtopHost(String domain)
    {
        return domain == null ? false : domain.matches(regexPattern);
    }
}
