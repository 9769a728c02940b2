package anetwork.channel.http;

import com.taobao.nbcache.BuildConfign;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

@Deprecated
public class TaoURLStreamHandlerFactory implements URLStreamHandlerFactory {

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {


        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return null;
    }



    class HttpHandler extends URLStreamHandler {

        URLConnection delegateConn = null;


        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);

            return null;
        }



    }


    class SpdyHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);




            return null;
        }
    }
}
