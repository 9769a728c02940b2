/*
 * Stand-in for the image library's network loader type (com.taobao.phenix.loader.network.HttpLoader).
 */
package com.taobao.phenix.loader.network;

public interface HttpLoader {
}
