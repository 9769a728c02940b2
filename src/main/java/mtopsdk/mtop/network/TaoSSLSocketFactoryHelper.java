/*
 * Builds a TLS socket factory whose only trust manager checks servers against one pinned X.509
 * certificate read from a stream. It falls back to the platform's default trust store.
 * getDefaultSocketFactory stores a new TaoX509TrustManager in a static field and wraps it in an
 * SSLContext; a failure while building the context leaves the result null. The pinned check runs
 * only when a certificate was parsed and the leaf's subject name contains one of two hard-coded
 * domain suffixes. Other chains, and chains that fail the pinned check, go to a default manager
 * that is looked up once and shared by all instances.
 */
package mtopsdk.mtop.network;


import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import mtopsdk.common.util.TBSdkLog;

/**
 * Https Ssl证书校验处理类
 */
public class TaoSSLSocketFactoryHelper {

    private static final String TAG = "mtopsdk.TaoSSLSocketFactoryHelper";
    /**
     * Overwritten on each call to getDefaultSocketFactory.
     */
    private static TrustManager trustManager;

    /**
     * 根据证书输入流，获取SSLSocketFactory
     * @param certificateResource 证书输入流
     */
    public static SSLSocketFactory getDefaultSocketFactory(InputStream certificateResource){
        SSLSocketFactory     mDefaultSocketFactory  = null;
        SSLContext           sslContext            = null;

        // The constructor closes the stream itself. A null or unparsable stream still yields a
        // manager, but that manager sends every check to the system trust store.
        try {
            trustManager = new TaoX509TrustManager(certificateResource);
        } catch (Exception e) {
            TBSdkLog.e(TAG,"",e);
        }
        if(trustManager != null) {
            TrustManager[]    trustManagers = new TrustManager[]{trustManager};
            try {
                sslContext = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is offered, and the custom manager
                // is this context's only trust manager.
                sslContext.init(null, trustManagers, new SecureRandom());
                mDefaultSocketFactory = sslContext.getSocketFactory();
            }catch (Exception e){
                TBSdkLog.e(TAG,"",e);
            }
        }
        return  mDefaultSocketFactory;
    }

