package com.taobao.phenix.bytes;

/**
 * A common bytes-pool interface
 * <blockquote><pre>
 *     |                             |
 *     |_____________________________|
 *     |             |               |
 *     |             |               |
 *     |             |               |
 *     |             |               |
 *     |             |               |
 *     |_____________|_______________|__
 *     |<-short array->|<-common array->|
 * </pre></blockquote>
 * The pool deals with two kinds of arrays:
 * <ul>
 * <li>short array, sized by {@link #SHORT_BUFFER_SIZE}</li>
 * <li>common array, sized by {@link #COMMON_BUFFER_SIZE}</li>
 * </ul>
 */
public interface BytesPool {
    /**
     * The most common default pool size is 40K
     */
    final int COMMON_BUFFER_SIZE = 40 * 1024;

    /**
     * The short length default pool size is 4K
     * 1/10 size of the common buffer
     */
    final int SHORT_BUFFER_SIZE = COMMON_BUFFER_SIZE / 10;

    /**
     * Offer a byte array whose length is at least the wanted size
     *
     * @param wantedSize the wanted size
     * @return a byte array
     */
    public byte[] offer(int wantedSize);

    /**
     * Offer the max available byte[] in the pool
     *
     * @return the largest available byte array
     */
    public byte[] offerMaxAvailable();

    /**
     * Release current byte[] back to the pool
     *
     * @param bytes byte array
     */
    public void release(byte[] bytes);

    /**
     * Resize the pool
     * @param size wanted size
     */
    public void resize(int size);
}
