// Stand-in for the mtop client SDK's response converter (the maker's proprietary SDK): maps the
// gateway's answer JSON onto a BaseOutDo subclass with fastjson, so its "data" field gets the
// answer's data. Gives null when the JSON or the class doesn't fit.
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.nio.charset.Charset;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopConvert {

    public static BaseOutDo jsonToOutputDO(byte[] json, Class<?> outClass) {
        if (json == null || outClass == null || !BaseOutDo.class.isAssignableFrom(outClass)) {
            return null;
        }
        try {
            return (BaseOutDo) JSON.parseObject(new String(json, Charset.forName("UTF-8")), outClass);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static BaseOutDo mtopResponseToOutputDO(MtopResponse response, Class<?> outClass) {
        return response == null ? null : jsonToOutputDO(response.getBytedata(), outClass);
    }
}
