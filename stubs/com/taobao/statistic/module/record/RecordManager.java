/*
 * Stand-in for the analytics SDK's RecordManager (com.taobao.statistic.module.record). Keeps one
 * record file per handler, named as the handler, in the HardConfig's folder. A record package is
 * the bytes of the files of the pending handlers that exist, joined in the handlers' order;
 * releasing it deletes those files.
 */
package com.taobao.statistic.module.record;

import com.taobao.statistic.core.HardConfig;
import com.taobao.statistic.core.Variables;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RecordManager {

    private final HardConfig config;
    private final Variables variables;

    public RecordManager(HardConfig config, Variables variables) {
        this.config = config;
        this.variables = variables;
    }

    /** Null when no pending handler has a record file. The flag is not read by this stand-in. */
    public RecordPackage getRecordPackage(boolean all, ArrayList<String> pendingHandlers) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        List<String> handlers = new ArrayList<String>();
        for (String handler : pendingHandlers) {
            File record = new File(config.getFolder(), handler);
            if (!record.isFile()) {
                continue;
            }
            try {
                data.write(Files.readAllBytes(record.toPath()));
                handlers.add(handler);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return handlers.isEmpty() ? null : new RecordPackage(data.toByteArray(), handlers);
    }

    public void releaseRecordPackage(RecordPackage recordPackage) {
        for (String handler : recordPackage.getHandlers()) {
            new File(config.getFolder(), handler).delete();
        }
    }

    public static class RecordPackage {

        private final byte[] data;
        private final List<String> handlers;

        RecordPackage(byte[] data, List<String> handlers) {
            this.data = data;
            this.handlers = handlers;
        }

        public byte[] getData() {
            return data;
        }

        public List<String> getHandlers() {
            return handlers;
        }
    }
}
