/*
 * Implements the JDK URLStreamHandlerFactory contract and declares HTTP and SPDY handler
 * subclasses. Every method shown returns null, and under the java.net.URL contract a null handler
 * from a factory means the default handler is used for that protocol.
 */
package anetwork.channel.http;


import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

@Deprecated
public class TaoURLStreamHandlerFactory implements URLStreamHandlerFactory {

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {


        return null;
    }



    class HttpHandler extends URLStreamHandler {

        URLConnection delegateConn = null;


        @Override
        protected URLConnection openConnection(URL url) throws IOException {

            return null;
        }



    }


    class SpdyHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {




            return null;
        }
    }
}
