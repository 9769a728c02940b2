/*
 * Static helpers that turn a Serializable object into Java serialization bytes and back. They use
 * the same steps as CacheManager's private converters but return a plain Object instead of a
 * CacheInfo.
 */
package com.telnenor.aladdin.app.cache;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheUtil {
    /**
     * Returns the first deserialized object of whatever type it is, so callers must cast. Returns
     * null when reading fails or a class is missing.
     */
    public static Object convertByteToCacheInfo(byte[] data) {
        ObjectInputStream ostream = null;
        try {
            ostream = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return ostream.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            ostream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Returns null if serialization throws, for example when obj or a field it references is not
     * Serializable.
     */
    public static byte[] convertObjToByteArray(Object obj) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream ostream = null;
        byte[] data = null;
        try {
            ostream = new ObjectOutputStream(bos);
            ostream.writeObject(obj);
            data = bos.toByteArray();
            ostream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ostream != null) {
                try {
                    ostream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                bos.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return data;

    }

}
