/*
 * Decides whether a single X.509 certificate given as bytes is acceptable. Its subject name must
 * contain one of two hard-coded domain suffixes, it must be within its validity dates, and the
 * platform's default X509TrustManager must accept it as a one-element chain. The byte-array
 * verifyCertificate parses the bytes and runs the X509Certificate overload; on failure it logs the
 * key's modulus and exponent through saveCertInfo. Each failure, including a parse failure, yields
 * false rather than an exception, and a new default trust manager is looked up for each check.
 */
package mtopsdk.mtop.network.ssl;


import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

/**
 * Ssl证书校验类
 */
public class SslCertVerifyHelper {
    private static final String TAG = "mtopsdk.SslCertVerifyHelper";

    /**
     * Markers that saveCertInfo searches for in the public key's toString text.
     */
    private static final String TAG_MODULE = "modulus=";
    private static final String TAG_EXPONENT = "publicExponent=";

    /**
     * 根据证书输入流，生成X509证书
     */
    private static X509Certificate getCertificate(InputStream stream) {
        // A null stream returns null without creating a factory. Otherwise the stream is closed in
        // all cases, and a parse failure is logged and gives null.
        if (stream == null) {
            return null;
        }
        X509Certificate cert = null;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate) factory.generateCertificate(stream);
        } catch (CertificateException e) {
            TBSdkLog.e(TAG, "Generate certificate failed.", e);
        } catch (Exception e) {
            TBSdkLog.e(TAG, "Generate certificate failed.", e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e2) {
                    TBSdkLog.e(TAG, "Close InputStream failed while generate certificate.", e2);
                }
            }
        }
        return cert;
    }

    /**
     * 根据证书字节数组，生成X509证书
     */
    private static X509Certificate getCertificate(byte[] cert) {
        // Null or empty arrays give null. The bytes are parsed by the stream overload, which
        // closes the stream itself.
        if (cert == null || cert.length == 0) {
            return null;
        }
        InputStream inputStream = null;
        X509Certificate certificate = null;
        try {
            inputStream = new ByteArrayInputStream(cert);
            certificate = getCertificate(inputStream);
        } catch (Exception ex) {
            TBSdkLog.e(TAG, "Generate certificate failed.", ex);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    TBSdkLog.e(TAG, "Close InputStream failed while generate certificate.", e);
                }
            }
        }
        return certificate;
    }

    /**
     * 获取X509TrustManager
     */
    private static X509TrustManager getX509TrustManager() {
        // A new factory is set up on every call, and the null KeyStore selects the platform's
        // default CA certificates. Returns the first X509TrustManager found, or null when there is
        // none or setup fails.
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            for (int i = 0; i < trustManagers.length; i++) {
                if (trustManagers[i] instanceof X509TrustManager) {
                    return (X509TrustManager) trustManagers[i];
                }
            }
        } catch (NoSuchAlgorithmException e) {
            TBSdkLog.e(TAG, "get X509TrustManager failed.", e);
        } catch (KeyStoreException e) {
            TBSdkLog.e(TAG, "get X509TrustManager failed.", e);
        } catch (Exception e) {
            TBSdkLog.e(TAG, "get X509TrustManager failed.", e);
        }
        return null;
    }

    /**
     * 打印证书信息
     */
    private static void printCertInfo(X509Certificate x509Cert) {
        // Called only when logging is on. The subject name goes to the info log and the full
        // detail line to the debug log.
        StringBuilder sb = new StringBuilder();
        sb.append("sigAlgName=").append(x509Cert.getSigAlgName()).append(";").append("serialNumber=")
                .append(x509Cert.getSerialNumber()).append(";").append("version=").append(x509Cert.getVersion())
                .append(";").append("X500Principal=").append(x509Cert.getIssuerX500Principal().getName()).append(";")
                .append("SubjectDN=").append(x509Cert.getSubjectDN().getName()).append(";").append("IssuerDN=")
                .append(x509Cert.getIssuerDN().getName()).append(";").append("pubKeyFormat=")
                .append(x509Cert.getPublicKey().getFormat()).append(";").append("pubKeyAlgorithm=")
                .append(x509Cert.getPublicKey().getAlgorithm()).append(";").append("\n").append("pubKeyEncoded=")
                .append(x509Cert.getPublicKey().toString());
        String certInfo = sb.toString();
        TBSdkLog.i("https", x509Cert.getSubjectX500Principal().getName());
        TBSdkLog.d(TAG, certInfo);
    }

    /**
     * 保存证书信息
     *
     * @return 当保存成功时，返回值为true；否则为false
     */
    private static boolean saveCertInfo(X509Certificate x509Cert, int seqno) {
        if (x509Cert == null) {
            return false;
        }
        String publicKey = x509Cert.getPublicKey().toString();
        if (StringUtils.isBlank(publicKey)) {
            return false;
        }
        boolean result = false;
        // Parses the key's toString text, not its fields. After splitting on commas, the first
        // piece must contain modulus= and the second publicExponent=. For example,
        // "{modulus=ab12,publicExponent=10001}" gives module "ab12" and exponent "10001", because
        // the last character of the second piece is dropped.
        String[] publicKeys = publicKey.split(",");
        if (publicKeys != null && publicKeys.length >= 2) {
            int moduleIndex = publicKeys[0].indexOf(TAG_MODULE);
            if (moduleIndex != -1 && publicKeys[0].length() > moduleIndex + TAG_MODULE.length()) {
                String module = publicKeys[0].substring(moduleIndex + TAG_MODULE.length());
                int exponentIndex = publicKeys[1].indexOf(TAG_EXPONENT);
                // The +1 makes sure at least one character remains after the final character is
                // removed.
                if (exponentIndex != -1 && publicKeys[1].length() > exponentIndex + TAG_EXPONENT.length() + 1) {
                    String exponent = publicKeys[1].substring(exponentIndex + TAG_EXPONENT.length(), publicKeys[1].length() - 1);
                    result = true;
                    // The values go only to the debug log. result reports whether both were found,
                    // whether or not logging is on.
                    if (TBSdkLog.isPrintLog()) {
                        TBSdkLog.d(TAG, "exponent=" + exponent + "; module=" + module);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 校验证书
     *
     * @param x509Cert
     * @return 返回结果 true校验通过，false校验不通过
     */
    public static boolean verifyCertificate(X509Certificate x509Cert) {
        boolean result = false;
        if (x509Cert == null) {
            return false;
        }
        if (TBSdkLog.isPrintLog()) {
            printCertInfo(x509Cert);
        }
        // The domain check comes first. An exception while reading the subject name counts as no
        // match, so false is returned.
        boolean isTaobaoTls = false;
        try {
            String userName = x509Cert.getSubjectX500Principal().getName();
            isTaobaoTls = userName.contains(".taobao.com");
            if (!isTaobaoTls) {
                isTaobaoTls = userName.contains(".alipay.com");
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, "vertify domain error.", e);
        }
        if (!isTaobaoTls) {
            TBSdkLog.e(TAG, "vertify failed: invalid domain.");
            return false;
        }
        try {
            //证书有效期验证
            x509Cert.checkValidity(new Date());
        } catch (CertificateExpiredException e) {
            TBSdkLog.e(TAG, "证书过期。", e);
            return false;
        } catch (CertificateNotYetValidException e) {
            TBSdkLog.e(TAG, "证书未生效。", e);
            return false;
        }
        // Looked up again on each call. Without a trust manager the certificate is rejected.
        X509TrustManager trustManager = getX509TrustManager();
        if (trustManager == null) {
            TBSdkLog.e(TAG, "vertify failed: no X509TrustManager.");
            return false;
        }
        // Only this one certificate is passed, so the default manager must build a path from it to
        // a system CA alone. The key's algorithm name is used as authType.
        try {
            //证书信任链验证
            trustManager.checkServerTrusted(new X509Certificate[]{x509Cert}, x509Cert.getPublicKey().getAlgorithm());
            result = true;
        } catch (CertificateException e) {
            TBSdkLog.e(TAG, "证书公钥不合法。", e);
        } catch (Exception e) {
            TBSdkLog.e(TAG, "证书公钥不合法。", e);
        }
        return result;
    }

    /**
     * 校验证书
     *
     * @param stream byte[]类型数据
     * @param seqno 序列id(保存证书信息时使用）
     * @return 返回结果 true校验通过，false校验不通过
     */
    public static boolean verifyCertificate(byte[] stream, int seqno) {
        // A parse failure gives null. verifyCertificate rejects null and saveCertInfo returns at
        // once for it, so the result is false.
        X509Certificate x509Cert = getCertificate(stream);
        boolean result = verifyCertificate(x509Cert);
        if (!result) {//校验失败时，保存证书信息
            saveCertInfo(x509Cert, seqno);
        }
        return result;
    }

}