    /**
     * A chain passes when some certificate in it is signed by the pinned key and links down to the
     * leaf. Otherwise the system default manager decides.
     */
    static class TaoX509TrustManager implements X509TrustManager {
        /**
         * Stays null when the stream is null or cannot be parsed, which turns off the pinned check
         * completely.
         */
        private Certificate m_verisignCert = null;
        /**
         * Filled by the first construction that finds an X509TrustManager. If the lookup fails it
         * stays null, and the next construction tries again.
         */
        private static X509TrustManager m_defaultMgr = null; 
        public TaoX509TrustManager(InputStream inputStream) throws Exception {
            if(inputStream != null) {
	            try {
	                CertificateFactory cf = CertificateFactory.getInstance("X.509");
	                m_verisignCert = cf.generateCertificate(inputStream);
	            } catch (Exception e) {
	                m_verisignCert = null;
	
	            }finally {
		              // Runs whether or not parsing worked. A failing close propagates out of the
		              // constructor.
		              if (inputStream != null) {
		                 inputStream.close();
		              }
	            }
            }
		        try {
		            if(m_defaultMgr == null){
		                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		                trustManagerFactory.init((KeyStore)null);
		                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
		                // Keeps the first X509TrustManager found. If there is none, m_defaultMgr
		                // stays null and every fallback path below throws a CertificateException.
		                for (int i = 0; i < trustManagers.length; i++) {
		                    if (trustManagers[i] instanceof X509TrustManager) {
		                        m_defaultMgr = (X509TrustManager) trustManagers[i];
		                        break;
		                    }
		                }
		            }
		        } catch (Exception e) {
		            m_defaultMgr = null;
		            TBSdkLog.i("usertrack_data","6,got default trust fail");
		        }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        	TBSdkLog.i("https", "checkClientTrusted");
        }
        
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException{
        	boolean vret = false;
        	String violationNote = "";
        	TBSdkLog.i("https", "https verify begin");
        	if(null == m_verisignCert) {
                // without a pinned certificate fall back to the system trust store
                if(null != m_defaultMgr){
                    m_defaultMgr.checkServerTrusted(chain, authType);
                } else {
                    throw new CertificateException("https verify failed: no default trust manager");
                }
                return;
            }
        	boolean isTaobaoSsl = false;
            // An empty chain, or an error while reading the name, leaves isTaobaoSsl false and
            // routes the chain to the default manager. The match is a plain substring test on the
            // whole subject name.
            if (chain.length > 0) {
                try{
                	String userName = chain[0].getSubjectX500Principal().getName();
                	TBSdkLog.i("https", userName);
                    isTaobaoSsl = userName.contains(".taobao.com");
                    if(!isTaobaoSsl) {
                    	isTaobaoSsl = userName.contains(".alipay.com");
                    }
                }catch (Exception e){
                    TBSdkLog.e(TAG,"",e);
                }
            }
            
            if(!isTaobaoSsl) {
                // other hosts go through the system trust store
                if(null != m_defaultMgr){
                    m_defaultMgr.checkServerTrusted(chain, authType);
                } else {
                    throw new CertificateException("https verify failed: no default trust manager");
                }
                return;
            }
            // Walks from the leaf upward and stops at the first certificate that is signed by the
            // pinned key and whose path down to the leaf links. For example, in [leaf,
            // intermediate, root] where the intermediate carries the pinned signature, i=1
            // succeeds if the intermediate is a CA and the leaf verifies against it.
            for (int i = 0; i < chain.length; i++) {
            	X509Certificate cert = chain[i];
            	try {
            		// Dates are checked only up to the matching certificate. An expired or
            		// not-yet-valid certificate before that point ends the whole check with that
            		// exception and skips the default-manager fallback; other validity errors are
            		// ignored.
            		cert.checkValidity();
            		
            	} catch (CertificateExpiredException e) {
            		String t=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            		throw e;
            	}catch(CertificateNotYetValidException e){
            		String t=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            		TBSdkLog.i("https", "cert checkValidity CertificateNotYetValidException:"+cert.getSubjectDN().toString()+" t:"+t);
            		throw e;
                } catch (Exception e) {
                }
                
	            try {
	            	// Throws when this certificate was not signed by the pinned key. The catch
	            	// blocks below keep only the message, and the loop moves on to the next
	            	// certificate.
	            	cert.verify(m_verisignCert.getPublicKey());
	                vret = isChainLinked(chain, i);
	                if (!vret) {
	                    violationNote = "certificate chain is not linked";
	                }
	            } catch (InvalidKeyException ex) {
	                    vret = false;
	                    violationNote = ex.getMessage();
	            } catch (NoSuchAlgorithmException ex) {
	                    vret = false;
	                    violationNote = ex.getMessage();
	            } catch (NoSuchProviderException ex) {
	                    vret = false;
	                    violationNote = ex.getMessage();
	            } catch (SignatureException ex) {
	                    vret = false;
	                    violationNote = ex.getMessage();
	            }catch (Exception ex) {
	                    vret = false;
	                    TBSdkLog.e(TAG,"",ex);
	            }
	            
	            if(vret){
                    TBSdkLog.i("https", "--- verify success:"+cert.getSubjectDN());
                    break;
                }
            }
            // Reached when no certificate passed. The default manager then decides: its
            // CertificateException is rethrown as is, and any other exception is wrapped in one.
            if(!vret){
                TBSdkLog.i("https", " customize https verify failed:"+violationNote);
                if(null != m_defaultMgr){
                    try{
                        m_defaultMgr.checkServerTrusted(chain,authType);
                    }
                    catch (CertificateException ce){
                        String cur = "";
                        if(chain.length>0){
                            X509Certificate cert = chain[0];
        	            	cur = cert.getSubjectDN().toString();
                        }
                        throw ce;
                    }
                    catch (Exception se){
                        se.printStackTrace();
                        String cur = "";
                        if(chain.length>0){
                            X509Certificate cert = chain[0];
                            cur = cert.getSubjectDN().toString();
                        }
                        throw new CertificateException(se);
                    }
                } else {
                    throw new CertificateException("https verify failed:" + violationNote);
                }
            }
        }

        /**
         * Checks that every certificate up to index end is signed by the next one in the chain,
         * and that each signing certificate is a CA.
         */
        private static boolean isChainLinked(X509Certificate[] chain, int end) {
            try {
                // For end=0 the loop is skipped and true is returned, because the leaf itself
                // bears the pinned signature. For end=2 it requires chain[1] and chain[2] to be
                // CAs (non-negative basic constraints) and checks that chain[0] verifies with
                // chain[1]'s key and chain[1] with chain[2]'s.
                for (int j = 0; j < end; j++) {
                    if (chain[j + 1].getBasicConstraints() < 0) {
                        return false;
                    }
                    chain[j].verify(chain[j + 1].getPublicKey());
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers(){
            return new X509Certificate[0];
        }
    } 
}
