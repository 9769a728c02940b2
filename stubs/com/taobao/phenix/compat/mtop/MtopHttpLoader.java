/*
 * Stand-in for the image library's loader over the mtop network channel (com.taobao.phenix.compat.mtop.MtopHttpLoader).
 * Image loading is not rebuilt; the loader is only handed to Phenix.
 */
package com.taobao.phenix.compat.mtop;

import android.content.Context;

import com.taobao.phenix.loader.network.HttpLoader;

public class MtopHttpLoader implements HttpLoader {

    public MtopHttpLoader(Context context) {
    }
}
