package com.pelberel.shortvideo.videostatusmaker.utils.storage;

public class ProcessManager {

    /**
     * A null process has nothing left to run, so it counts as complete.
     */
    public static boolean isProcessComplete(Process process) {
        if (process == null) {
            return true;
        }
        try {
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            return false;
        }
    }

    public static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();
        }
    }
}
